package drarodex.struct.token;

import drarodex.struct.StringWithShort;

/**
 * Maps a numeric token type back to its name entry, for example to print a token type readably.
 * The class keeps no per-instance state and is used only through its static lookup.
 */
public class TokenTypeNameList
        implements TokenTypeConstants
{
    /**
     * Returns the table entry whose value equals locTokenType. It returns null when no entry has
     * that value, so callers printing the name must handle null. The scan is linear over the whole
     * table, not a keyed lookup. For example, 56 returns the TT_LITERAL_STRING entry, and 60
     * returns null.
     */
    public static StringWithShort getBy(int locTokenType)
    {
        // Null means no match yet. The same variable also stops the loop, so it must not be set to
        // a non-null default.
        StringWithShort locRetVal = null;
        // The null test ends the scan at the first match. With distinct values this changes only
        // the cost, not the result.
        for(int i = 0;(i < tokenNameCount) && (locRetVal == null); i++)
        {
            if(tokenNames[i].value == locTokenType)
                locRetVal = tokenNames[i];
        }
        return(locRetVal);
    }

    /**
     * Every value in this table is distinct, so each entry can be found. Entries are matched only
     * by value, so their order does not affect results. A new entry reusing an existing value
     * could never be returned by getBy, because the earlier entry with that value wins. Names
     * carry trailing spaces so most line up at 26 characters. Longer names keep their full length,
     * and a few are padded past 26, so output aligned on these strings is not uniform. The _INIT
     * and _LAST entries are listed too, so those boundary values also resolve to a name.
     */
    private static final StringWithShort[] tokenNames =
        {
        new StringWithShort("TT_EMPTY                  ", -1),

        // SEPARATOR
        new StringWithShort("TT_MACRO                  ", 304),
        new StringWithShort("TT_INIT_BRACE             ", 12),
        new StringWithShort("TT_END_BRACE              ", 13),
        new StringWithShort("TT_INIT_ROUND_BRACKET     ", 14),
        new StringWithShort("TT_END_ROUND_BRACKET      ", 15),
        new StringWithShort("TT_SEPARATOR_INIT         ", 11),
        new StringWithShort("TT_COMMA                  ", 19),
        new StringWithShort("TT_SEMICOLON              ", 20),
        new StringWithShort("TT_SEPARATOR_LAST         ", 29),


        // LITERALS
        new StringWithShort("TT_LITERAL_INIT           ", 50),
        new StringWithShort("TT_LITERAL_INT            ", 51),
        new StringWithShort("TT_LITERAL_LONG           ", 52),
        new StringWithShort("TT_LITERAL_CHAR           ", 53),
        new StringWithShort("TT_LITERAL_FLOAT          ", 54),
        new StringWithShort("TT_LITERAL_DOUBLE         ", 55),
        new StringWithShort("TT_LITERAL_STRING         ", 56),
        new StringWithShort("TT_LITERAL_BOOLEAN        ", 57),
        new StringWithShort("TT_LITERAL_LAST           ", 59),


        // OPERATORS
        new StringWithShort("TT_OPERATOR_LAST          ", 199),

        // MODIFICATORS
        new StringWithShort("TT_MODIFICATOR_LAST       ", 219),

        // UNUSED WORD
        new StringWithShort("TT_UNUSED_WORD_INIT       ", 501),
        new StringWithShort("TT_UNUSED_WORD_LAST       ", 513),

        // PRIMITIVE
    	new StringWithShort("TT_PRIMITIVE_LAST         ", 269),

        // ALL OPERATOR
        new StringWithShort("TT_OPERATOR_RRR_EQUAL     ", 133),
        new StringWithShort("TT_OPERATOR_RR_EQUAL      ", 132),
        new StringWithShort("TT_OPERATOR_LL_EQUAL      ", 131),
        new StringWithShort("TT_OPERATOR_EQ            ", 117),
        new StringWithShort("TT_OPERATOR_NE            ", 118),
        new StringWithShort("TT_OPERATOR_LE            ", 113),
        new StringWithShort("TT_OPERATOR_GE            ", 115),
        new StringWithShort("TT_OPERATOR_STAR_EQUAL    ", 126),
        new StringWithShort("TT_OPERATOR_DIVISION_EQUAL", 127),
        new StringWithShort("TT_OPERATOR_PERCENT_EQUAL ", 128),
        new StringWithShort("TT_OPERATOR_PLUS_EQUAL    ", 129),
        new StringWithShort("TT_OPERATOR_MINUS_EQUAL   ", 130),
        new StringWithShort("TT_OPERATOR_AND_EQUAL     ", 134),
        new StringWithShort("TT_OPERATOR_XOR_EQUAL     ", 135),
        new StringWithShort("TT_OPERATOR_OR_EQUAL      ", 136),
        new StringWithShort("TT_OPERATOR_EQUAL         ", 137),
        new StringWithShort("TT_OPERATOR_RRR           ", 111),
        new StringWithShort("TT_SQUARE_BRACKETS        ", 16),
        new StringWithShort("TT_OPERATOR_PLUS_PLUS     ", 100),
        new StringWithShort("TT_OPERATOR_MINUS_MINUS   ", 101),
        new StringWithShort("TT_OPERATOR_RR            ", 110),
        new StringWithShort("TT_OPERATOR_LL            ", 109),
        new StringWithShort("TT_OPERATOR_AND_AND       ", 122),
        new StringWithShort("TT_OPERATOR_OR_OR         ", 123),
        new StringWithShort("TT_INIT_SQUARE_BRACKET    ", 17),
        new StringWithShort("TT_END_SQUARE_BRACKET     ", 18),
        new StringWithShort("TT_OPERATOR_PLUS          ", 102),
        new StringWithShort("TT_OPERATOR_MINUS         ", 103),
        new StringWithShort("TT_OPERATOR_BIT_COMPLEMENT", 104),
        new StringWithShort("TT_OPERATOR_LOGICAL_COMPLEMENT", 105),
        new StringWithShort("TT_OPERATOR_STAR          ", 106),
        new StringWithShort("TT_OPERATOR_DIVISION      ", 107),
        new StringWithShort("TT_OPERATOR_PERCENT       ", 108),
        new StringWithShort("TT_OPERATOR_LT            ", 112),
        new StringWithShort("TT_OPERATOR_GT            ", 114),
        new StringWithShort("TT_OPERATOR_AND           ", 119),
        new StringWithShort("TT_OPERATOR_XOR           ", 120),
        new StringWithShort("TT_OPERATOR_OR            ", 121),
        new StringWithShort("TT_OPERATOR_QUESTION_MARK ", 124),
        new StringWithShort("TT_OPERATOR_COLON         ", 125),


        new StringWithShort("TT_FALSE                  ", 302),
        new StringWithShort("TT_TRUE                   ", 303),
        new StringWithShort("TT_NULL                   ", 412),
        new StringWithShort("TT_INSTANCEOF             ", 138),
        new StringWithShort("TT_ABSTRACT               ", 200),
        new StringWithShort("TT_FINAL                  ", 201),
        new StringWithShort("TT_NATIVE                 ", 202),
        new StringWithShort("TT_PRIVATE                ", 203),
        new StringWithShort("TT_PROTECTED              ", 204),
        new StringWithShort("TT_PUBLIC                 ", 205),
        new StringWithShort("TT_STATIC                 ", 206),
        new StringWithShort("TT_SYNCHRONIZED           ", 207),
        new StringWithShort("TT_TRANSIENT              ", 208),
        new StringWithShort("TT_VOLATILE               ", 209),
        new StringWithShort("TT_BOOLEAN                ", 250),
        new StringWithShort("TT_BYTE                   ", 251),
        new StringWithShort("TT_CHAR                   ", 252),
        new StringWithShort("TT_DOUBLE                 ", 253),
        new StringWithShort("TT_FLOAT                  ", 254),
        new StringWithShort("TT_INT                    ", 255),
        new StringWithShort("TT_LONG                   ", 256),
        new StringWithShort("TT_SHORT                  ", 257),
        new StringWithShort("TT_VOID                   ", 258),
        new StringWithShort("TT_STRING                 ", 259),
        new StringWithShort("TT_PACKAGE                ", 300),
        new StringWithShort("TT_IMPORT                 ", 301),
        new StringWithShort("TT_CLASS                  ", 311),
        new StringWithShort("TT_EXTENDS                ", 312),
        new StringWithShort("TT_IMPLEMENTS             ", 313),
        new StringWithShort("TT_INTERFACE              ", 314),
        new StringWithShort("TT_THROWS                 ", 315),
        new StringWithShort("TT_BREAK                  ", 401),
        new StringWithShort("TT_CASE                   ", 402),
        new StringWithShort("TT_CATCH                  ", 403),
        new StringWithShort("TT_CONTINUE               ", 404),
        new StringWithShort("TT_DEFAULT                ", 405),
        new StringWithShort("TT_DO                     ", 406),
        new StringWithShort("TT_ELSE                   ", 407),
        new StringWithShort("TT_FINALLY                ", 408),
        new StringWithShort("TT_FOR                    ", 409),
        new StringWithShort("TT_IF                     ", 410),
        new StringWithShort("TT_NEW                    ", 411),
        new StringWithShort("TT_RETURN                 ", 413),
        new StringWithShort("TT_SUPER                  ", 414),
        new StringWithShort("TT_SWITCH                 ", 415),
        new StringWithShort("TT_THIS                   ", 416),
        new StringWithShort("TT_THROW                  ", 417),
        new StringWithShort("TT_TRY                    ", 418),
        new StringWithShort("TT_WHILE                  ", 419),
        new StringWithShort("TT_BYVALUE                ", 502),
        new StringWithShort("TT_CAST                   ", 503),
        new StringWithShort("TT_CONST                  ", 504),
        new StringWithShort("TT_FUTURE                 ", 505),
        new StringWithShort("TT_GENERIC                ", 506),
        new StringWithShort("TT_GOTO                   ", 507),
        new StringWithShort("TT_INNER                  ", 508),
        new StringWithShort("TT_OPERATOR               ", 509),
        new StringWithShort("TT_OUTER                  ", 510),
        new StringWithShort("TT_REST                   ", 511),
        new StringWithShort("TT_VAR                    ", 512),
        new StringWithShort("TT_UNDEFINED              ", 0),
        new StringWithShort("TT_COMMENT                ", 1),
        new StringWithShort("TT_SPACE                  ", 2),
        new StringWithShort("TT_APOSTROPHE             ", 606),
        new StringWithShort("TT_QUOTATION_MARK         ", 601),
        new StringWithShort("TT_MULTISTRING_COMMENT_INIT1", 602),
        new StringWithShort("TT_MULTISTRING_COMMENT_INIT2", 603),
        new StringWithShort("TT_MULTISTRING_COMMENT_END  ", 604),
        new StringWithShort("TT_ONESTRING_COMMENT        ", 605),
                               };
    /**
     * This must stay below the tokenNames declaration. Static fields are set up in textual order,
     * and reading tokenNames by simple name before it is declared does not compile. The count is
     * taken once at class load, so it always equals the table length.
     */
    private static int tokenNameCount = tokenNames.length;



}
