/*
 * Writes a report of a substitution set in up to four sections, in this order: constants,
 * functions, operators and convertors. Each section that has elements gets a title line with its
 * element count, then one line per element. Every line is built from keyed messages that
 * DiagnosticsOutput.getMessage returns for this class's bundle name. Templates are expanded with
 * MessageFormat against generated argument names a1, a2 and so on. Lines go to the BufferedWriter
 * when one is given, otherwise to the DiagnosticsOutput, and the static out overloads create a new
 * DiagnosticsOutput where none is passed.
 */
package drarodex.struct.substitution;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.MessageFormat;

import drarodex.struct.localdia.DiagnosticsOutput;

public class SubstitutionSetOutput {
	SubstitutionSet ss;
	DiagnosticsOutput dia;
	BufferedWriter w;
	
	SubstitutionSetOutput (
		SubstitutionSet ss,
		DiagnosticsOutput dia,
		BufferedWriter w
	) {
		this.ss = ss;
		this.dia = dia;
		this.w = w;
	}
	/**
	 * Generates the array of arguments for macroses
	 * Note: array length is computed by the maximum number of arguments
	 */
	public Object[] getArgNameList (SubstitutionSet ss) {
		// The list never has fewer than two names, so argNameList[0], used by the convertor
		// section, always exists. With functions taking 1 and 3 arguments the result is {a1, a2,
		// a3}; with no functions it is {a1, a2}.
		int minLength = 2;
		int maxLength = minLength;
		int nFunction = ss.getFunctionNumber();
		for (int i = 0; i < nFunction; ++i) {
			int argLength = ss.getFunction(i).args.getNumber();
			if (maxLength < argLength)
				maxLength = argLength;
		}
		Object[] argNameList = new Object[maxLength];
		for (int i = 0; i < maxLength; ++i) {
			argNameList[i] = "a" + (i+1);
		}
		return argNameList;
	}
	public static String getBundle() {
		// This base name is passed with every message key below, and it equals this class's fully
		// qualified name.
		return "drarodex.struct.substitution.SubstitutionSetOutput";
	}
	public void out () {
		String bundle = getBundle();
		String name = null;
		String declaration = null;
		String template = null;
		int i = 0;
		int n = 0;
		Object[] params = null;
		//argument names, as many as the longest argument list needs
		Object[] argNameList = getArgNameList(ss);
		
		//constants
		n = ss.getConstantNumber();
		// A section with no elements writes nothing, not even its title; the three sections below
		// follow the same rule.
		if (n > 0) {
			params = new Object[]{new Integer(n)};
			out(dia.getMessage(bundle, "constant.title", params), dia);
			for (i = 0; i < n; ++i) {
				SubstitutionForConstant ssfc = ss.getConstant(i);
				declaration = ss.getDeclaration(dia, ssfc);
				name = ssfc.name;
				template = ssfc.template;
				params = new Object[] {
					new Integer(i),
					declaration,
					name,
					template
				};
				out(dia.getMessage(bundle, "constant.element", params), dia);
			}
		}
		
		//functions
		n = ss.getFunctionNumber();
		if (n > 0) {
			params = new Object[]{new Integer(n)};
			out(dia.getMessage(bundle, "function.title", params), dia);
			for (i = 0; i < n; ++i) {
				SubstitutionForFunction ssff = ss.getFunction(i);
				String exam = null;
				// The parameter list text comes from the pattern that getParListFormat returns for
				// this function's argument count, filled with the generic names.
				String args = MessageFormat.format(ss.getParListFormat(ssff.args.getNumber(), 0), argNameList);
				// There are two example shapes. A name-only substitution shows its template
				// unexpanded between two copies of the parameter list (function.exam1); any other
				// substitution has its template's {0}, {1}... replaced by a1, a2...
				// (function.exam2).
				if (!ssff.isChangeNameOnly) {
					template = MessageFormat.format(ssff.template, argNameList);
					params = new Object[] {ssff.name, args, template};
					exam = dia.getMessage(bundle, "function.exam2", params);
				} else {
					params = new Object[] {
						ssff.name,
						args,
						ssff.template,
						args
					};
					exam = dia.getMessage(bundle, "function.exam1", params);
				}
				declaration = ss.getDeclaration(dia, ssff);
				params = new Object[] {
					new Integer(i),
					declaration,
					exam
				};
				out(dia.getMessage(bundle, "function.element", params), dia);
			}
		}
		
		//operators
		n = ss.getOperatorNumber();
		if (n > 0) {
			params = new Object[]{new Integer(n)};
			//operators - element example
			String operator = null;
			String op_example = null;

			{
			out(dia.getMessage(bundle, "operator.title", params), dia);
			for (i = 0; i < n; ++i) {
				SubstitutionForOperator ssfo = ss.getOperator(i);
				//operator
				operator = MessageFormat.format(OperatorTemplateSet.getOperatorTemplate(ssfo.code), argNameList);
				template = ssfo.template;
				op_example = MessageFormat.format(template, argNameList);
				declaration = ss.getDeclaration(dia, ssfo);
				params = new Object[]{
					new Integer(i),
					declaration,
					operator,
					op_example
				};
				out(dia.getMessage(bundle, "operator.element", params), dia);
			}
			}
		}
		
		//convertors
		n = ss.getConvertorNumber();
		if (n > 0) {
			params = new Object[]{new Integer(n)};
			out(dia.getMessage(bundle, "convertor.title", params), dia);
			for (i = 0; i < n; ++i) {
				SubstitutionForConvertor ssfc = ss.getConvertor(i);
				declaration = ss.getDeclaration(dia, ssfc);
				// A convertor is shown as its first generic name, a1, next to its template
				// expanded with the same names.
				template = MessageFormat.format(ssfc.template, argNameList);
				params = new Object[]{
					new Integer(i),
					declaration,
					argNameList[0],
					template
				};
				out(dia.getMessage(bundle, "convertor.element", params), dia);
			}
		}
	}
	protected void out (String line, DiagnosticsOutput dia) {
		// With no writer, lines go to dia.out; otherwise each line is written, followed by the
		// platform line separator through newLine.
		if (w == null) {
			dia.out(line);
		} else {
			try {
				w.write(line);
				w.newLine();
			} catch (IOException x) {
			}
		}
	}

	//public interface
	public static void out (SubstitutionSet ss) {
		out(ss, new DiagnosticsOutput(), null);
	}
	public static void out (SubstitutionSet ss, BufferedWriter w) {
		out(ss, new DiagnosticsOutput(), w);
	}
	public static void out (SubstitutionSet ss, DiagnosticsOutput dia) {
		out(ss, dia, null);
	}
	public static void out (
		SubstitutionSet ss,
		DiagnosticsOutput dia,
		BufferedWriter w
	) {
		new SubstitutionSetOutput(ss, dia, w).out();
	}
}
