/*
 * Writes diagnostic messages to one PrintWriter and counts them as errors, warnings or
 * notifications, using the bundle lookup inherited from ResourcedDiagnostics to turn a
 * ResourcedException into text. Each out call prints first and then raises one counter. The
 * outError methods and verify compare the error count with maxErrorNumber and then call
 * verifyErrorOutput, which throws ManyErrorException once any error has been counted.
 */
package drarodex.struct.localdia;

import java.io.PrintStream;
import java.io.PrintWriter;

public class DiagnosticsOutput extends ResourcedDiagnostics {

    /**
     * This is the error limit checked by the outError methods and verify; with the default of 50,
     * the 50th error sent through outError(String) throws.
     */
    private int  maxErrorNumber = 50;
    private int  errorNumber = 0;
    private int  warningNumber = 0;
    private int  notificationNumber = 0;

    private PrintWriter writer;    

    private static final PrintStream defaultStream = System.out;
    
    public static final int MT_ERROR = 1;
    public static final int MT_WARNING = 2;
    public static final int MT_NOTIFICATION = 3;
    
    public DiagnosticsOutput() {
        this(DiagnosticsOutput.defaultStream);
    }
    
    /**
     * A null stream falls back to System.out, and the writer is created with auto-flush on, so
     * each println is flushed at once.
     */
    public DiagnosticsOutput( PrintStream stream ) {
        this(new PrintWriter(
                (stream == null)? DiagnosticsOutput.defaultStream : stream
                                  , true)
             ); 
    }

    public DiagnosticsOutput( PrintWriter writer ) {
        this.writer = (writer == null)
                ? new PrintWriter(DiagnosticsOutput.defaultStream, true)
                : writer;
    }

    public int getErrorNumber(){
        return errorNumber;
    }

    public int getMaxErrorNumber(){
        return maxErrorNumber;
    }

    public int getNotificationNumber(){
        return notificationNumber;
    }

    public PrintWriter getPrintWriter(){
        return writer;
    }

    public int getWarningNumber() {
        return warningNumber;
    }

    public void out( String message ){
        out(message, MT_NOTIFICATION);
    }

    public void out( String message, int type ) {
        writer.println(message);
        // Any type other than MT_ERROR or MT_WARNING, including an unknown value, is counted as a
        // notification.
        switch (type){
        case MT_ERROR  : errorNumber++;
                                 break;
        case MT_WARNING: warningNumber++;
                                 break;
        default        : notificationNumber++;
        }

    }

    public void out( ResourcedException rex, int type ){
        out(getMessage(rex), type);    
    }

    public void outError( String message )  throws ManyErrorException {
        out(message, MT_ERROR);
        // This test passes when the count reaches the limit, and verifyErrorOutput then throws
        // because the count is above zero.
        if (errorNumber >= maxErrorNumber){
            verifyErrorOutput();
        }
    }

    public void outError( ResourcedException rex ) 
    throws ManyErrorException {
        out(rex, MT_ERROR); 
        // Here the test is strict, so with a limit of 50 the exception comes on the 51st error.
        if ( errorNumber > maxErrorNumber){
            verifyErrorOutput();
        }
    }

    public void outNotification( String message ){
        out(message, MT_NOTIFICATION);
    }

    public void outNotification( ResourcedException rex ){
        out(rex, MT_NOTIFICATION);
    }

    public void outWarning( String message ) {
        out(message, MT_WARNING);
    }

    public void outWarning( ResourcedException rex ){
        out(rex, MT_WARNING);
    }

    public void setErrorNumber( int errorNumber ) {
        this.errorNumber = errorNumber;
    }

    public void setMaxErrorNumber( int maxErrorNumber ) {
        this.maxErrorNumber = maxErrorNumber;
    }

    public void verify( DiagnosticsOutput verDiaOut ) 
    throws ManyErrorException {
        // This folds another output's counts into this one; only the error total is checked
        // against the limit.
        errorNumber += verDiaOut.getErrorNumber();
        warningNumber += verDiaOut.getWarningNumber();
        notificationNumber += verDiaOut.getNotificationNumber();
        if (errorNumber > maxErrorNumber) {
            verifyErrorOutput();
        }
    }

    public void verifyErrorOutput() throws ManyErrorException {
        // It throws whenever any error has been counted, whatever the limit.
        if ( errorNumber > 0 ) throw new ManyErrorException(); 
    }

}
