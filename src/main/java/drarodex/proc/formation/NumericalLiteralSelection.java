package drarodex.proc.formation;

import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.source.SourceText;
import drarodex.struct.token.SourceToken;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.TokenLocation;

/**
 * Конвертор числовых литералов.
 */
public class NumericalLiteralSelection extends SyntacticalAnalize {

    private NumericalLiteralSelection(SyntaxErrorOutput sed,TokenStream ts) {
        super(sed,ts);
    }

    protected final String getBundleName() {
        return "drarodex.proc.formation.NumericalLiteralSelection";
    }

    /**
     * @return тип литерала по умолчанию: целый, либо double, если литерал не
     *         шестнадцатеричный и содержит экспоненту
     */
    protected int getDefaultType(String numericalToken) {
        int count = numericalToken.length();
        // TT_LITERAL_INT is the default. TT_LITERAL_DOUBLE is chosen for a non-hex token with 'e' or
        // 'E' after the first character. For example, "1e5" gives double and "0x1E" gives int.
        int defaultType = TT_LITERAL_INT;
        if (count>1) {
            char f = numericalToken.charAt(0);
            char s1 = numericalToken.charAt(1);
            if (!(f=='0'&&(s1=='x'||s1=='X'))&&
                (numericalToken.indexOf('e')>0||numericalToken.indexOf('E')>0))
                defaultType = TT_LITERAL_DOUBLE;
        }
        return defaultType;
    }

    /**
     * @param defaultType тип по умолчанию
     * @return тип, соответствующий окончанию токена, или defaultType,
     * если окончание не задаёт тип
     */
    protected int getType(int defaultType,String numericalToken) {
        // The last character decides the type. For example, "10L" gives long, "2.5f" gives float,
        // and "7" keeps the default. In a hex literal F and D are digits, so only L is a suffix there.
        char c = numericalToken.charAt(numericalToken.length()-1);
        boolean hex = numericalToken.length()>1&&numericalToken.charAt(0)=='0'&&
            (numericalToken.charAt(1)=='x'||numericalToken.charAt(1)=='X');
        if (hex&&c!='L'&&c!='l') c = '0';
        int type;
        switch (c) {
            case 'L':
            case 'l':
                type = TT_LITERAL_LONG;
                break;
            case 'F':
            case 'f':
                type = TT_LITERAL_FLOAT;
                break;
            case 'D':
            case 'd':
                type = TT_LITERAL_DOUBLE;
                break;
            default: type = defaultType;
        }
        return type;
    }

    /**
     * @return true, если токен оканчивается на 'e' или 'E' и не является
     * шестнадцатеричным литералом
     */
    protected boolean isCaseE(String numericalToken) {
        int count = numericalToken.length();
        boolean result = false;
        // For example, "1e" matches and "0x1e" does not.
        if (count>1) { // первым же быть не может
            char s = numericalToken.charAt(count-1);
            char f = numericalToken.charAt(0);
            char s1 = numericalToken.charAt(1);
            if ((s=='e'||s=='E')&&!(f=='0'&&(s1=='x'||s1=='X'))) result = true;
        }
        return result;
    }

    /**
     * Возвращает true, если данный токен может образовывать правильное число.
     */
    protected boolean isMayBeNumber(SourceToken token) {
        boolean result = false;
        char c = token.text.charAt(0);
        // A token starting with a digit, such as "5", or a dot followed by a digit, such as ".5",
        // can be a number.
        if (Character.digit(c,10)>=0||
            c=='.'&&token.text.length()>1&&Character.digit(token.text.charAt(1),10)>=0)
            result = true;
        return result;
    }

    /**
     * Выбор лексем из строки.
     *
     * @param  lineNumber номер строки
     * @param  stl список лексем
     * @throws ManyErrorException
     */
    protected void process(int lineNumber,SourceTokenList stl) throws
        ManyErrorException {
        int number = stl.getNumber();
        SourceToken sourceToken,sourceToken1;
        boolean alreadyHandled;
        int i = 0;
        int type;
        while (i<number) {
            alreadyHandled = false;
            int oldi = i;
            sourceToken = stl.get(i);
            if (sourceToken.type==TT_UNDEFINED&&isMayBeNumber(sourceToken)) {
                // The sign and exponent were split into separate tokens. For example, "1e", "-"
                // and "5" become "1e-5".
                if (isCaseE(sourceToken.text)) { // склеиваем экспоненту со знаком и порядком
                    if (i+2<number) {
                        sourceToken1 = stl.get(i+1);
                        SourceToken sourceToken2 = stl.get(i+2);
                        if ((sourceToken1.type==TT_OPERATOR_PLUS||
                             sourceToken1.type==TT_OPERATOR_MINUS)&& // знак порядка
                             sourceToken2.type==TT_UNDEFINED&&
                             isMayBeNumber(sourceToken2)) {
                            String resultingWord =
                                sourceToken.text+
                                sourceToken1.text+
                                sourceToken2.text;
                            sourceToken = new SourceToken(TT_UNDEFINED,resultingWord);
                            SourceToken emptyToken = new SourceToken();
                            // The two consumed positions are filled with empty tokens instead of
                            // being removed, so the token indices of the line stay unchanged. i
                            // then skips past them.
                            stl.replace(sourceToken,i);
                            stl.replace(emptyToken,i+1);
                            stl.replace(emptyToken,i+2);
                            i += 2;
                        } else alreadyHandled = true;
                    } else alreadyHandled = true;
                }
                if (!alreadyHandled) {
                    // определили умолчательный тип
                    int defaultType = getDefaultType(sourceToken.text);
                    // определили тип по окончанию
                    type = getType(defaultType,sourceToken.text);
                    // An L suffix on a literal with an exponent is an error, for example "1e5L".
                    if (type==TT_LITERAL_LONG&&defaultType!=TT_LITERAL_INT)
                        alreadyHandled = true; // error
                    else {
                        int dotNo = sourceToken.text.indexOf('.');
                        if (dotNo>=0) {
                            // A dot turns an integer default into double, for example "1.5".
                            // "1.5L" and literals with two dots such as "1.2.3" are errors.
                            if (type==TT_LITERAL_INT) type = TT_LITERAL_DOUBLE;
                            else if (type==TT_LITERAL_LONG)
                                alreadyHandled = true;
                            if (dotNo!=sourceToken.text.lastIndexOf('.')) alreadyHandled = true;
                            if (sourceToken.text.length()==1) alreadyHandled = true;
                        }
                    }
                    if (!alreadyHandled) sourceToken.type = (short)type;
                }
                // The error uses oldi, the index the literal had before any merge.
                if (alreadyHandled) outError("dia.wrongLiteral",new TokenLocation(lineNumber,oldi));
            }
            i++;
        }
    }

    /**
     * Непосредственно вызов конвертора. Является непосредственным выполнителем
     * вызова конвертора числовых литералов.
     *
     * @param  sed SyntaxErrorOutput
     * @param  ts  TokenStream
     * @throws ManyErrorException
     */
    public static void select(SyntaxErrorOutput sed,TokenStream ts) throws
        ManyErrorException {
        // Errors are collected in a child output and merged into sed in the finally block, even
        // when ManyErrorException escapes.
        SyntaxErrorOutput localOutput = new SyntaxErrorOutput(sed);
        NumericalLiteralSelection nls = new NumericalLiteralSelection(localOutput,ts);
        ts.init(); // проходим с самого начала
        try { // finally
            nls.selectLiterals();
        } finally { // try
            sed.verify(localOutput);
        }
    }

    /**
     * Выбор лексем из всего исходника. Обходит все строки SourceText и для
     * каждой вызывает process.
     *
     * @throws ManyErrorException
     */
    protected void selectLiterals() throws ManyErrorException {
        SourceText st = ts.getSourceText();
        int lineNumber = st.getNumber();
        for (int i = 0;i<lineNumber;i++)
            process(i,st.get(i));
    }

}
