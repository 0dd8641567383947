package drarodex.proc.debug;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import drarodex.struct.SourceFile;
import drarodex.struct.StringWithShort;
import drarodex.struct.source.SourceText;
import drarodex.struct.token.SourceToken;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.TokenLocation;
import drarodex.struct.token.TokenTypeNameList;

public class SourceTextOutput {

  /**
   * Writes the tokens of the source text to the "_src" file.
   */
  public static void output( SourceFile sf, SourceText st ) {
    output( sf.getNewFileName( "_src" ), st );
  }

  /**
   * Writes the tokens with the types of the numeric literals to the "_lit" file.
   */
  public static void outputWithLiteral( SourceFile sf, SourceText st ) {
    output( sf.getNewFileName( "_lit" ), st );
  }

  /**
   * One line per token, e.g. 2(5)  TT_SEMICOLON  ";"; a type with no name is written as its
   * number.
   */
  private static void output( String fn, SourceText st ) {
    try {
      BufferedWriter bw = new BufferedWriter( new FileWriter( fn ) );
      StringBuffer sb = new StringBuffer( 80 );
      int n = st.getNumber();
      for ( int i = 0; i < n; i++ ) {
        SourceTokenList stl = st.get( i );
        int m = stl.getNumber();
        for ( int j = 0; j < m; j++ ) {
          SourceToken token = stl.get( j );
          StringWithShort name = TokenTypeNameList.getBy( token.type );
          sb.setLength( 0 );
          sb.append( new TokenLocation( i, j ) ).append( "  " ).
             append( name == null ? String.valueOf( token.type ) : name.text ).
             append( "  \"" ).append( token.text ).append( "\"" );
          bw.write( sb.toString() );
          bw.newLine();
        }
      }
      bw.close();
    } catch ( IOException ioe ) {
      System.out.println( "SourceTextOutput.output: Open File Error or Read/Write Error : " + fn );
    }
  }
}
