/*
 * Runs DraroDex as a user does and checks the written .java file or the messages, each message
 * showing the file, line, column and a caret under the place.
 */
package drarodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The translator's jobs, each started as a user starts it. */
public class TranslationTest extends TranslatorRun {

	@Test
	public void replacesEveryMacroUse() throws Exception {
		write("Demo.drarodex", "substitutions Complex;\n"
			+ "public class Demo {\n"
			+ "    Demo() { }\n"
			+ "    double run(Complex a, Complex b) {\n"
			+ "        Complex c = a + b * 2. - I;\n"
			+ "        Complex d = 1.;\n"
			+ "        Complex e = a == b ? 1. : 2.;\n"
			+ "        return abs(-c) + conj(d).real();\n"
			+ "    }\n"
			+ "}\n");
		assertEquals("", translate("Demo.drarodex"));
		// The "substitutions" line becomes an empty line, so line numbers match the source.
		assertEquals("\n"
			+ "public class Demo {\n"
			+ "    Demo() { }\n"
			+ "    double run(Complex a, Complex b) {\n"
			+ "        Complex c = a.add(b.mul(2.)).sub(Complex.I);\n"
			+ "        Complex d = new Complex(1.);\n"
			+ "        Complex e = new Complex(a == b ? 1. : 2.);\n"
			+ "        return Math.sqrt(c.mul(-1.).norm()) + d.conj().real();\n"
			+ "    }\n"
			+ "}\n", read(new File(folder.getRoot(), "Demo.java")));
	}

	@Test
	public void reportsErrorsWithPlaceAndCaret() throws Exception {
		write("Bad.drarodex", "public class Bad {\n"
			+ "    Bad() { }\n"
			+ "    void run() {\n"
			+ "        int a = zz;\n"
			+ "    }\n"
			+ "}\n");
		assertEquals("Bad.drarodex(4,17): error: Unknown name.\n"
			+ "        int a = zz;\n"
			+ "                ^\n"
			+ "1 error(s) found.\n", translate("Bad.drarodex"));
		// A file with errors produces no .java output.
		assertFalse(new File(folder.getRoot(), "Bad.java").exists());
	}

	@Test
	public void reportsErrorsOfTheSubstitutionsFile() throws Exception {
		// BadSubst__3.drarodex uses BadMacros.substitutions, and all three errors are placed in
		// that file rather than in the source.
		String out = run(examples, "drarodex.DraroDex", "BadSubst__3.drarodex")[0];
		assertTrue(out, out.startsWith("BadMacros.substitutions(2,1): error: Unknown kind of substitution"));
		assertTrue(out, out.contains("BadMacros.substitutions(4,27): error: Unknown operand type.\n"
			+ "binaryOperator: Complex + Nothing: {0}.add({1}):\n"
			+ "                          ^\n"));
		assertTrue(out, out.contains("BadMacros.substitutions(5,17): error: This is not a prefix operator."));
		assertTrue(out, out.endsWith("3 error(s) found.\n"));
	}
}
