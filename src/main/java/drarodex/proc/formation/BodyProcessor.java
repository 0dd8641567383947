/*
 * Base for the syntactic analysis of bodies that records text replacements in a ReplacingTextList
 * shared with its caller. Conversion looks up a convertor template for an operand's type and a
 * target type, formats the operand's current text into it and registers the result as a
 * replacement spanning the operand.
 */
package drarodex.proc.formation;

import java.text.MessageFormat;

import drarodex.struct.internal.Operand;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.replacing.ReplacingText;
import drarodex.struct.replacing.ReplacingTextList;
import drarodex.struct.substitution.SubstitutionForConvertor;
import drarodex.struct.token.TokenTextList;

public abstract class BodyProcessor extends SyntacticalAnalize {
  protected DeclarationShell ds;
  protected ReplacingTextList rtl;
  static final String intType = TokenTextList.getByType( TT_INT ).text;
  static final String booleanType = TokenTextList.getByType( TT_BOOLEAN ).text;
  static final String voidType = TokenTextList.getByType( TT_VOID ).text;

  protected BodyProcessor( SyntaxErrorOutput so, TokenStream ts,
                           DeclarationShell ds, ReplacingTextList rtl ) {
    super( so, ts );
    this.ds = ds;
    this.rtl = rtl;
  }

  void addReplacingText( ReplacingText rt ) {
    // drop every replacement covered by the new one
    for ( int i = 0; i < rtl.getNumber(); ) {
      // i is not advanced after a removal, because the next entry has shifted into slot i.
      if ( StringFormer.isInclude( rt, rtl.get( i ) ) ) {
        rtl.remove( i );
        continue;
      }
      i++;
    }
    rtl.add( rt );
  }

  String getString( Operand o ) {
    return StringFormer.getString( ts, rtl, o.first, o.last ).type ;
  }

  boolean isConverted( Operand o, String stringType ) {
    SubstitutionForConvertor sfc = ds.getConvertor( o.type, stringType );
    if (sfc != null ) {
      // The operand text is read with the existing replacements already applied, so a conversion
      // wraps any earlier rewrite inside it; the text is passed to the template as argument {0}.
      String s = StringFormer.getString( ts, rtl, o.first, o.last ).type;
      s = MessageFormat.format( sfc.template, s );
      addReplacingText( new ReplacingText( o, s ) );
    }
    // When no convertor exists for the type pair, the method returns false and the replacement
    // list is left unchanged.
    return sfc != null;
  }

  boolean isConverted( Operand o1, Operand o2 ) {
    return isConverted( o1, o2.type );
  }
}
