package drarodex.struct.localdia;

/**
 * The exception message is the key looked up in bundleName; diaArgs fill its placeholders.
 */
public class ResourcedException extends java.lang.Exception {

    public String bundleName = null;
    public Object[] diaArgs = null;

    /** Resourced exception without a bundle and message arguments
    */
    protected ResourcedException( String message ) {
        super(message);
    }

    /** Resourced exception with a bundle name and message arguments
    */
    public ResourcedException(String mes, String bunName, Object args[]) {
        super(mes);
        bundleName = bunName; diaArgs = args;
    }

    /**
     * Returns the bundle text, or the plain message when it is not found.
     */
    public String getMessageText(ResourcedDiagnostics bundle) {
        return bundle.getMessage(bundleName, getMessage(), diaArgs);        
   }
}
