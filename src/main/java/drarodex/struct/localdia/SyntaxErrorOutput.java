/*
 * Reports syntax errors and warnings against a SourceText by rebuilding the offending line from
 * its tokens and drawing a caret under the reported column. It fills eight arguments for a message
 * pattern taken from its own bundle. The text for the error name comes from the bundle chosen by
 * setCurrentBundle, while counting and the error limit are handled by DiagnosticsOutput. The file
 * and text must be supplied, through a constructor or set, before out is called.
 */
package drarodex.struct.localdia;

import java.io.PrintStream;

import drarodex.struct.SourceFile;
import drarodex.struct.source.SourceText;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.TokenLocation;

public class SyntaxErrorOutput extends DiagnosticsOutput {

    public SourceFile file;
    
    private SourceText text;
    
    private String bundleName;
    /**
     * These buffers and the argument array are reused by every out call rather than being
     * allocated each time.
     */
    private StringBuffer sourceLine;
    private StringBuffer caretLine;
    private Object[] params;
    
    private static final String thisBundleName 
            = "drarodex.struct.localdia.SyntaxErrorOutput";

    public SyntaxErrorOutput(PrintStream ps) {
        super(ps);
        initInternalStructure(null, null);
    }

    public SyntaxErrorOutput(SourceFile sf, SourceText st, PrintStream ps) {
        super(ps);
        initInternalStructure(sf, st);
    }

    public SyntaxErrorOutput(SyntaxErrorOutput ceo) {
        super(ceo.getPrintWriter());
        initInternalStructure(ceo.file, ceo.text);
        // The copy shares the writer and the source, but it gets only the remaining error
        // allowance: a limit of 50 with 12 errors already counted gives 38.
        setMaxErrorNumber(ceo.getMaxErrorNumber() - ceo.getErrorNumber());
    }

    public String getCurrentBundle() {
        return bundleName;
    }

    private void initInternalStructure(SourceFile sf, SourceText st) {
        set(sf, st);
        bundleName = null;
        sourceLine = new StringBuffer(80);
        caretLine = new StringBuffer(80);
        params = new Object[8];
    }

    public void out(String errName, TokenLocation errorLoc, int pos
                                                    , Object[] errParam
                                                    , boolean isError) 
            throws ManyErrorException {
        // A negative line index gives an empty token list, so the source line is blank and the
        // caret sits at pos.
        SourceTokenList errLine = 
        (errorLoc.stringIndex < 0)? new SourceTokenList() : text.get(errorLoc.stringIndex);
        sourceLine.setLength(0); caretLine.setLength(0);
        int cPos = pos;
        short errTokInd = errorLoc.tokenIndex;                
        int tn = errLine.getNumber();
        for (int i = 0; i < tn; i++ ){
            String lexem = errLine.get(i).text;
            sourceLine.append(lexem);
            // The caret column is pos plus the lengths of the tokens before the error token; for
            // tokens "int", " ", "x" with token index 2 and pos 0 it is 4, and it is reported
            // one-based as column 5.
            if ( i < errTokInd ) cPos += lexem.length();
        }        
        for (int i = 0; i < cPos; i++ ){
            caretLine.append(' ');            
        }
        caretLine.append('^');
        params[0] = bundleName;
        params[1] = errName;
        params[2] = file.getSourceFileName();
        params[3] = new Integer(errorLoc.stringIndex + 1);
        params[4] = new Integer(cPos + 1);            
        // The error text is looked up in the current bundle, and if the bundle or the key is
        // missing, errName itself is used.
        params[5] = getMessage(bundleName
                               , errName, errParam);
        params[6] = sourceLine.toString();
        params[7] = caretLine.toString();        
        if (isError) {
            outError(getMessage(thisBundleName, "err.message", params));
        } else {
            outWarning(getMessage(thisBundleName, "war.message", params));            
        }
        // Slots 0 to 6 are cleared after output, and slot 7 is overwritten on the next call.
        for (int i = 0; i < 7; i++){
            params[i] = null;
        }
    }

    public void outError(String errName, TokenLocation errorLoc, int pos
                                                         , Object[] errParam)
            throws ManyErrorException {
        out(errName, errorLoc, pos, errParam, true);
    }

    public void outWarning(String errName, TokenLocation errorLoc, int pos
                                                   , Object[] errParam)
            throws ManyErrorException {
        out(errName, errorLoc, pos, errParam, false);
    }

    public void set(SourceFile sf, SourceText st) {
        file = sf;
        text = st;
    }

    public void setCurrentBundle(String newBundleName) {
        if (newBundleName != null) {
            // Any cached copy of the new bundle is dropped, so the next lookup calls
            // ResourceBundle.getBundle again.
            super.remove(newBundleName);
        }
        bundleName = newBundleName;
    }
}
