/*
 * Maps a numeric token type to a labelled entry holding that type's constant name, for showing
 * token types as readable text. A single static table pairs each constant from TokenTypeConstants
 * with its own name. getBy scans that table for the requested value. The table and its cached
 * length are built once when the class is initialised, so no setup call is needed before getBy.
 * After that nothing writes to either field.
 */
package drarodex.struct.token;

import drarodex.struct.StringWithShort;

/**
 * Implementing TokenTypeConstants brings every TT_ constant into scope unqualified, which lets the
 * table below name each constant directly. The class has no instance state, and its only entry
 * point is the static getBy.
 */
public class TokenTypeNameList
        implements TokenTypeConstants
{
    /**
     * Returns the table entry whose value equals locTokenType, or null when no entry has that
     * value, so callers must check for null before using the result. The lookup is a linear scan
     * in table order. For example, passing TT_COMMA returns the entry labelled "TT_COMMA" after
     * checking the eight entries placed before it.
     */
    public static StringWithShort getBy(int locTokenType)
    {
        // Null doubles as the "not found yet" marker, and it is also the result when the whole
        // table is scanned without a match.
        StringWithShort locRetVal = null;
        // The loop stops at the first match, because the second condition fails as soon as
        // locRetVal is set. If two constants share the same numeric value, the one listed earlier
        // in the table is always the one returned. The later one can never be reached through
        // getBy.
        for(int i = 0;(i < tokenNameCount) && (locRetVal == null); i++)
        {
            // The match is made only on the numeric value; the label string plays no part in the
            // lookup.
            if(tokenNames[i].value == locTokenType)
                locRetVal = tokenNames[i];
        }
        // A single exit point returns either the first matching entry or the untouched null.
        return(locRetVal);
    }

    /**
     * Each entry pairs a constant's name with that constant's value. Most labels are padded with
     * trailing spaces to a common width of 26 characters, so printed labels line up in a column. A
     * few longer names, such as the logical-complement and multi-line comment entries, are wider,
     * so printed output will not line up for them. Entries are grouped under the section comments,
     * but getBy does not depend on any ordering except for the first-match rule on shared values.
     * Adding a new constant means adding a line here, or getBy will return null for it.
     */
    private static final StringWithShort[] tokenNames =
        {
        new StringWithShort("TT_EMPTY                  ", TT_EMPTY),

        // SEPARATOR
        new StringWithShort("TT_MACRO                  ", TT_MACRO),
        new StringWithShort("TT_INIT_BRACE             ", TT_INIT_BRACE),
        new StringWithShort("TT_END_BRACE              ", TT_END_BRACE),
        new StringWithShort("TT_INIT_ROUND_BRACKET     ", TT_INIT_ROUND_BRACKET),
        new StringWithShort("TT_END_ROUND_BRACKET      ", TT_END_ROUND_BRACKET),
        new StringWithShort("TT_SEPARATOR_INIT         ", TT_SEPARATOR_INIT),
        new StringWithShort("TT_COMMA                  ", TT_COMMA),
        new StringWithShort("TT_SEMICOLON              ", TT_SEMICOLON),
        new StringWithShort("TT_SEPARATOR_LAST         ", TT_SEPARATOR_LAST),


        // LITERALS
        new StringWithShort("TT_LITERAL_INIT           ", TT_LITERAL_INIT),
        new StringWithShort("TT_LITERAL_INT            ", TT_LITERAL_INT),
        new StringWithShort("TT_LITERAL_LONG           ", TT_LITERAL_LONG),
        new StringWithShort("TT_LITERAL_CHAR           ", TT_LITERAL_CHAR),
        new StringWithShort("TT_LITERAL_FLOAT          ", TT_LITERAL_FLOAT),
        new StringWithShort("TT_LITERAL_DOUBLE         ", TT_LITERAL_DOUBLE),
        new StringWithShort("TT_LITERAL_STRING         ", TT_LITERAL_STRING),
        new StringWithShort("TT_LITERAL_BOOLEAN        ", TT_LITERAL_BOOLEAN),
        new StringWithShort("TT_LITERAL_LAST           ", TT_LITERAL_LAST),


        // OPERATORS
        new StringWithShort("TT_OPERATOR_LAST          ", TT_OPERATOR_LAST),

        // MODIFICATORS
        new StringWithShort("TT_MODIFICATOR_LAST       ", TT_MODIFICATOR_LAST),

        // UNUSED WORD
        new StringWithShort("TT_UNUSED_WORD_INIT       ", TT_UNUSED_WORD_INIT),
        new StringWithShort("TT_UNUSED_WORD_LAST       ", TT_UNUSED_WORD_LAST),

        // PRIMITIVE
    	new StringWithShort("TT_PRIMITIVE_LAST         ", TT_PRIMITIVE_LAST),

        // ALL OPERATOR
        new StringWithShort("TT_OPERATOR_RRR_EQUAL     ", TT_OPERATOR_RRR_EQUAL),
        new StringWithShort("TT_OPERATOR_RR_EQUAL      ", TT_OPERATOR_RR_EQUAL),
        new StringWithShort("TT_OPERATOR_LL_EQUAL      ", TT_OPERATOR_LL_EQUAL),
        new StringWithShort("TT_OPERATOR_EQ            ", TT_OPERATOR_EQ),
        new StringWithShort("TT_OPERATOR_NE            ", TT_OPERATOR_NE),
        new StringWithShort("TT_OPERATOR_LE            ", TT_OPERATOR_LE),
        new StringWithShort("TT_OPERATOR_GE            ", TT_OPERATOR_GE),
        new StringWithShort("TT_OPERATOR_STAR_EQUAL    ", TT_OPERATOR_STAR_EQUAL),
        new StringWithShort("TT_OPERATOR_DIVISION_EQUAL", TT_OPERATOR_DIVISION_EQUAL),
        new StringWithShort("TT_OPERATOR_PERCENT_EQUAL ", TT_OPERATOR_PERCENT_EQUAL),
        new StringWithShort("TT_OPERATOR_PLUS_EQUAL    ", TT_OPERATOR_PLUS_EQUAL),
        new StringWithShort("TT_OPERATOR_MINUS_EQUAL   ", TT_OPERATOR_MINUS_EQUAL),
        new StringWithShort("TT_OPERATOR_AND_EQUAL     ", TT_OPERATOR_AND_EQUAL),
        new StringWithShort("TT_OPERATOR_XOR_EQUAL     ", TT_OPERATOR_XOR_EQUAL),
        new StringWithShort("TT_OPERATOR_OR_EQUAL      ", TT_OPERATOR_OR_EQUAL),
        new StringWithShort("TT_OPERATOR_EQUAL         ", TT_OPERATOR_EQUAL),
        new StringWithShort("TT_OPERATOR_RRR           ", TT_OPERATOR_RRR),
        new StringWithShort("TT_SQUARE_BRACKETS        ", TT_SQUARE_BRACKETS),
        new StringWithShort("TT_OPERATOR_PLUS_PLUS     ", TT_OPERATOR_PLUS_PLUS),
        new StringWithShort("TT_OPERATOR_MINUS_MINUS   ", TT_OPERATOR_MINUS_MINUS),
        new StringWithShort("TT_OPERATOR_RR            ", TT_OPERATOR_RR),
        new StringWithShort("TT_OPERATOR_LL            ", TT_OPERATOR_LL),
        new StringWithShort("TT_OPERATOR_AND_AND       ", TT_OPERATOR_AND_AND),
        new StringWithShort("TT_OPERATOR_OR_OR         ", TT_OPERATOR_OR_OR),
        new StringWithShort("TT_INIT_SQUARE_BRACKET    ", TT_INIT_SQUARE_BRACKET),
        new StringWithShort("TT_END_SQUARE_BRACKET     ", TT_END_SQUARE_BRACKET),
        new StringWithShort("TT_OPERATOR_PLUS          ", TT_OPERATOR_PLUS),
        new StringWithShort("TT_OPERATOR_MINUS         ", TT_OPERATOR_MINUS),
        new StringWithShort("TT_OPERATOR_BIT_COMPLEMENT", TT_OPERATOR_BIT_COMPLEMENT),
        new StringWithShort("TT_OPERATOR_LOGICAL_COMPLEMENT", TT_OPERATOR_LOGICAL_COMPLEMENT),
        new StringWithShort("TT_OPERATOR_STAR          ", TT_OPERATOR_STAR),
        new StringWithShort("TT_OPERATOR_DIVISION      ", TT_OPERATOR_DIVISION),
        new StringWithShort("TT_OPERATOR_PERCENT       ", TT_OPERATOR_PERCENT),
        new StringWithShort("TT_OPERATOR_LT            ", TT_OPERATOR_LT),
        new StringWithShort("TT_OPERATOR_GT            ", TT_OPERATOR_GT),
        new StringWithShort("TT_OPERATOR_AND           ", TT_OPERATOR_AND),
        new StringWithShort("TT_OPERATOR_XOR           ", TT_OPERATOR_XOR),
        new StringWithShort("TT_OPERATOR_OR            ", TT_OPERATOR_OR),
        new StringWithShort("TT_OPERATOR_QUESTION_MARK ", TT_OPERATOR_QUESTION_MARK),
        new StringWithShort("TT_OPERATOR_COLON         ", TT_OPERATOR_COLON),


        new StringWithShort("TT_FALSE                  ", TT_FALSE),
        new StringWithShort("TT_TRUE                   ", TT_TRUE),
        new StringWithShort("TT_NULL                   ", TT_NULL),
        new StringWithShort("TT_INSTANCEOF             ", TT_INSTANCEOF),
        new StringWithShort("TT_ABSTRACT               ", TT_ABSTRACT),
        new StringWithShort("TT_FINAL                  ", TT_FINAL),
        new StringWithShort("TT_NATIVE                 ", TT_NATIVE),
        new StringWithShort("TT_PRIVATE                ", TT_PRIVATE),
        new StringWithShort("TT_PROTECTED              ", TT_PROTECTED),
        new StringWithShort("TT_PUBLIC                 ", TT_PUBLIC),
        new StringWithShort("TT_STATIC                 ", TT_STATIC),
        new StringWithShort("TT_SYNCHRONIZED           ", TT_SYNCHRONIZED),
        new StringWithShort("TT_TRANSIENT              ", TT_TRANSIENT),
        new StringWithShort("TT_VOLATILE               ", TT_VOLATILE),
        new StringWithShort("TT_BOOLEAN                ", TT_BOOLEAN),
        new StringWithShort("TT_BYTE                   ", TT_BYTE),
        new StringWithShort("TT_CHAR                   ", TT_CHAR),
        new StringWithShort("TT_DOUBLE                 ", TT_DOUBLE),
        new StringWithShort("TT_FLOAT                  ", TT_FLOAT),
        new StringWithShort("TT_INT                    ", TT_INT),
        new StringWithShort("TT_LONG                   ", TT_LONG),
        new StringWithShort("TT_SHORT                  ", TT_SHORT),
        new StringWithShort("TT_VOID                   ", TT_VOID),
        new StringWithShort("TT_STRING                 ", TT_STRING),
        new StringWithShort("TT_PACKAGE                ", TT_PACKAGE),
        new StringWithShort("TT_IMPORT                 ", TT_IMPORT),
        new StringWithShort("TT_CLASS                  ", TT_CLASS),
        new StringWithShort("TT_EXTENDS                ", TT_EXTENDS),
        new StringWithShort("TT_IMPLEMENTS             ", TT_IMPLEMENTS),
        new StringWithShort("TT_INTERFACE              ", TT_INTERFACE),
        new StringWithShort("TT_THROWS                 ", TT_THROWS),
        new StringWithShort("TT_BREAK                  ", TT_BREAK),
        new StringWithShort("TT_CASE                   ", TT_CASE),
        new StringWithShort("TT_CATCH                  ", TT_CATCH),
        new StringWithShort("TT_CONTINUE               ", TT_CONTINUE),
        new StringWithShort("TT_DEFAULT                ", TT_DEFAULT),
        new StringWithShort("TT_DO                     ", TT_DO),
        new StringWithShort("TT_ELSE                   ", TT_ELSE),
        new StringWithShort("TT_FINALLY                ", TT_FINALLY),
        new StringWithShort("TT_FOR                    ", TT_FOR),
        new StringWithShort("TT_IF                     ", TT_IF),
        new StringWithShort("TT_NEW                    ", TT_NEW),
        new StringWithShort("TT_RETURN                 ", TT_RETURN),
        new StringWithShort("TT_SUPER                  ", TT_SUPER),
        new StringWithShort("TT_SWITCH                 ", TT_SWITCH),
        new StringWithShort("TT_THIS                   ", TT_THIS),
        new StringWithShort("TT_THROW                  ", TT_THROW),
        new StringWithShort("TT_TRY                    ", TT_TRY),
        new StringWithShort("TT_WHILE                  ", TT_WHILE),
        new StringWithShort("TT_BYVALUE                ", TT_BYVALUE),
        new StringWithShort("TT_CAST                   ", TT_CAST),
        new StringWithShort("TT_CONST                  ", TT_CONST),
        new StringWithShort("TT_FUTURE                 ", TT_FUTURE),
        new StringWithShort("TT_GENERIC                ", TT_GENERIC),
        new StringWithShort("TT_GOTO                   ", TT_GOTO),
        new StringWithShort("TT_INNER                  ", TT_INNER),
        new StringWithShort("TT_OPERATOR               ", TT_OPERATOR),
        new StringWithShort("TT_OUTER                  ", TT_OUTER),
        new StringWithShort("TT_REST                   ", TT_REST),
        new StringWithShort("TT_VAR                    ", TT_VAR),
        new StringWithShort("TT_UNDEFINED              ", TT_UNDEFINED),
        new StringWithShort("TT_COMMENT                ", TT_COMMENT),
        new StringWithShort("TT_SPACE                  ", TT_SPACE),
        new StringWithShort("TT_APOSTROPHE             ", TT_APOSTROPHE),
        new StringWithShort("TT_QUOTATION_MARK         ", TT_QUOTATION_MARK),
        new StringWithShort("TT_MULTISTRING_COMMENT_INIT1", TT_MULTISTRING_COMMENT_INIT1),
        new StringWithShort("TT_MULTISTRING_COMMENT_INIT2", TT_MULTISTRING_COMMENT_INIT2),
        new StringWithShort("TT_MULTISTRING_COMMENT_END  ", TT_MULTISTRING_COMMENT_END),
        new StringWithShort("TT_ONESTRING_COMMENT        ", TT_ONESTRING_COMMENT),
                               };
    /**
     * This field must stay declared after tokenNames. Java runs static initialisers in source
     * order, so if this line came first, tokenNames would still be null here and class
     * initialisation would fail. The count is taken once, at initialisation, as the array's
     * length.
     */
    private static int tokenNameCount = tokenNames.length;



}
