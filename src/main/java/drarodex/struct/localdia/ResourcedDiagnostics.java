package drarodex.struct.localdia;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Caches resource bundles by name and looks up messages in them.
 */
public class ResourcedDiagnostics {

    /**
     * Parallel lists: the name at each index belongs to the bundle at the same index in
     * bundleList.
     */
    private Vector stringList;
    private Vector bundleList;

    public ResourcedDiagnostics() {
        // Both lists start with room for 5 bundles and grow by 5.
        int capacityIncrement = 5;
        int initialCapacity = capacityIncrement;
        stringList = new Vector(initialCapacity, capacityIncrement);
        bundleList = new Vector(initialCapacity, capacityIncrement);            
    }

    /** To adds resource bundle to ResourcedDiagnostics
     */ 
    public void add( String bundleName, ResourceBundle rb ) {
        // Duplicate names are not checked; lookups by name find only the first.
        stringList.addElement(bundleName);
        bundleList.addElement(rb);
    }

    /** Gets the bundle from the ResourcedDiagnostics object by some index
     */
    public ResourceBundle getBundle( int index ) {
        return (ResourceBundle) bundleList.elementAt(index);
    }

    /** @param bundleName - name of wanted bundle 
     * @return index of wanted bundle (if there isn't such bundle - return -1)
     */
    public int getIndex( String bundleName ) {
        return stringList.indexOf(bundleName);
    }

    /**
     * @param bundleName - name of the message bundle 
     * @param messageKey - the key of the wanted message into bundle 
     * @return message text or key if wanted message wasn't found
     */
    public String getMessage( String bundleName, String messageKey ) {
        return getMessage(bundleName, messageKey, null);
    }
    /**
     * 
     * @param bundleName
     * @param messageKey
     * @param arrayOfArgs
     * @return message text to return
     */
    public String getMessage( String bundleName, String messageKey, Object[] arrayOfArgs ) {
        String message = null;
        int bundleIndex = getIndex(bundleName); 
        ResourceBundle bundle = null;
        // A bundle not yet cached is loaded for the default locale and cached; a missing one, or
        // none named, is not cached, so it is looked for again on each call.
        if ( bundleIndex < 0 ) {
            try {
                bundle = ResourceBundle.getBundle(bundleName);
                add(bundleName, bundle);                
            } catch ( java.util.MissingResourceException | NullPointerException mrex ){
            }
        } else {
            bundle = getBundle(bundleIndex);
        }   
        if ( bundle != null ) {
            try {
                // Without arguments the text is returned as stored, not passed through
                // MessageFormat.
                if (arrayOfArgs == null) {
                    message = bundle.getString(messageKey);
                } else {
                    message = MessageFormat.format(bundle.getString(messageKey), arrayOfArgs);                                
                }                        
            } catch ( MissingResourceException mrex ) {
            }
        }
        // When the bundle or key is missing, the key itself is the message.
        if ( message == null ) message = messageKey;
        return message;
    }   

    /**From resourced exception gets message text 
     */ 
    public String getMessage(ResourcedException rex) {
        return rex.getMessageText(this);    
    }

    /**Return a number of bundles into resource diagnostics
     */
    public int getNumber() {
        return stringList.size();
    }

    /** Gets a bundle name by index
     */
    public String getString(int index) {
        return (String) stringList.elementAt(index);
    }

    /** Removes the bundle by its index
     */ 
    public void remove(int index) {
        // An index out of range, such as -1 for an unknown name, is ignored.
        if ((index >= 0) && (index < getNumber())) {
            stringList.removeElementAt(index);
            bundleList.removeElementAt(index);
        }
    }

    /** Removes the bundle by its name
     */ 
    public void remove(String bundleName) {
        remove(getIndex(bundleName));
    }

}
