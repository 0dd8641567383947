/*
 * Writes a readable dump of a parsed Declaration to a file named from the SourceFile with the
 * suffix "_dec". The public output method opens the file and writes, in order: the package name,
 * both import lists, the macro list (through SubstitutionSetOutput.out), every declared class or
 * interface with its members, and finally the body list of member ranges. One StringBuffer is
 * shared by all helpers, and each one resets it with setLength(0) before building a line. I/O
 * failures are caught and reported on standard output, so callers never see an exception.
 */
package drarodex.proc.debug;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Modifier;

import drarodex.struct.SourceFile;
import drarodex.struct.StringList;
import drarodex.struct.internal.Body;
import drarodex.struct.internal.Declaration;
import drarodex.struct.internal.DeclaredElement;
import drarodex.struct.internal.DeclaredInnerClass;
import drarodex.struct.internal.DeclaredMember;
import drarodex.struct.substitution.SubstitutionSetOutput;

public class DeclarationOutput {
/******************************************************************************/

  private static void output( BufferedWriter bw, String info, StringList sl )
                                                    throws IOException {
    // A list with no entries prints nothing at all, not even its heading, so empty import lists
    // are absent from the dump.
    int n = sl.getNumber();
    if ( n > 0 ) {
      bw.write( info );
      bw.write( ":" );
      bw.newLine();
      for ( int i = 0; i < n; i++ ) {
        bw.write( "   " );
        bw.write( sl.get( i ) );
        bw.newLine();
      }
      bw.newLine();
    }
  }

/******************************************************************************/

  private static void output( BufferedWriter bw, StringBuffer sb,
                              DeclaredElement e )
                                                    throws IOException {
    // Inner classes get two extra lines ahead of their members: the owning class and method
    // indices (for example "      from class=0 method=2") and the comma-separated names from dpl.
    if ( e instanceof DeclaredInnerClass ) {
      DeclaredInnerClass dic = ( DeclaredInnerClass ) e;
      // The buffer still holds the element header built by outputElementList, so it must be
      // cleared first.
      sb.setLength( 0 );
      sb.append( "   " );
      sb.append( "   " );
      sb.append( "from class=" ).append( dic.innerClassOwnerClassIndex ).
                                 append( " method=" ).
                                 append( dic.innerClassOwnerMethodIndex );
      bw.write( sb.toString() );
      bw.newLine();
      sb.setLength( 0 );
      sb.append( "   " );
      sb.append( "   " );
      sb.append( "Pars: " );
      int n = dic.dpl.getNumber();
      for ( int i = 0; i < n; i++ ) {
        if (i > 0 ) {
          sb.append( ", " );
        }
        sb.append( dic.dpl.get( i ).name );
      }
      bw.write( sb.toString() );
      bw.newLine();
    }
    // Each member becomes one line indented six spaces; when modifiers is 0, Modifier.toString
    // gives an empty string, so the line carries one extra leading space.
    int n = e.getMemberNumber();
    for ( int i = 0; i < n; i++ ) {
      DeclaredMember m = e.getMember( i );
      sb.setLength( 0 );
      sb.append( "   " );
      sb.append( "   " );
      sb.append( Modifier.toString( m.modifiers ) ).append( " " ).
         append( m.type ).append( " " ).append( m.name );
      // Only methods get a parameter part: two parameters "a" and "b" give "( a, b )", none gives
      // "()". Fields get nothing, which is how the two kinds are told apart in the dump.
      if ( m.isMethod() ) {
        int l = m.getParNumber();
        if ( l > 0 ) {
          sb.append( "( " );
          for ( int j = 0; j < l; j++ ) {
            if ( j > 0 ) {
              sb.append( ", " );
            }
            sb.append( m.getPar( j ) );
          }
          sb.append( " )" );
        } else {
          sb.append( "()" );
        }
      }
      bw.write( sb.toString() );
      bw.newLine();
    }
  }

/******************************************************************************/

  public static void output( SourceFile sf, Declaration d ) {
    String fn = sf.getNewFileName( "_dec" );
    try {
      BufferedWriter bw = new BufferedWriter( new FileWriter( fn ) );
      StringBuffer sb = new StringBuffer( 80 );
      if ( d.packageName != null ) {
        bw.write( "package: " );
        bw.write( d.packageName );
        bw.newLine();
      }
      output( bw, "importDirectoryList", d.importDirectoryList );
      output( bw, "importElementList", d.importElementList );
      SubstitutionSetOutput.out( d.macroList, bw );
      outputElementList( bw, sb, d );
      bw.newLine();
      outputBodyList( bw, sb, d );
      bw.close();
    } catch ( IOException e ) {
      // Any failure, whether opening or writing, abandons the rest of the dump, and the method
      // returns normally.
      System.out.println( "ElementMemberAccessOutput.output: Open File Error or Read/Write Error : " + fn );
    }
  }

/******************************************************************************/

  private static void outputBodyList( BufferedWriter bw, StringBuffer sb,
                                      Declaration d ) throws IOException {
    int n = d.getBodyNumber();
    bw.write( "MemberBodyList  <element> <member> (<from> <to>):" );
    // "empty" is appended to the heading line itself, not written as a separate line.
    if (n == 0 ) {
      bw.write( " empty" );
    }
    bw.newLine();
    for ( int i = 0; i < n; i++ ) {
      Body b = d.getBody( i );
      sb.setLength( 0 );
      sb.append( "   " );
      // Macro declaration bodies belong to no element, so the index lookup is skipped for them;
      // other bodies resolve elementIndex and memberIndex through d into names.
      if ( b.isMacroDeclaration() ) {
        sb.append( "substitutionDeclaration" );
      } else {
        DeclaredElement e = d.getElement( b.elementIndex );
        sb.append( e.name ).append( "  " ).append( e.getMember( b.memberIndex ).name );
      }
      // The range is printed as first and last, e.g. "   Foo  bar   (<12> <40>)".
      sb.append( "   (<" ).append( b.first );
      sb.append( "> <" ).append( b.last ).append( ">)" );
      bw.write( sb.toString() );
      bw.newLine();
    }
  }

/******************************************************************************/

  private static void outputElementList( BufferedWriter bw, StringBuffer sb,
                                         Declaration d )
                                                    throws IOException {
    int n = d.getElementNumber();
    bw.write( "DeclaredElementList:" );
    if ( n == 0 ) {
      bw.write( " empty" );
    }
    bw.newLine();
    for ( int i = 0; i < n; i++ ) {
      // The blank line before each element separates the entries.
      bw.newLine();
      DeclaredElement e = d.getElement( i );
      sb.setLength( 0 );
      sb.append( "   " );
      sb.append( Modifier.toString( e.modifiers ) ).append( " " );
      // Anything that isClass rejects is printed as an interface.
      sb.append( e.isClass() ? "class " : "interface " );
      sb.append( e.name );
      if ( e.extendsName != null ) {
        sb.append( " extends " ).append( e.extendsName );
      }
      // A null implements list and an empty one both omit the clause.
      if ( e.implementsList != null && e.implementsList.getNumber() > 0 ) {
        sb.append( " implements " );
        for ( int j = 0; j < e.implementsList.getNumber(); j++ ) {
          if ( j > 0 ) {
            sb.append( ", " );
          }
          sb.append( e.implementsList.get( j ) );
        }
      }
      sb.append( " {" );
      bw.write( sb.toString() );
      bw.newLine();
      // Member lines go between the "{" header and the closing "   }".
      output( bw, sb, e );
      bw.write( "   }" );
      bw.newLine();
    }
  }

/******************************************************************************/

}
