/*
 * Records where an expression operand starts and ends, as token locations, together with the name
 * of its type.
 */
package drarodex.struct.internal;

import drarodex.struct.token.TokenLocation;

/** Данные о местоположении операнда выражения и его типе.
 */
public class Operand
{
  public TokenLocation  first;
  public TokenLocation  last;
  public String         type;

  /**
   * Copies the references, so the new operand shares the same TokenLocation objects as the
   * original.
   */
  public Operand (Operand operand)
  { first = operand.first;
    last  = operand.last;
    type  = operand.type;
  }

  public Operand (TokenLocation first, TokenLocation last, String type)
  { this.first = first;
    this.last  = last;
    this.type  = type;
  }
    
  /**
   * Produces the form "<type, first, last>".
   */
  public String toString ()
  { StringBuffer buffer = new StringBuffer ("<");
    buffer.append (type);
    buffer.append (", ");
    buffer.append (first);
    buffer.append (", ");
    buffer.append (last);
    buffer.append (">");
    return buffer.toString ();
  }
}
