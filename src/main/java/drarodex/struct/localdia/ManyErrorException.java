/*
 * Checked exception that DiagnosticsOutput throws to stop further output once errors are counted.
 */
package drarodex.struct.localdia;

public class ManyErrorException  extends java.lang.Exception {

    public ManyErrorException() {
        super();
    }
}
