package drarodex.proc.formation;

import drarodex.struct.internal.Body;
import drarodex.struct.internal.Declaration;
import drarodex.struct.internal.DeclaredMember;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.replacing.ReplacingText;
import drarodex.struct.replacing.ReplacingTextList;

/**
 * Второй проход: разбор тел методов и инициализаторов полей.
 *
 * <p>Замены для всех тел накапливаются в одном ReplacingTextList; тела
 * макро-объявлений заменяются пустым текстом.
 */
public class SecondPass extends SyntacticalAnalize {

    private SecondPass(SyntaxErrorOutput sed,TokenStream ts) {
        super(sed,ts);
    }

    protected final String getBundleName() {
        return "drarodex.proc.formation.SecondPass";
    }

    /**
     * Получает из Declaration ReplacingTextList.
     *
     * @param  d Declaration
     * @return ReplacingTextList
     * @throws ManyErrorException
     */
    public ReplacingTextList getReplacingTextList(Declaration d) throws
        ManyErrorException {
        // One list collects the replacements for all bodies in the declaration.
        ReplacingTextList rtl = new ReplacingTextList();
        int elementIndex = -1;
        // Starting from -1 returns the first body. A negative index ends the loop.
        while ((elementIndex = d.getNextBodyIndex(elementIndex))>=0) {
            Body b = d.getBody(elementIndex);
            // Macro declaration bodies are not parsed. Their whole text is replaced with an empty
            // string.
            if (b.isMacroDeclaration())
                rtl.add(new ReplacingText(b.first,b.last,""));
            else {
                DeclarationShell ds = new DeclarationShell(d,b.elementIndex,b.
                    memberIndex);
                DeclaredMember dm = ds.getDeclaredMember();
                try {
                    if (dm.isField()) {
                        Body b1 = Initializer.process(sed,ts,ds,rtl,b.first,b.last,dm.type);
                        // If parsing stopped before the end of the body, the rest of the
                        // initializer was not consumed and is reported.
                        if (!isEqualWithEmpty(b1.last,b.last)) outError("field.wrongEndOfExpression",b1.last,true);
                    }
                    else {
                        // The method's parameters are added as local variables for the body and
                        // removed afterwards, restoring the saved count.
                        int localParNumber = ds.getLocalParNumber();
                        // параметры метода становятся локальными переменными тела
                        int parNumber = dm.getParNumber();
                        for (int i = 0;i<parNumber;i++)
                            ds.addLocalPar(dm.getPar(i));
                        Body b1 = MethodProcessor.process(sed,ts,ds,rtl,b.first,b.last);
                        ds.removeParAbove(localParNumber);
                        // If parsing stopped before the end of the body, the rest of the method
                        // body was not consumed and is reported.
                        if (!isEqualWithEmpty(b1.last,b.last)) outError("method.wrongEndOfExpression",b1.last,true);
                    }
                } catch (WrongOperandException e) { // переходим к следующему телу
                }
            }
        }
        return rtl;
    }

    /**
     * Инициализация объекта и вызов его метода getReplacingTextList(Declaration)
     *
     * @param  sed SyntaxErrorOutput
     * @param  ts    TokenStream
     * @param  d     Declaration
     * @return ReplacingTextList
     * @throws ManyErrorException
     */
    public static ReplacingTextList getReplacingTextList(SyntaxErrorOutput sed,TokenStream ts,
                                                         Declaration d) throws
        ManyErrorException {
        return new SecondPass(sed,ts).getReplacingTextList(d);
    }

}
