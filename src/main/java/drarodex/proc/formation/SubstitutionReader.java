/*
 * Reads the substitutions file that belongs to a class and fills the declarations' macro set from
 * it. isRead builds a reader, and read loads and tokenizes the file, merges {n} placeholders into
 * single tokens, then hands over to process, which walks the file macro by macro. Each macro is a
 * keyword followed by colon-separated parts. The input method for its kind declares the
 * placeholders {0}, {1} and so on as local parameters in ds, parses the template up to its closing
 * ':' with ExpressionProcessor to get a result type, and adds an entry unless its key already
 * exists. Every outError3 reports the error, skips to the next keyword and throws
 * WrongOperandException, which process catches, so reading goes on with the next macro.
 */
package drarodex.proc.formation;

import java.io.IOException;
import java.util.regex.Pattern;

import drarodex.proc.InputFromFile;
import drarodex.struct.SourceFile;
import drarodex.struct.StringList;
import drarodex.struct.StringWithShort;
import drarodex.struct.TwoString;
import drarodex.struct.internal.DeclaredParameter;
import drarodex.struct.internal.ObtainedMethod;
import drarodex.struct.internal.Operand;
import drarodex.struct.internal.QueryForMethod;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.source.SourceText;
import drarodex.struct.substitution.OperatorCodeSet;
import drarodex.struct.substitution.SubstitutionForConstant;
import drarodex.struct.substitution.SubstitutionForConvertor;
import drarodex.struct.substitution.SubstitutionForFunction;
import drarodex.struct.substitution.SubstitutionForOperator;
import drarodex.struct.substitution.SubstitutionSet;
import drarodex.struct.token.SourceToken;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.Token;
import drarodex.struct.token.TokenLocation;

public class SubstitutionReader extends SyntacticalAnalize implements OperatorCodeSet {
	
	/**
	 * Resolves type names through ds.d.getFullTypeName and holds the placeholder parameters of the
	 * macro being read; process clears them before each macro.
	 */
	DeclarationShell ds;
	/**
	 * Receives the entries; process takes it from ds.d.macroList and writes it back when it ends.
	 */
	SubstitutionSet macroList;
	SourceText st;	

	/**
	 * Keyword token of the macro being read; duplicate warnings and the end-of-input error in
	 * verifyColon point at it.
	 */
	Token tt;

	static final String fileExtension = "substitutions";

	static final short MT_UNDEFINED = 0;
	static final short MT_NAME = 1;
	static final short MT_FUNCTION = 2;
	static final short MT_CONVERTOR = 3;
	static final short MT_PREFIX_OPERATOR = 4;
	static final short MT_POSTFIX_OPERATOR = 5;
	static final short MT_BINARY_OPERATOR = 6;
	static final short MT_FRIEND_OPERATOR = 7;
	/**
	 * Searched in order by getMacroType; MT_UNDEFINED is not listed, so it only means no match.
	 */
	static final StringWithShort[] macroTypeTexts   = new StringWithShort[]{
		new StringWithShort("name", MT_NAME),
		new StringWithShort("function", MT_FUNCTION),
		new StringWithShort("convertor", MT_CONVERTOR),
		new StringWithShort("prefixOperator", MT_PREFIX_OPERATOR),
		new StringWithShort("postfixOperator", MT_POSTFIX_OPERATOR),
		new StringWithShort("binaryOperator", MT_BINARY_OPERATOR),
		new StringWithShort("friendOperator", MT_FRIEND_OPERATOR)
	};


	private SubstitutionReader(SyntaxErrorOutput errorOutput,
								DeclarationShell declarations){
		// The superclass constructor calls getBundleName before ds is assigned, which works
		// because that method returns a constant.
		super(errorOutput, new TokenStream(5));
		this.ds = declarations;
	}

	
	protected final  String getBundleName(){
		return "drarodex.proc.formation.SubstitutionReader";
	}
	
	

	/**
	 * Returns MT_UNDEFINED unless the current token has type TT_UNDEFINED and its text is one of
	 * the keywords in macroTypeTexts.
	 */
	int getMacroType(){
		short mtype = MT_UNDEFINED;
		StringWithShort swsh;
		// Only TT_UNDEFINED tokens can be keywords, and the first matching entry ends the loop.
		if(t.type == TT_UNDEFINED)
			for(int index = 0; index < macroTypeTexts.length && mtype == MT_UNDEFINED; ++index){
				
				swsh = macroTypeTexts[index];				
				
				if(t.text.equals(swsh.text))
					mtype = swsh.value;
			}
		return mtype;
	}
	
	
	private String getMessage(String messageName, Object[] messageParameters){		
		return sed.getMessage(getBundleName(), messageName, messageParameters);
	}



	/**
	 * Advances to the next ":" token and returns the location of the token just before it,
	 * which is the last template token. A one-token template returns its own start location. If
	 * the stream ends first, reports an unterminated template and does not return.
	 */
	TokenLocation getTemplateEnd() throws ManyErrorException, WrongOperandException{
		TokenLocation forkLocation, templateEnd = t.location;
		forkLocation = templateEnd;
		// forkLocation trails one token behind t, so when the loop stops on ':' it holds the
		// template's last token and t is left on the ':'.
		while(nextToken() && ( t.type != TT_OPERATOR_COLON ))
			forkLocation = t.location;
		if( t.isEmpty()){
			outError3("getTemplateEnd.unterminated");
		}
		return forkLocation;
	}




	/**
	 * Reads "Type1 op Type2 : template :" after the keyword's colon. With reverse set, as for
	 * friendOperator, it also adds the entry with the operand types swapped. Each outError3 call
	 * throws, so later steps run only on input that passed the earlier checks.
	 */
	void inputBinaryOperator(boolean reverse) throws ManyErrorException, WrongOperandException{
		Operand operand;
		String className1,className2,template;


		verifyColon();
		className1 = ds.d.getFullTypeName(t.text);
		if(className1 == null)
			outError3("inputBinary.wrongOperand");
		if(!nextToken())
			outError3("inputBinary.noOperator");
			
		int operatorType = 0;
		// getBinaryCode gives 0 for an operator with no binary form; the assignment inside the
		// test keeps the code for the entry.
		if(!t.isOperator() || (operatorType = ExpressionProcessor.getBinaryCode(t.type)) == 0)
			outError3("inputBinary.wrongOperator");
			
		if(!nextToken())
			outError3("inputBinary.noOperand");
		className2 = ds.d.getFullTypeName(t.text);
		if(className2 == null)
			outError3("inputBinary.wrongOperand");
		// The operands become local parameters named {0} and {1}, matching the merged placeholder
		// tokens, so the template parses as an expression over them.
		ds.addLocalPar(new DeclaredParameter(className1, "{0}", 0));
		ds.addLocalPar(new DeclaredParameter(className2, "{1}", 0));
		verifyColon();
		TokenLocation stringTokenLocation, t2;
		
		stringTokenLocation = t.location;
		t2 = getTemplateEnd();
		// classesNames holds the two operand types only while the template is parsed and is set
		// back to null right after.
		ds.d.classesNames = new Object[]{className1,className2};
		operand = ExpressionProcessor.process(sed, ts, ds, stringTokenLocation, t2);
		ds.d.classesNames = null;
		// The expression must end exactly at the template's last token. Anything left before the
		// ':' is reported at operand.last, with the stream moved there first so skipping starts
		// from that point.
		if(!t2.isEQ(operand.last)){
			ts.init(operand.last);
			outError3("input.noColon", operand.last, true);
		}


		// StringFormer turns the tokens from stringTokenLocation to t2 into the stored template
		// string, while operand.type gives the entry its result type.
		template = StringFormer.getString(ts, stringTokenLocation, t2).type;

		SubstitutionForOperator smacro = new SubstitutionForOperator(operand.type, operatorType, template, className1, className2);



		// Entries are keyed by operator code and both operand types; a repeated key only warns at
		// the keyword and keeps the first entry.
		if(macroList.getOperatorIndex(operatorType, className1, className2) >= 0)
			outWarning("warning.duplicate", tt);
		else
			macroList.add(smacro);

		
		if(reverse){
			// Swaps the placeholders as text, so that quotes and other braces stay as written. For
			// example "{0}.add({1})" becomes "{1}.add({0})", so the mirrored entry for
			// (className2, className1) yields the same call.
			String reversedTemplate = Pattern.compile("\\{([01])\\}").matcher(template)
				.replaceAll(m -> m.group(1).equals("0")? "{1}" : "{0}");
			smacro = new SubstitutionForOperator(operand.type, operatorType, reversedTemplate, className2, className1);


			if(macroList.getOperatorIndex(operatorType, className2, className1) >= 0)
				outWarning("warning.duplicate", tt);
			else
				macroList.add(smacro);
		}
	}





	/**
	 * Reads "Type : template :" with the operand as {0}. Entries are keyed by source type and the
	 * template's result type, so one type can have convertors to several targets.
	 */
	void inputConvertor() throws ManyErrorException, WrongOperandException{
		Operand operand;
		String template;
		verifyColon();
		String className = ds.d.getFullTypeName(t.text);
		if(className == null)
			outError3("inputConvertor.wrongPar");


		ds.addLocalPar(new DeclaredParameter(className, "{0}", 0));
		verifyColon();
		TokenLocation stringTokenLocation, t2;
		

		stringTokenLocation = t.location;

		t2 = getTemplateEnd();
		operand = ExpressionProcessor.process(sed, ts, ds, stringTokenLocation, t2);
		if(!t2.isEQ(operand.last)){
			ts.init(operand.last);
			outError3("input.noColon", operand.last, true);			
		}



		template = StringFormer.getString(ts, stringTokenLocation, t2).type;

		SubstitutionForConvertor smacro = new SubstitutionForConvertor(operand.type, className, template);



		if(macroList.getConvertorIndex(className, operand.type) >= 0)
			outWarning("warning.duplicate", tt);
		else
			macroList.add(smacro);
	}




	/**
	 * Reads "name ( T1 , T2 ) : template :". Parameters become {0}, {1}, ... in order, and their
	 * full type names go to dataTypes; "()" gives none. Unlike the other kinds, the duplicate
	 * check by name and types comes before the template is parsed, so a duplicate's template is
	 * never parsed.
	 */
	void inputFunction() throws ManyErrorException, WrongOperandException{
		String className, name;
		int parIndex;
		boolean moreParameters;
		

		verifyColon();
		name = inputFunctionName();
		parIndex = 0;
		StringList dataTypes = new StringList();
		// inputFunctionName left t on "(", so this reads the first type or ")".
		if(getNextToken().type != TT_END_ROUND_BRACKET){
			moreParameters = true;
			while(moreParameters && t.isNotEmpty()){
				className = ds.d.getFullTypeName(t.text);
				if(className != null){
					ds.addLocalPar(new DeclaredParameter(className, "{" + parIndex + "}", 0));
					dataTypes.add(className);
					parIndex++;
				}
				else 		
					outError3("inputFunction.wrongPar");
				// After each type the next token must be ")" to end the list, or "," followed by
				// the next type; otherwise the error points back at the type.
				if(getNextToken().type == TT_END_ROUND_BRACKET)
					moreParameters = false;
				else
				if(t.type == TT_COMMA)
					nextToken();
				else
					outError3("inputFunction.noComma", getBackToken(), true);
			}
		}

		verifyColon();
		TokenLocation stringTokenLocation, t2,tl;
		
		stringTokenLocation = t.location;

		t2 = getTemplateEnd();
		
		

		// Location of the ":" terminator, kept so parsing can resume after it.
		tl = t.location;

		if(macroList.getFunctionIndex(name, dataTypes) >= 0)
			outWarning("warning.duplicate", tt);
		else
			try{
				// The finally resets the stream to tl whether the nested call returns or throws
				// WrongOperandException, so the next macro is read from the same point in both
				// cases.
				inputFunction(stringTokenLocation, t2, name, dataTypes);
			}finally{
				ts.init(tl);
				nextToken();
			}

	}



	/**
	 * Parses a function template between t1 and t2 and adds the entry; the caller has already
	 * checked for duplicates. "name ( ... )" makes a delegating entry holding nameFrom and the
	 * result type of the one method found. Any other template is parsed as an expression over the
	 * declared parameters.
	 */
	void inputFunction(TokenLocation t1, TokenLocation t2, String functionName, StringList dataTypes) throws ManyErrorException, WrongOperandException{
		int answerNumber;
		String nameFrom;
		

		ts.init(t1);
		nextToken();
		nextToken();
		nextToken();

		SubstitutionForFunction smacro = null;
		// The template is name, "(", then "..." as the third token. That means: delegate to the
		// method nameFrom with the same parameter types.
		if((t.type == TT_UNDEFINED) && (t.text.equals("..."))){



			// Re-reads from the start: the name and "(" through inputFunctionName, then "...",
			// then ")" and the closing ':'.
			ts.init(t1);
			nextToken();
			nameFrom = inputFunctionName();
			if(!nextToken() || !nextToken() || (t.type != TT_END_ROUND_BRACKET))
				outError3("inputFunction.noLastBracket");
			if(!nextToken() || (t.type != TT_OPERATOR_COLON))
				outError3("input.noColon");
			TwoString classNames = ExpressionProcessor.classNameByName(nameFrom, ds);

			String parClassName = classNames.text2;
			String className = classNames.text1;


			// The query goes to ds.define together with dataTypes. Finding no method and finding
			// more than one are both errors, so a delegation must resolve to exactly one method.
			QueryForMethod query = new QueryForMethod(parClassName, dataTypes, className);
			ds.define(query);
			if((answerNumber = query.getMethodNumber()) == 0)
				outError3("inputFunction.noMethod", t1, new Object[]{nameFrom, ExpressionProcessor.getParListString(dataTypes)});
			else
			if(answerNumber == 1){
				ObtainedMethod om = query.getMethod(0);

				// The true flag marks a delegation, and nameFrom is stored where other entries
				// keep a template.
				smacro = new SubstitutionForFunction(om.type, functionName, nameFrom, dataTypes, true);
			}else
				outError3("inputFunction.manyMethods", t1, new Object[]{ExpressionProcessor.toString(query)});
		}else{
		Operand operand;
		


			operand = ExpressionProcessor.process(sed, ts, ds, t1, t2);
			if(!t2.isEQ(operand.last)){
				ts.init(operand.last);
				outError3("input.noColon", operand.last, true);


			}



			String template = StringFormer.getString(ts, t1, t2).type;
			smacro = new SubstitutionForFunction(operand.type, functionName, template, dataTypes, false);
		}
		// Every path that reaches this point has set smacro, since each error path above throws.
		if(smacro != null)
			macroList.add(smacro);
	}




	/**
	 * Expects the current token to have type TT_UNDEFINED, and the next token to be "(". Leaves t
	 * on that "(" token.
	 */
	String inputFunctionName() throws ManyErrorException, WrongOperandException{
		if(t.type != TT_UNDEFINED)
			outError3("inputFunctionName.wrongName");
		String functionName = t.text;
		if(getNextToken().type != TT_INIT_ROUND_BRACKET)
			outError3("inputFunction.noFirstBracket", getBackToken(), true);
		return functionName;
	}




	/**
	 * Reads "identifier : template :". No parameters are declared, and entries are keyed by the
	 * identifier alone.
	 */
	void inputName() throws ManyErrorException, WrongOperandException{
		Operand operand;

		verifyColon();
		if(t.type != TT_UNDEFINED)
			outError3("inputName.wrongName");
		String nameFrom = t.text;

		verifyColon();
		TokenLocation stringTokenLocation, t2;
		


		stringTokenLocation = t.location;

		t2 = getTemplateEnd();
		operand = ExpressionProcessor.process(sed, ts, ds, stringTokenLocation, t2);
		if(!t2.isEQ(operand.last)){
			ts.init(operand.last);
			outError3("input.noColon", operand.last, true);

		}


		String template = StringFormer.getString(ts, stringTokenLocation, t2).type;


		SubstitutionForConstant smacro = new SubstitutionForConstant(operand.type, nameFrom, template);

		if(macroList.getConstantIndex(nameFrom) >= 0)
			outWarning("warning.duplicate", tt);
		else
			macroList.add(smacro);

	}




	/**
	 * Reads "Type op : template :" with the operand as {0}; the key has a null second type, as for
	 * prefix operators.
	 */
	void inputPostfixOperator() throws ManyErrorException, WrongOperandException{
		Operand operand;
		String className;


		verifyColon();
		className = ds.d.getFullTypeName(t.text);
		if(className == null)
			outError3("inputPostfix.wrongOperand");
		if(!nextToken())
			outError3("inputPostfix.noOperator");
			
		int operatorType = 0;
		// A non-operator token fails here; an operator with no postfix form gets code 0 and fails
		// in the next check.
		if(!t.isOperator())
			outError3("inputPostfix.wrongOperator");
			
		operatorType = ExpressionProcessor.getPostfixCode(t.type);
		if(operatorType == 0)
			outError3("inputPostfix.wrongOperator");
		ds.addLocalPar(new DeclaredParameter(className, "{0}", 0));
		verifyColon();
		TokenLocation stringTokenLocation, t2;
		


		stringTokenLocation = t.location;
		t2 = getTemplateEnd();
		operand = ExpressionProcessor.process(sed, ts, ds, stringTokenLocation, t2);
		if(!t2.isEQ(operand.last)){
			ts.init(operand.last);
			outError3("input.noColon", operand.last, true);
		}
		
		

		String template = StringFormer.getString(ts, stringTokenLocation, t2).type;
		SubstitutionForOperator smacro = new SubstitutionForOperator(operand.type, operatorType, template, className, null);

		if(macroList.getOperatorIndex(operatorType, className, null) >= 0)
			outWarning("warning.duplicate", tt);
		else
			macroList.add(smacro);

	}




	/**
	 * Reads "op Type : template :", with the operator before the type, and declares the operand as
	 * {0}.
	 */
	void inputPrefixOperator() throws ManyErrorException, WrongOperandException{
		Operand operand;
		String className;


		verifyColon();
		if(!t.isOperator())
			outError3("inputPrefix.wrongOperator");
		int operatorType = ExpressionProcessor.getPrefixCode(t.type);
		if(operatorType == 0)
			outError3("inputPrefix.wrongOperator");
		if(!nextToken())
			outError3("inputPrefix.noOperand");
		className = ds.d.getFullTypeName(t.text);
		if(className == null)
			outError3("inputPrefix.wrongOperand");
		ds.addLocalPar(new DeclaredParameter(className, "{0}", 0));
		verifyColon();
		TokenLocation stringTokenLocation, t2;


		stringTokenLocation = t.location;

		t2 = getTemplateEnd();
		operand = ExpressionProcessor.process(sed, ts, ds, stringTokenLocation, t2);
		if(!t2.isEQ(operand.last)){
			ts.init(operand.last);
			outError3("input.noColon", operand.last, true);


		}



		String template = StringFormer.getString(ts, stringTokenLocation, t2).type;
		SubstitutionForOperator smacro = new SubstitutionForOperator(operand.type, operatorType, template, className, null);

		if(macroList.getOperatorIndex(operatorType, className, null) >= 0)
			outWarning("warning.duplicate", tt);
		else
			macroList.add(smacro);

	}




	/**
	 * Returns false when read throws IOException, as when no file name is found for className;
	 * ManyErrorException propagates. Errors collect in a local output that errorOutput.verify
	 * receives in every case, exceptions included.
	 */
	public static boolean isRead(SyntaxErrorOutput errorOutput,
	 DeclarationShell declarations, String className) throws ManyErrorException{
		
		boolean answer = true;
		SyntaxErrorOutput localEOutput = new SyntaxErrorOutput(errorOutput);
		

		SubstitutionReader sr = new SubstitutionReader(localEOutput, declarations);
		try{									
			sr.read(className);
		}catch(IOException exception){
			answer = false;								
		}finally{
			errorOutput.verify(localEOutput);
		}




		return answer;

	}




	/**
	 * Skips tokens until a macro keyword or the end of input, then steps back one token so
	 * process's next nextToken reads that keyword again. Any TT_UNDEFINED token spelled like a
	 * keyword, even inside a template, ends the skip. It always throws, so callers never continue
	 * past it.
	 */
	void omitToNextMacro() throws WrongOperandException{

		while(nextToken() && getMacroType()==MT_UNDEFINED)
		;
		
		if(t.type != TT_EMPTY)
			backToken();
throw new WrongOperandException();
	}




	/**
	 * None of the outError3 forms returns normally, because each ends in omitToNextMacro. At end
	 * of input t is empty, so this form backs up and marks the last real token with arrows as long
	 * as its text.
	 */
	void outError3(String messageName) throws ManyErrorException, WrongOperandException{
		if(t.isEmpty()){
			backToken();
			outError(messageName, t.location, true);
		}else
			outError(messageName, t.location);
		omitToNextMacro();
	}




	void outError3(String messageName, Token errorToken) throws ManyErrorException, WrongOperandException{
		outError(messageName, errorToken.location);
		omitToNextMacro();
	}




	void outError3(String messageName, Token position, int arrowCount) throws ManyErrorException, WrongOperandException{
		outError(messageName, position.location, arrowCount);
		omitToNextMacro();
	}




	void outError3(String messageName, Token errorToken, boolean l) throws ManyErrorException, WrongOperandException{
		outError(messageName, errorToken, l);
		omitToNextMacro();
	}




	void outError3(String messageName, TokenLocation errorTokenLocation, boolean l) throws ManyErrorException, WrongOperandException{
		outError(messageName, errorTokenLocation, l);
		omitToNextMacro();
	}




	void outError3(String messageName, TokenLocation errorTokenLocation, Object[] parameters) throws ManyErrorException, WrongOperandException{
		outError(messageName, errorTokenLocation, parameters);
		omitToNextMacro();
	}




	/**
	 * While the file is read, ds.d.macroList holds a new empty set, and entries collect in the
	 * saved set, which the finally restores even when ManyErrorException ends reading. A caught
	 * WrongOperandException only marks a skipped macro whose error has already been reported.
	 */
	void process() throws ManyErrorException{
		macroList = ds.d.macroList;
		ds.d.macroList = new SubstitutionSet();
		try{
			ts.init();
			do
				if(nextToken())
					try{
						tt = t;
						// Dropping the previous macro's parameters lets each macro declare {0},
						// {1} and so on afresh.
						ds.removeAllPar();
						switch(getMacroType()){
							case MT_NAME:
								inputName();
								break;

							case MT_FUNCTION:
								inputFunction();
								break;

							case MT_CONVERTOR:
								inputConvertor();
								break;

							case MT_PREFIX_OPERATOR:
								inputPrefixOperator();
								break;

							case MT_POSTFIX_OPERATOR:
								inputPostfixOperator();
								break;

							case MT_BINARY_OPERATOR:
								inputBinaryOperator(false);
								break;

							case MT_FRIEND_OPERATOR:
								inputBinaryOperator(true);
								break;

							default:
							// Any token that is not a macro keyword, such as a stray token after a
							// finished macro, is reported here and skipped.
							outError3("process.wrongMacroType");
						}
					}catch(WrongOperandException woerror){
					}
				else
					return;
			while(true);
		}
		finally{
			ds.d.macroList = macroList;
		}
	}



	/**
	 * Merges every run of tokens "{", an int literal, "}" into one TT_UNDEFINED token with the
	 * joined text. A following TT_UNDEFINED token whose text starts with '.' is appended too.
	 * Example: "{","0","}",".x" become "{0}.x".
	 */
	void processParTemplates(SourceText sourceText){
		int sourceStringCount = sourceText.getNumber();

		for(int sourceStringIndex = 0; sourceStringIndex < sourceStringCount; ++sourceStringIndex){
			SourceTokenList sourceStringList = sourceText.get(sourceStringIndex);
			int tokenIndex = 0;
			// The bound is recomputed on each pass because merges remove tokens. After a merge the
			// index stays, and the merged token, now TT_UNDEFINED, is passed over on the next
			// pass.
			while(tokenIndex < sourceStringList.getNumber() - 2){
				SourceToken sourceToken1 = sourceStringList.get(tokenIndex);
				if(sourceToken1.type == TT_INIT_BRACE){
					SourceToken sourceToken2 = sourceStringList.get(tokenIndex + 1);
					SourceToken sourceToken3 = sourceStringList.get(tokenIndex + 2);
					if((sourceToken2.type == TT_LITERAL_INT) && (sourceToken3.type == TT_END_BRACE)){
						sourceToken1.text = sourceToken1.text + sourceToken2.text + sourceToken3.text;
						sourceToken1.type = TT_UNDEFINED;
						SourceToken sourceToken4;
						// True only when a fourth token exists; a "{0}" at the end of a string has
						// none.
						if(tokenIndex < sourceStringList.getNumber() - 3){
							sourceToken4 = sourceStringList.get(tokenIndex + 3);
							if(sourceToken4.type == TT_UNDEFINED)
								if(sourceToken4.text.charAt(0) == '.'){
									sourceToken1.text = sourceToken1.text + sourceToken4.text;
									sourceStringList.remove(tokenIndex + 3);
								}
						}
						// Removing from the highest index down keeps the lower indices valid.
						sourceStringList.remove(tokenIndex + 2);
						sourceStringList.remove(tokenIndex + 1);
					}
					else
						++tokenIndex;
				}
				else
					++tokenIndex;
			}
		}
	}




	void read(String className) throws ManyErrorException, IOException{
		// A null name means no file is known for className; the IOException makes isRead return
		// false.
		String fileName = ds.d.getFileName(className, fileExtension);
		if(fileName == null)
			throw new IOException();
		st = InputFromFile.input(fileName);

		ts.setText(st);

		// sed gets the file and its text before any step below can report an error.
		sed.set(new SourceFile(fileName), st);

		NumericalLiteralSelection.select(sed, ts);


		// Placeholders are merged before process runs, so every template is parsed with {n} as
		// single tokens.
		processParTemplates(st);




		process();
	}





	/**
	 * Requires the next token to be ":", otherwise reports on the token before it. Then
	 * advances, so t is the first token after the separator. If input ends there, reports at the
	 * macro keyword.
	 */
	void verifyColon() throws ManyErrorException, WrongOperandException{

		// backToken moves onto the token before the wrong one so the report marks it.
		if(getNextToken().type != TT_OPERATOR_COLON){

			backToken();
			outError3("input.noColon", t, true);
		}
		if(!nextToken())
			outError3("input.wrongMacro", tt);
	}

}
