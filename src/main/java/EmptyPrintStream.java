import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A print stream that drops everything written to it.
 */
public class EmptyPrintStream extends PrintStream {
	public EmptyPrintStream() {
		super(OutputStream.nullOutputStream());
	}
}
