package drarodex.proc.formation;

import drarodex.struct.internal.Body;
import drarodex.struct.internal.DeclaredInnerClass;
import drarodex.struct.internal.DeclaredParameter;
import drarodex.struct.internal.Operand;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.replacing.ReplacingTextList;
import drarodex.struct.token.SourceToken;
import drarodex.struct.token.Token;
import drarodex.struct.token.TokenLocation;

/**
 * Нисходящий рекурсивный парсинг последовательности операторов тела метода.
 */
public class MethodProcessor extends BodyProcessor {
    /**
     * Конструктор
     *
     * @param  sed являтеся частью конструктора суперкласса
     * @param  ts  являтеся частью конструктора суперкласса
     * @param  ds  являтеся частью конструктора суперкласса
     * @param  rtl являтеся частью конструктора суперкласса
     */
    protected MethodProcessor(SyntaxErrorOutput sed, TokenStream ts,
                              DeclarationShell ds, ReplacingTextList rtl) {
        super(sed, ts, ds, rtl);
    }

    /**
     * @return имя бандла сообщений об ошибках, используемого при обработке
     *         операторов
     */
    protected String getBundleName() {
        // The bundle name is this class's own qualified name, so error keys such as
        // "processBlock.noInitBrace" are looked up in the bundle of the same name.
        return "drarodex.proc.formation.MethodProcessor";
    }

    /**
     * Разбирает выражение, начинающееся с текущей лексемы.
     *
     * @return Operand
     * @throws ManyErrorException
     * @throws WrongOperandException
     */
    Operand getExpressionOperand() throws
        ManyErrorException, WrongOperandException {
        // The expression is parsed from the current token's location with the same error output,
        // stream, declarations and replacement list as the statement parser.
        return ExpressionProcessor.process(sed, ts, ds, rtl, t.location);
    }

    /**
     * Определяет, является ли данный лексический элемент оператором
     * присваивания из списка java-операторов присваивания или нет.
     */
    boolean isAsignmentOperator(Token t) {
        // The range holds twelve token types, one for each Java assignment operator.
        return t.type>=TT_ASIGNMENT_OPERATOR_INIT && t.type<=TT_ASIGNMENT_OPERATOR_LAST;
    }

    /**
     * Пропускает лексемы до закрывающей фигурной скобки блока, открытого
     * после текущей позиции.
     *
     * <p>Если при этом закончится список лексических элементов, то метод
     * завершается.
     */
    void omitBlock() {
        // While authenticNesting is 1, no opening brace has been seen yet, so tokens before the
        // block's own brace are skipped without counting.
        int authenticNesting = 1;
        int nestingLevel = 0;
        // The loop ends once the depth returns to zero after the first brace, or at the end of the
        // token list, where the depth is forced to -1 and the flag cleared.
        while (nestingLevel>0||authenticNesting==1)
            switch (getNextToken().type) {
                case TT_INIT_BRACE: // открывающая фигурная скобка
                    ++nestingLevel;
                    authenticNesting = 0;
                    break;
                case TT_END_BRACE: // закрывающая фигурная скобка
                    --nestingLevel;
                    break;
                case TT_EMPTY: // конец списка лексем
                    nestingLevel = -1;
                    authenticNesting = 0;
            }
    }

    /**
     * Инициализация и вызов парсинга.
     *
     * @param  sed SyntaxErrorOutput
     * @param  ts  TokenStream
     * @param  ds  DeclarationShell
     * @param  rtl ReplacingTextList
     * @param  firstInit TokenLocation
     * @param  lastFinish TokenLocation
     * @return объект Body
     * @throws ManyErrorException
     */
    public static Body process(SyntaxErrorOutput sed, TokenStream ts,
                               DeclarationShell ds, ReplacingTextList rtl,
                               TokenLocation firstInit,
                               TokenLocation lastFinish)
        throws ManyErrorException {
        // Errors are collected in a child output and merged into sed in the finally block, so they
        // are reported even when ManyErrorException escapes.
        SyntaxErrorOutput localOutput = new SyntaxErrorOutput(sed);
        // The stream is limited to firstInit..lastFinish, so parsing cannot run past the method
        // body.
        TokenStream tsForPass = new TokenStream(ts, firstInit, lastFinish);
        MethodProcessor mdPass = new MethodProcessor(localOutput, tsForPass, ds, rtl);
        Body b = null;
        try { // finally
            b = mdPass.processBlockBody();
        } finally { // try
            sed.verify(localOutput);
        }
        return b;
    }

    /**
     * Процедура обработки списка выражений, разделённых запятыми.
     *
     * @throws ManyErrorException
     * @throws WrongOperandException
     */
    void processAssignmentList() throws
        ManyErrorException, WrongOperandException {
        boolean started = true;
        while (started) {
            // список заканчивается на ";" или ")"
            if (t.type!=TT_SEMICOLON&&t.type!=TT_END_ROUND_BRACKET) {
                set(getExpressionOperand().last);
                nextToken();
                // A comma continues the list. Any other token ends it and is left for the caller
                // to read.
                if (getNextToken().type==TT_COMMA) // запятая
                    nextToken();
                else started = false;
            } else started = false;
        }
    }

    /**
     * Процедура обработки блока - последовательности java-операторов в фигурной
     * скобке, т.е. возможно, блочного оператора.
     *
     * @throws ManyErrorException
     * @throws WrongOperandException
     */
    void processBlock() throws ManyErrorException, WrongOperandException {
        // processBlockBody leaves the current token on the closing brace, which is checked below.
        if (getNextToken().type!=TT_INIT_BRACE)
            outError2B("processBlock.noInitBrace");
        processBlockBody();
        if (t.type!=TT_END_BRACE)
            outError2B("processBlock.noEndBrace");
    }

    /**
     * Процедура обработки блока - последовательности java-операторов до
     * закрывающей фигурной скобки, которая не включается.
     *
     * @return Body от первой до последней лексемы операторов или null, если
     *         операторов нет
     * @throws ManyErrorException
     */
    Body processBlockBody() throws ManyErrorException {
        Body result = null;
        TokenLocation first = null;
        TokenLocation last = null;
        // The local variable count is saved so that variables declared inside this block leave
        // scope when it ends, even when an exception passes through.
        int initialSavePar = ds.getLocalParNumber();
        try { // finally
            // Stops at the closing brace without consuming it, or at the end of the stream.
            while (nextToken()&&t.type!=TT_END_BRACE) { // try
                if (first==null) first = t.location;
                processOperator();
                // last is the location where the last statement finished. The returned Body spans
                // from the first statement's start to that point.
                last = t.location;
            }
        } finally { // try
            ds.removeParAbove(initialSavePar);
        }
        // A block with no statements yields null rather than an empty Body.
        if (last!=null) result = new Body(first,last);
        return result;
    }

    /**
     * Процедура обработки нисходящей последовательности объявления переменных.
     *
     * @throws ManyErrorException
     * @throws WrongOperandException
     */
    void processDeclarationList() throws
        ManyErrorException, WrongOperandException {
        processDeclarationList(0);
    }

    /**
     * Процедура обработки нисходящей последовательности объявления переменных.
     *
     * <p>После обработки объявленные переменные добавлены в список локальных
     * параметров ds.
     *
     * @param  modifers накопитель модификаторов
     * @throws ManyErrorException
     * @throws WrongOperandException
     */
    void processDeclarationList(int modifers) throws
        ManyErrorException,WrongOperandException {
        // вычисляем модификаторы, если они есть
        while (t.isModifier()) {
            modifers = t.getNewModifier(modifers);
            nextToken();
        }
        // A wrong type is reported through outError2, and parsing continues only if that call
        // returns.
        if (!t.isDataType()||ds.d.isWrongType(t.text))
            outError2("processDeclarationList.wrongType",t);
        String longType = ds.d.getFullTypeName(getDataTypeString(t.text,true));
        if (longType==null||longType.length()==0)
            outError2("processDeclarationList.wrongType",t);
        if (t.isJavaToken())
            outError2("processDeclarationList.wrongDeclaration",t);
        boolean started = true;
        while (started) {
            if (t.type!=TT_SEMICOLON) {
                String parName = t.text; // последнее имя текстуальное
                TokenLocation tl = t.location;
                String parType = getDataTypeString(longType,false);
                if (parType.length()==0)
                    outError2("processDeclarationList.wrongType",tl);
                if (isAsignmentOperator(t)) { // если оператор присваивания
                    TokenLocation operatorLocation = t.location;
                    if (getNextToken().type==TT_INIT_BRACE) { // инициализация в фигурных скобках
                        set(Initializer.process(sed,ts,ds,rtl,t.location,null,parType).last);
                        nextToken();
                    } else { // обработка выражения
                        Operand operand = getExpressionOperand();
                        set(operand.last);
                        nextToken();
                        // An error is reported only when the types need a convertor and the
                        // operand does not already carry one.
                        if (ds.isConvertorNeeded(operand.type,parType)&&
                           !isConverted(operand,parType)) //если не совпали типы и оператора нет
                            outError2("processDeclarationList.noConvertor",operatorLocation,new Object[] {operand.type,parType});
                    }
                    nextToken(); // в любом случае изымаем лексему после присваивания
                }
                // The variable is added only after its initializer has been parsed, so the
                // initializer is resolved without it. Modifiers apply to every name in a
                // comma-separated list.
                ds.addLocalPar(new DeclaredParameter(parType,parName,modifers));
                if (t.type==TT_COMMA) // если после объявления запятая
                    nextToken(); // изымаем следующий и продолжаем цикл, иначе выходим
                else started = false;
            } else started = false;
        }
    }

    /**
     * Обработка начала заголовка оператора for: определяет, начинается ли он
     * со списка присваиваний или с объявления переменных, и обрабатывает
     * соответствующий список.
     */
    void processDeclarationOrAssignmentList() throws
        ManyErrorException, WrongOperandException {
        // This is a lookahead. The token after the possible type name decides whether the header
        // starts with assignments or declarations, and the position is restored before either list
        // is parsed.
        TokenLocation firstLocation = t.location;
        nextToken();
        getDataTypeString(t.text,false);
        Token tempt = t;
        set(firstLocation);
        nextToken();
        nextToken();
        if (isAsignmentOperator(tempt))
            processAssignmentList();
        else processDeclarationList();
    }

    /**
     * Процедура вычисления выражения-оператора.
     * <p>Вызывается из <code>processNonJavaOperator</code>.
     */
    void processExpression() throws ManyErrorException,
                                           WrongOperandException {
        set(getExpressionOperand().last);
        // Repositions the stream to the end of the parsed expression, so the next read sees the
        // token that follows it.
        nextToken();
        if (getNextToken().type!=TT_SEMICOLON)
            outError2B("processNonJavaOperator.noSemicolon");
    }

    /**
     * Процедура обработки локального класса.
     * <code>t</code> указывает на ключевое слово class.
     */
    void processLocalClass(int id) throws ManyErrorException, WrongOperandException {
        DeclaredInnerClass dic = new DeclaredInnerClass(id,ds);
        // The local class takes the name of the enclosing element.
        String localClassName = ds.d.getElement(ds.elementIndex).name;
        Body b = FirstPass.getForLocalClass(sed,ts,ds.d,t.location,dic,
            localClassName);
        // A null body means the local class failed to parse. The exception makes processOperator
        // skip to the end of the statement.
        if (b==null) throw new WrongOperandException();
        set(b.last);
        nextToken();
    }

    /**
     * Процедура разбора инструкций-элементов, не начинающихся с java-операторов.
     * <p>Сюда относятся выражения (включая вызов метода), объявление
     * переменных и локального класса.
     */
    void processNonJavaOperator() throws ManyErrorException,
                                                WrongOperandException {
        // This is a one-token lookahead. A colon after the first token marks a statement label,
        // and the labelled statement is then parsed as the next statement.
        SourceToken tempt = t;
        nextToken();
        if (t.type==TT_OPERATOR_COLON) return;
        // Any operator in the first two tokens, a first token new, or a following '(', '[' or
        // this, means the statement is an expression. Otherwise it starts with optional modifiers
        // and is a declaration or a local class.
        if (tempt.isOperator()||
            tempt.type==TT_NEW||
            t.type==TT_INIT_ROUND_BRACKET||
            t.isOperator()||
            t.type==TT_INIT_SQUARE_BRACKET||
            t.type==TT_THIS)
        {
            // The lookahead token is returned so the expression parser starts from the first
            // token.
            backToken();
            processExpression();
        } else {
            backToken();
            int id = 0;
            while (t.isModifier()) {
                id = t.getNewModifier(id);
                nextToken();
            }
            if (t.type==TT_CLASS) // ключевое слово class
                processLocalClass(id);
            else processDeclarationList(id);
        }
    }

    /**
     * Обрабатывает один оператор, начинающийся с текущей лексемы.
     * <p>При ошибке разбора пропускает лексемы до конца оператора или границы
     * блока.
     */
    void processOperator() throws ManyErrorException {
        try {
            switch (t.type) { // выбор начального оператора блока
                case TT_SEMICOLON: // пустой оператор
                    break;
                case TT_INIT_BRACE: // оператор блок
                    // A nested block is parsed in place. Its closing brace becomes the current
                    // token, so the enclosing loop reads past it.
                    processBlockBody();
                    break;
                case TT_BREAK: // операторы break и continue
                case TT_CONTINUE:
                    process_BreakContinue();
                    break;
                case TT_WHILE: // классические операторы while, do, for, if
                    process_While();
                    break;
                case TT_DO:
                    process_Do();
                    break;
                case TT_FOR:
                    process_For();
                    break;
                case TT_SWITCH:
                    process_Switch();
                    break;
                case TT_IF:
                    process_If();
                    break;
                case TT_RETURN: // оператор возврата значения
                    process_Return();
                    break;
                case TT_THROW:
                    process_Throw();
                    break;
                case TT_TRY: // try c возможным finally
                    process_Try();
                    break;
                case TT_SYNCHRONIZED:
                    process_Synchronized();
                    break;
                case TT_SUPER: // вызов конструктора
                case TT_THIS:
                    processThisOrSuper();
                    break;
                default: // непонятная пока лексема
                    processNonJavaOperator();
                    break;
            }
        } catch (WrongOperandException e) { // обработка ошибки правильности употребления операторов
            // Recovery skips to the end of the statement or the nearest brace. Parse errors are
            // reported through the error output rather than thrown out of this method.
            while (t.type!=TT_SEMICOLON&&t.type!=TT_END_BRACE&&
                   t.type!=TT_INIT_BRACE)
                nextToken();
            // A brace is stepped back over so that the enclosing block loop still sees it and
            // brace nesting stays balanced.
            if (t.type==TT_END_BRACE||t.type==TT_INIT_BRACE) backToken();
        }
    }

    /**
     * Процедура обработки вызова this или super.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void processThisOrSuper() throws ManyErrorException,
                                             WrongOperandException {
        set(getExpressionOperand().last);
        nextToken();
        if (getNextToken().type!=TT_SEMICOLON)
            outError2B("processThisOrSuper.noSemicolon");
    }

    /**
     * Процедура обработки операторов break и continue
     * (допускается необязательная метка).
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_BreakContinue() throws ManyErrorException, WrongOperandException {
        // The second read allows an optional label, as in "break outer;". If the first token is
        // already ';', the second read is not evaluated.
        if (getNextToken().type!=TT_SEMICOLON&&getNextToken().type!=TT_SEMICOLON) {
            backToken();
            outError2B("process_BreakContinue.noSemicolon");
        }
    }

    /**
     * Процедура обработки оператора do.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_Do() throws ManyErrorException, WrongOperandException {
        // The body is parsed before "while" is checked. tl marks where the body ended and is used
        // for the missing-while error.
        nextToken();
        processOperator();
        TokenLocation tl = t.location; // запомнили конец тела
        if (getNextToken().type!=TT_WHILE)
            outError2("process_Do.noWhile",tl);
        if (getNextToken().type!=TT_INIT_ROUND_BRACKET)
            outError2B("process_Do.noInitBracket");
        nextToken();
        Operand o = getExpressionOperand();
        set(o.last);
        nextToken();
        // The condition must be boolean or be converted to boolean.
        if (!o.type.equals(booleanType)&&!isConverted(o,booleanType))
            outError2("process_Do.NonBooleanCondition",o.first,new Object[] {o.type});
        if (getNextToken().type!=TT_END_ROUND_BRACKET)
            outError2B("process_Do.noEndBracket");
        if (getNextToken().type!=TT_SEMICOLON)
            outError2B("process_Do.noSemicolon");
    }

    /**
     * Процедура обработки оператора for.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_For() throws ManyErrorException, WrongOperandException {
        // The count is saved so that variables declared in the for header stay in scope only for
        // the statement, on both the normal path and the exception path.
        int localParNumberStore = ds.getLocalParNumber();
        if (getNextToken().type!=TT_INIT_ROUND_BRACKET)
            outError2B("process_For.noInitBracket");
        // объявление/присваивания ; условие ; присваивания
        TokenLocation firstLocation = t.location; // запомнили начало
        try {
            processDeclarationOrAssignmentList();
            nextToken();
            Operand o = getExpressionOperand();
            set(o.last);
            nextToken();
            // The header's second ';' is checked before the condition's type is validated.
            if (getNextToken().type!=TT_SEMICOLON)
                outError2B("process_For.noSemicolon");
            if (!o.type.equals(booleanType)&&
                !isConverted(o,booleanType))
                outError2("process_For.NonBooleanCondition",o.first,new Object[] {o.type});
            nextToken();
            processAssignmentList();
            if (t.type!=TT_END_ROUND_BRACKET)
                outError2B("process_For.noEndBracket");
            nextToken();
            processOperator();
        } catch (WrongOperandException e) {
            // пропускаем заголовок for до парной закрывающей скобки
            set(firstLocation);
            nextToken();
            for(int nestingLevel=1;nestingLevel>0;)
                switch (getNextToken().type) {
                    case TT_INIT_ROUND_BRACKET:
                        ++nestingLevel;
                        break;
                    case TT_END_ROUND_BRACKET:
                        --nestingLevel;
                        break;
                    case TT_EMPTY:
                        nestingLevel = -1;
                }
            throw e;
        } finally {
            ds.removeParAbove(localParNumberStore);
        }
    }

    /**
     * Процедура обработки оператора if.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_If() throws ManyErrorException, WrongOperandException {
        if (getNextToken().type!=TT_INIT_ROUND_BRACKET)
            outError2B("process_If.noInitBracket");
        nextToken();
        Operand o = getExpressionOperand();
        set(o.last);
        nextToken();
        if (!o.type.equals(booleanType)&&
            !isConverted(o,booleanType))
            outError2("process_If.NonBooleanCondition",o.first,new Object[] {o.type});
        if (getNextToken().type!=TT_END_ROUND_BRACKET)
            outError2B("process_If.noEndBracket");
        nextToken();
        processOperator();
        // If the next token is not "else", it is put back so the caller reads it as the start of
        // the next statement.
        if (getNextToken().type==TT_ELSE) {
            nextToken();
            processOperator();
        } else backToken();
    }

    /**
     * Процедура обработки оператора return.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_Return() throws ManyErrorException, WrongOperandException {
        TokenLocation tl = t.location;
        // This is the length of the return keyword's text, passed with the error location.
        int begin = t.text.length();
        String mType = ds.getMemberType();
        // An expression is parsed only for non-void members. In a void member, "return x;" fails
        // the semicolon check.
        if (!mType.equals(voidType)) {
            nextToken();
            Operand o = getExpressionOperand();
            if (ds.isConvertorNeeded(o.type,mType)&&
                !isConverted(o,mType))
                outError2("process_Return.noConvertor",tl,new Object[] {o.type,mType},begin);
            set(o.last);
            nextToken(); // forward
        }
        if (getNextToken().type!=TT_SEMICOLON)
            outError2B("process_Return.noSemicolon");
    }

    /**
     * Процедура обработки оператора switch.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_Switch() throws ManyErrorException, WrongOperandException {
        boolean noError = true;
        try {
            if (getNextToken().type!=TT_INIT_ROUND_BRACKET)
                outError2B("process_Switch.noInitBracket");
            nextToken();
            Operand o = getExpressionOperand();
            set(o.last);
            nextToken();
            if (!ds.isIntType(o.type)&&
                !isConverted(o,intType))
                outError2("process_Switch.NonIntVerbosity",o.first,new Object[] {o.type});
            if (getNextToken().type!=TT_END_ROUND_BRACKET)
                outError2B("process_Switch.noEndBracket");
        } catch (WrongOperandException e) {
            // If the switch header fails, the whole switch body is skipped and its labels are not
            // checked.
            omitBlock();
            noError = false;
        }
        if (noError) {
            if (getNextToken().type!=TT_INIT_BRACE)
                outError2B("process_Switch.noInitBrace");
            while (nextToken()&&t.type!=TT_END_BRACE)
                try {
                    TokenLocation firstLocation = t.location; // запомнили начало
                    int firstLocationLength = t.text.length();
                    switch (t.type) {
                        case TT_CASE:
                            nextToken();
                            Operand o = getExpressionOperand();
                            set(o.last);
                            nextToken();
                            // A label whose type is null or not an int kind is reported as
                            // non-constant, as isIntType accepts the switch value.
                            if (o.type==null||!ds.isIntType(o.type)) // на любой непонятный случай - иной тип
                                outError2("process_Switch.nonConstant",firstLocation);
                            break;
                        case TT_DEFAULT:
                            break;
                        default:
                            processOperator();
                            // Ordinary statements skip the colon check that follows case and
                            // default labels.
                            continue;
                    }
                    if (getNextToken().type!=TT_OPERATOR_COLON) // двоеточие
                        outError2("process_Switch.noColon",firstLocation,firstLocationLength);
                } catch (WrongOperandException e) {
                    // On error, the parser skips to the next case, default or closing brace, then
                    // steps back so the loop's nextToken lands on it.
                    while (t.type!=TT_END_BRACE&&
                           t.type!=TT_CASE&&t.type!=TT_DEFAULT) nextToken();
                    backToken();
                }
            if (t.type!=TT_END_BRACE)
                outError2B("process_Switch.noEndBrace");
        }
    }

    /**
     * Процедура обработки оператора synchronized.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_Synchronized() throws ManyErrorException, WrongOperandException {
        if (getNextToken().type!=TT_INIT_ROUND_BRACKET)
            outError2B("process_Synchronized.noInitBracket");
        nextToken();
        set(getExpressionOperand().last);
        nextToken();
        if (getNextToken().type!=TT_END_ROUND_BRACKET)
            outError2B("process_Synchronized.noEndBracket");
        nextToken();
        processOperator();
    }

    /**
     * Процедура обработки оператора throw.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_Throw() throws ManyErrorException, WrongOperandException {
        nextToken();
        set(getExpressionOperand().last);
        nextToken();
        if (getNextToken().type!=TT_SEMICOLON)
            outError2B("process_Throw.noSemicolon");
    }

    /**
     * Процедура обработки оператора try.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_Try() throws ManyErrorException, WrongOperandException {
        int localParNumberStore;
        processBlock();
        nextToken();
        // Each catch or finally clause gets its own local scope. Clauses are read in any order and
        // any number.
        while (t.type==TT_CATCH||t.type==TT_FINALLY) {
            localParNumberStore = ds.getLocalParNumber();
            try {
                if (t.type==TT_CATCH) {
                    if (getNextToken().type!=TT_INIT_ROUND_BRACKET)
                        outError2B("process_Catch.noInitBracket");
                    int id = 0;
                    // The modifier loop stops with the type name as the current token.
                    while (getNextToken().isModifier())
                        id = t.getNewModifier(id);
                    String parType = ds.d.getFullTypeName(t.text);
                    if (parType==null)
                        outError2("process_Catch.wrongType",t);
                    if (getNextToken().isJavaToken())
                        outError2("process_Catch.wrongName",t);
                    // The catch parameter is added to the locals only for the following block.
                    ds.addLocalPar(new DeclaredParameter(parType,t.text,id));
                    if (getNextToken().type!=TT_END_ROUND_BRACKET)
                        outError2B("process_Catch.noEndBracket");
                }
                processBlock();
            } catch (WrongOperandException e) {
                // A malformed catch header causes the rest of the clause to be skipped as one
                // block.
                omitBlock();
            } finally {
                ds.removeParAbove(localParNumberStore);
            }
            nextToken();
        }
        // One token past the last clause has been read. It is returned so the caller can read it.
        backToken();
    }

    /**
     * Процедура обработки оператора while.
     * <p>Вызывается из <code>processOperator</code>.
     */
    void process_While() throws ManyErrorException, WrongOperandException {
        if (getNextToken().type!=TT_INIT_ROUND_BRACKET)
            outError2B("process_While.noInitBracket");
        nextToken();
        Operand o = getExpressionOperand();
        set(o.last);
        nextToken();
        if (!o.type.equals(booleanType)&&
            !isConverted(o,booleanType))
            outError2("process_While.NonBooleanCondition",o.first,new Object[] {o.type});
        if (getNextToken().type!=TT_END_ROUND_BRACKET)
            outError2B("process_While.noEndBracket");
        nextToken();
        processOperator();
    }

}
