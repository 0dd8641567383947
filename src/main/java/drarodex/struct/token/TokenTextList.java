/*
 * Maps each fixed token text to its type code from TokenTypeConstants, covering separators,
 * operators, keywords, unused words and string and comment marks. getByType gives the reverse
 * lookup from code to entry. It scans the table from the top and returns the first entry whose
 * value equals the code, or null when none does. The table is static and shared; instances hold no
 * state.
 */
package drarodex.struct.token;

import drarodex.struct.StringWithShort;

public class TokenTextList implements TokenTypeConstants {
	public TokenTextList () {
	}
	/**
	 * Codes with no fixed text return null, such as the literal codes 51-57, TT_UNDEFINED or
	 * TT_EMPTY, so callers must check the result before reading the entry.
	 */
	public static StringWithShort getByType (int symbolType) {
		StringWithShort res = null;
		// The loop stops at the first match, so if two entries shared a code only the earlier one
		// could be returned.
		for (int i = 0; i < n && res == null; ++i)
			if (tokenStrings[i].value == symbolType)
				res = tokenStrings[i];
		return res;
	}
	private static final StringWithShort tokenStrings[] = {
		//separators
		new StringWithShort("{", TT_INIT_BRACE),
		new StringWithShort("}", TT_END_BRACE),
		new StringWithShort("(", TT_INIT_ROUND_BRACKET),
		new StringWithShort(")", TT_END_ROUND_BRACKET),
		new StringWithShort(",", TT_COMMA),
		new StringWithShort(";", TT_SEMICOLON),
		
		//operators
		new StringWithShort(">>>=", TT_OPERATOR_RRR_EQUAL),
		new StringWithShort(">>=", TT_OPERATOR_RR_EQUAL),
		new StringWithShort("<<=", TT_OPERATOR_LL_EQUAL),
		new StringWithShort("==", TT_OPERATOR_EQ),
		new StringWithShort("!=", TT_OPERATOR_NE),
		new StringWithShort("<=", TT_OPERATOR_LE),
		new StringWithShort(">=", TT_OPERATOR_GE),
		new StringWithShort("*=", TT_OPERATOR_STAR_EQUAL),
		new StringWithShort("/=", TT_OPERATOR_DIVISION_EQUAL),
		new StringWithShort("%=", TT_OPERATOR_PERCENT_EQUAL),
		new StringWithShort("+=", TT_OPERATOR_PLUS_EQUAL),
		new StringWithShort("-=", TT_OPERATOR_MINUS_EQUAL),
		new StringWithShort("&=", TT_OPERATOR_AND_EQUAL),
		new StringWithShort("^=", TT_OPERATOR_XOR_EQUAL),
		new StringWithShort("|=", TT_OPERATOR_OR_EQUAL),
		new StringWithShort("=", TT_OPERATOR_EQUAL),

		new StringWithShort(">>>", TT_OPERATOR_RRR),

		new StringWithShort("[]", TT_SQUARE_BRACKETS),

		new StringWithShort("++", TT_OPERATOR_PLUS_PLUS),
		new StringWithShort("--", TT_OPERATOR_MINUS_MINUS),
		new StringWithShort(">>", TT_OPERATOR_RR),
		new StringWithShort("<<", TT_OPERATOR_LL),
		new StringWithShort("&&", TT_OPERATOR_AND_AND),
		new StringWithShort("||", TT_OPERATOR_OR_OR),
		new StringWithShort("[", TT_INIT_SQUARE_BRACKET),
		new StringWithShort("]", TT_END_SQUARE_BRACKET),
		
		new StringWithShort("+", TT_OPERATOR_PLUS),
		new StringWithShort("-", TT_OPERATOR_MINUS),
		new StringWithShort("~", TT_OPERATOR_BIT_COMPLEMENT),
		new StringWithShort("!", TT_OPERATOR_LOGICAL_COMPLEMENT),
		new StringWithShort("*", TT_OPERATOR_STAR),
		new StringWithShort("/", TT_OPERATOR_DIVISION),
		new StringWithShort("%", TT_OPERATOR_PERCENT),
		new StringWithShort("<", TT_OPERATOR_LT),
		new StringWithShort(">", TT_OPERATOR_GT),
		new StringWithShort("&", TT_OPERATOR_AND),
		new StringWithShort("^", TT_OPERATOR_XOR),
		new StringWithShort("|", TT_OPERATOR_OR),
		new StringWithShort("?", TT_OPERATOR_QUESTION_MARK),
		new StringWithShort(":", TT_OPERATOR_COLON),
		
		//Literals
		new StringWithShort("false", TT_FALSE),
		new StringWithShort("true", TT_TRUE),
		new StringWithShort("null", TT_NULL),
		
		//Operators in Java
		new StringWithShort("instanceof", TT_INSTANCEOF),
		
		//Modificators in Java
		new StringWithShort("abstract", TT_ABSTRACT),
		new StringWithShort("final", TT_FINAL),
		new StringWithShort("native", TT_NATIVE),
		new StringWithShort("private", TT_PRIVATE),
		new StringWithShort("protected", TT_PROTECTED),
		new StringWithShort("public", TT_PUBLIC),
		new StringWithShort("static", TT_STATIC),
		new StringWithShort("synchronized", TT_SYNCHRONIZED),
		new StringWithShort("transient", TT_TRANSIENT),
		new StringWithShort("volatile", TT_VOLATILE),
		
		//Primitive types in Java
		new StringWithShort("boolean", TT_BOOLEAN),
		new StringWithShort("byte", TT_BYTE),
		new StringWithShort("char", TT_CHAR),
		new StringWithShort("double", TT_DOUBLE),
		new StringWithShort("float", TT_FLOAT),
		new StringWithShort("int", TT_INT),
		new StringWithShort("long", TT_LONG),
		new StringWithShort("short", TT_SHORT),
		new StringWithShort("void", TT_VOID),
		//"type"
		new StringWithShort("String", TT_STRING),
		
		//other words in Java
		new StringWithShort("package", TT_PACKAGE),
		new StringWithShort("import", TT_IMPORT),
		new StringWithShort("substitutions", TT_MACRO),
		new StringWithShort("class", TT_CLASS),
		new StringWithShort("extends", TT_EXTENDS),
		new StringWithShort("implements", TT_IMPLEMENTS),
		new StringWithShort("interface", TT_INTERFACE),
		new StringWithShort("throws", TT_THROWS),

		//operator words of Java
		new StringWithShort("break", TT_BREAK),
		new StringWithShort("case", TT_CASE),
		new StringWithShort("catch", TT_CATCH),
		new StringWithShort("continue", TT_CONTINUE),
		new StringWithShort("default", TT_DEFAULT),
		new StringWithShort("do", TT_DO),
		new StringWithShort("else", TT_ELSE),
		new StringWithShort("finally", TT_FINALLY),
		new StringWithShort("for", TT_FOR),
		new StringWithShort("if", TT_IF),
		new StringWithShort("new", TT_NEW),

		new StringWithShort("return", TT_RETURN),
		new StringWithShort("super", TT_SUPER),
		new StringWithShort("switch", TT_SWITCH),
		new StringWithShort("this", TT_THIS),
		new StringWithShort("throw", TT_THROW),
		new StringWithShort("try", TT_TRY),
		new StringWithShort("while", TT_WHILE),
		
//unused words in Java
		new StringWithShort("byvalue", TT_BYVALUE),
		new StringWithShort("cast", TT_CAST),
		new StringWithShort("const", TT_CONST),
		new StringWithShort("future", TT_FUTURE),
		new StringWithShort("generic", TT_GENERIC),
		new StringWithShort("goto", TT_GOTO),
		new StringWithShort("inner", TT_INNER),
		new StringWithShort("operator", TT_OPERATOR),
		new StringWithShort("outer", TT_OUTER),
		new StringWithShort("rest", TT_REST),
		new StringWithShort("var", TT_VAR),
		
		//string and comments signs
		new StringWithShort("\"", TT_QUOTATION_MARK),
		new StringWithShort("'", TT_APOSTROPHE),
		new StringWithShort("/**", TT_MULTISTRING_COMMENT_INIT1),//with more *
		new StringWithShort("/*", TT_MULTISTRING_COMMENT_INIT2),//just one *
		new StringWithShort("*/", TT_MULTISTRING_COMMENT_END),
		new StringWithShort("//", TT_ONESTRING_COMMENT),
	};
	/**
	 * Must stay below the array, because static fields initialize in textual order and a
	 * simple-name reference above the array's declaration would not compile.
	 */
	private static int n = tokenStrings.length;
}
