/*
 * Writes each ReplacingText of a list to a file with the suffix "_subst", one line per entry,
 * giving its first and last positions as (string index, token index) pairs and the replacement
 * text. An empty list produces the single line "Empty List". I/O errors are reported on standard
 * output instead of being thrown.
 */
package drarodex.proc.debug;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import drarodex.struct.SourceFile;
import drarodex.struct.replacing.ReplacingText;
import drarodex.struct.replacing.ReplacingTextList;

public class ReplacingTextOutput {

  public static void output( SourceFile sf, ReplacingTextList l ) {
    String fn = sf.getNewFileName( "_subst" );
    try {
      BufferedWriter bw = new BufferedWriter( new FileWriter( fn ) );
      StringBuffer sb = new StringBuffer( 80 );
      int n = l.getNumber();
      for ( int i = 0; i < n; i++ ) {
        ReplacingText rt = l.get( i );
        sb.setLength( 0 );
        // Example line: (3, 0) - (3, 4)  ->  "x + 1"; the text is wrapped in quotes but not
        // escaped.
        sb.append( "(" ).append( rt.first.stringIndex ).append( ", " ).
           append( rt.first.tokenIndex ).append( ") - (" ).
           append( rt.last.stringIndex ).append( ", " ).
           append( rt.last.tokenIndex ).append( ")  ->  \"" ).
           append( rt.text ).append( "\"" );
        bw.write( sb.toString() );
        bw.newLine();
      }
      if ( n == 0 ) {
        bw.write( "Empty List" );
        bw.newLine();
      }
      bw.close();
    } catch ( IOException ioe ) {
      System.out.println( "Substitution.output: Open File Error or Read/Write Error : " + fn );
    }
  }
}
