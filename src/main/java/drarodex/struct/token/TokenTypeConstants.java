/*
 * Defines token type codes as short interface constants, implicitly static final, which
 * implementing classes use unqualified. Codes sit in groups whose inclusive INIT..LAST bounds are
 * tested by SourceToken. The groups are separators 11-29, literals 50-59, operators 100-199 and
 * Java words 200-450, which hold modifiers 200-219 and primitives 250-269, plus unused words
 * 501-513. Most codes are the previous one plus one, so inserting a constant shifts every later
 * code in its chain, and several bounds are computed from their group's last member.
 */
package drarodex.struct.token;

public interface TokenTypeConstants {
	/**
	 * Codes -1 to 2 lie below every range, so every range test fails for them and isDataType
	 * returns true for all four.
	 */
	short TT_EMPTY = -1;
	short TT_UNDEFINED = 0;//almost any unknown text
	short TT_COMMENT = 1;//any comment
	short TT_SPACE = 2;//space character
	//11-29 section with SEPARATORS
	short TT_SEPARATOR_INIT = 11;
	
	/**
	 * Separator codes run 12-20; the bound 11 and the codes 21-29 have no token text.
	 */
	short TT_INIT_BRACE = 12;//{
	short TT_END_BRACE = 13;//}
	short TT_INIT_ROUND_BRACKET = 14;//(
	short TT_END_ROUND_BRACKET = 15;//)
	short TT_SQUARE_BRACKETS = 16;//[]
	short TT_INIT_SQUARE_BRACKET = 17;//[
	short TT_END_SQUARE_BRACKET = 18;//]
	short TT_COMMA = 19;//,
	short TT_SEMICOLON = 20;//;

	short TT_SEPARATOR_LAST = 29;
	
	//50-59 section with LITERALS
	short TT_LITERAL_INIT = 50;
	/**
	 * Literal kinds 51-57 have no entry in TokenTextList, so getByType returns null for them.
	 */
	short TT_LITERAL_INT = 51;
	short TT_LITERAL_LONG = 52;
	short TT_LITERAL_CHAR = 53;
	short TT_LITERAL_FLOAT = 54;
	short TT_LITERAL_DOUBLE = 55;
	short TT_LITERAL_STRING = 56;
	short TT_LITERAL_BOOLEAN = 57;
	short TT_LITERAL_LAST = 59;
	
	//100-199 section with OPERATORS
	short TT_OPERATOR_INIT = 100;
	/**
	 * ++ takes the first operator code, 100, and the codes below chain from it.
	 */
	short TT_OPERATOR_PLUS_PLUS = 100;// ++
	short TT_OPERATOR_MINUS_MINUS = TT_OPERATOR_PLUS_PLUS+1;// --
	short TT_OPERATOR_PLUS = TT_OPERATOR_MINUS_MINUS+1;// +
	short TT_OPERATOR_MINUS = TT_OPERATOR_PLUS+1;// -
	short TT_OPERATOR_BIT_COMPLEMENT = TT_OPERATOR_MINUS+1;// ~
	short TT_OPERATOR_LOGICAL_COMPLEMENT = TT_OPERATOR_BIT_COMPLEMENT+1;// !
	short TT_OPERATOR_STAR = TT_OPERATOR_LOGICAL_COMPLEMENT+1;// *
	short TT_OPERATOR_DIVISION = TT_OPERATOR_STAR+1;// /
	short TT_OPERATOR_PERCENT = TT_OPERATOR_DIVISION+1;// %
	short TT_OPERATOR_LL = TT_OPERATOR_PERCENT+1;// <<
	short TT_OPERATOR_RR = TT_OPERATOR_LL+1;// >>
	short TT_OPERATOR_RRR = TT_OPERATOR_RR+1;// >>>
	short TT_OPERATOR_LT = TT_OPERATOR_RRR+1;// <
	short TT_OPERATOR_LE = TT_OPERATOR_LT+1;// <=
	short TT_OPERATOR_GT = TT_OPERATOR_LE+1;// >
	short TT_OPERATOR_GE = TT_OPERATOR_GT+1;// >=
	/**
	 * The +2 leaves 116 unused, so == is 117 and the chain reaches : at 125.
	 */
	short TT_OPERATOR_EQ = TT_OPERATOR_GE+2;// ==
	short TT_OPERATOR_NE = TT_OPERATOR_EQ+1;// !=
	short TT_OPERATOR_AND = TT_OPERATOR_NE+1;// &
	short TT_OPERATOR_XOR = TT_OPERATOR_AND+1;// ^
	short TT_OPERATOR_OR = TT_OPERATOR_XOR+1;// |
	short TT_OPERATOR_AND_AND = TT_OPERATOR_OR+1;// &&
	short TT_OPERATOR_OR_OR = TT_OPERATOR_AND_AND+1;// ||
	
	short TT_OPERATOR_QUESTION_MARK = TT_OPERATOR_OR_OR+1;// ?
	short TT_OPERATOR_COLON = TT_OPERATOR_QUESTION_MARK+1;//:
	
	short TT_ASIGNMENT_OPERATOR_INIT = TT_OPERATOR_COLON+1;//126
	/**
	 * Assignment operators take 126-137, a sub-range of the operator range.
	 */
	short TT_OPERATOR_STAR_EQUAL = TT_ASIGNMENT_OPERATOR_INIT;//*=
	short TT_OPERATOR_DIVISION_EQUAL = TT_OPERATOR_STAR_EQUAL+1;//   /=
	short TT_OPERATOR_PERCENT_EQUAL = TT_OPERATOR_DIVISION_EQUAL+1;// %=
	short TT_OPERATOR_PLUS_EQUAL = TT_OPERATOR_PERCENT_EQUAL+1;// +=
	short TT_OPERATOR_MINUS_EQUAL = TT_OPERATOR_PLUS_EQUAL+1;// -=
	short TT_OPERATOR_LL_EQUAL = TT_OPERATOR_MINUS_EQUAL+1;// <<=
	short TT_OPERATOR_RR_EQUAL = TT_OPERATOR_LL_EQUAL+1;// >>=
	short TT_OPERATOR_RRR_EQUAL = TT_OPERATOR_RR_EQUAL+1;// >>>=
	short TT_OPERATOR_AND_EQUAL = TT_OPERATOR_RRR_EQUAL+1;// &=
	short TT_OPERATOR_XOR_EQUAL = TT_OPERATOR_AND_EQUAL+1;// ^=
	short TT_OPERATOR_OR_EQUAL = TT_OPERATOR_XOR_EQUAL+1;// |=
	short TT_OPERATOR_EQUAL = TT_OPERATOR_OR_EQUAL+1;// =
	
	short TT_ASIGNMENT_OPERATOR_LAST = TT_OPERATOR_EQUAL;
	
	/**
	 * instanceof gets 138, the code right after =.
	 */
	short TT_INSTANCEOF = TT_ASIGNMENT_OPERATOR_LAST+1;
	
	/**
	 * 138 + 61 = 199. Adding a code anywhere before instanceof moves this bound to 200 or more,
	 * reaching TT_JAVA_WORD_INIT, and abstract would then also test as an operator.
	 */
	short TT_OPERATOR_LAST = TT_INSTANCEOF+61;
	
	
	short TT_JAVA_WORD_INIT = 200;
	
	//section for MODIFICATORS
	short TT_MODIFICATOR_INIT = TT_JAVA_WORD_INIT;
	/**
	 * Modifiers take 200-209 and open the Java word range.
	 */
	short TT_ABSTRACT = TT_MODIFICATOR_INIT;
	short TT_FINAL = TT_ABSTRACT+1;
	short TT_NATIVE = TT_FINAL+1;
	short TT_PRIVATE = TT_NATIVE+1;
	short TT_PROTECTED = TT_PRIVATE+1;
	short TT_PUBLIC = TT_PROTECTED+1;
	short TT_STATIC = TT_PUBLIC+1;
	short TT_SYNCHRONIZED = TT_STATIC+1;
	short TT_TRANSIENT = TT_SYNCHRONIZED+1;
	short TT_VOLATILE = TT_TRANSIENT+1;
	/**
	 * 209 + 10 = 219, which leaves ten spare modifier codes.
	 */
	short TT_MODIFICATOR_LAST = TT_VOLATILE+10;
	
	//250-269 section for PRIMITIVE TYPES
	short TT_PRIMITIVE_INIT = 250;
	/**
	 * Primitive codes run 250-259 with String last, while TT_PRIMITIVE_LAST is 269.
	 */
	short TT_BOOLEAN = TT_PRIMITIVE_INIT;
	short TT_BYTE = TT_BOOLEAN+1;
	short TT_CHAR = TT_BYTE+1;
	short TT_DOUBLE = TT_CHAR+1;
	short TT_FLOAT = TT_DOUBLE+1;
	short TT_INT = TT_FLOAT+1;
	short TT_LONG = TT_INT+1;
	short TT_SHORT = TT_LONG+1;
	short TT_VOID = TT_SHORT+1;
	short TT_STRING = TT_VOID+1;
	short TT_PRIMITIVE_LAST = TT_STRING+10;
	
	/**
	 * Codes 300-304 and 311-315 have no range markers of their own, and only isJavaWord covers
	 * them, so isLiteral does not count true and false (302, 303).
	 */
	short TT_PACKAGE = 300;
	short TT_IMPORT = TT_PACKAGE+1;
	
	short TT_FALSE = TT_IMPORT+1;
	short TT_TRUE = TT_FALSE+1;
	
	short TT_MACRO = TT_TRUE+1;

	short TT_CLASS = 311;
	short TT_EXTENDS = TT_CLASS+1;
	short TT_IMPLEMENTS = TT_EXTENDS+1;
	short TT_INTERFACE = TT_IMPLEMENTS+1;
	short TT_THROWS = TT_INTERFACE+1;
		
	/**
	 * Statement words run 401-419, with null at 412 among them.
	 */
	short TT_BREAK = 401;
	short TT_CASE = TT_BREAK+1;
	short TT_CATCH = TT_CASE+1;
	short TT_CONTINUE = TT_CATCH+1;
	short TT_DEFAULT = TT_CONTINUE+1;
	short TT_DO = TT_DEFAULT+1;
	short TT_ELSE = TT_DO+1;
	short TT_FINALLY = TT_ELSE+1;
	short TT_FOR = TT_FINALLY+1;
	short TT_IF = TT_FOR+1;
	short TT_NEW = TT_IF+1;
	short TT_NULL = TT_NEW+1;
	short TT_RETURN = TT_NULL+1;
	short TT_SUPER = TT_RETURN+1;
	short TT_SWITCH = TT_SUPER+1;
	short TT_THIS = TT_SWITCH+1;
	short TT_THROW = TT_THIS+1;
	short TT_TRY = TT_THROW+1;
	short TT_WHILE = TT_TRY+1;
	/**
	 * 419 + 31 = 450 closes the Java word range, so the unused words from 501 stay outside it.
	 */
	short TT_JAVA_WORD_LAST = TT_WHILE + 31;
	
	/**
	 * 501 is only the lower bound; the words run 502-512, and the upper bound 513 is var plus one.
	 */
	short TT_UNUSED_WORD_INIT = 501;
	short TT_BYVALUE = TT_UNUSED_WORD_INIT+1;
	short TT_CAST = TT_BYVALUE+1;
	short TT_CONST = TT_CAST+1;
	short TT_FUTURE = TT_CONST+1;
	short TT_GENERIC = TT_FUTURE+1;
	short TT_GOTO = TT_GENERIC+1;
	short TT_INNER = TT_GOTO+1;
	short TT_OPERATOR = TT_INNER+1;
	short TT_OUTER = TT_OPERATOR+1;
	short TT_REST = TT_OUTER+1;
	short TT_VAR = TT_REST+1;
	short TT_UNUSED_WORD_LAST = TT_VAR+1;
	
	/**
	 * Codes 601-606 fall in no range, so every range test returns false for these marks.
	 */
	short TT_QUOTATION_MARK = 601;//"
	short TT_MULTISTRING_COMMENT_INIT1 = 602;// /**
	short TT_MULTISTRING_COMMENT_INIT2 = 603;// /*
	short TT_MULTISTRING_COMMENT_END = 604;// */
	short TT_ONESTRING_COMMENT = 605; // //
	short TT_APOSTROPHE = 606;
}
