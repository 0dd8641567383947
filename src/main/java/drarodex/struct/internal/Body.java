/*
 * Holds the token range of a template body and the element and member indices it belongs to. Both
 * indices start at -1, so a new body counts as a macro declaration until both are set to
 * non-negative values.
 */
package drarodex.struct.internal;

import drarodex.struct.token.TokenLocation;

/** Данные для подстановки в шаблоне.
*/
public class Body
{
  public TokenLocation first;
  public TokenLocation last;
  /* Если хотя бы один из индексов меньше 0, тело считается объявлением макро.
   */
  public int    elementIndex;
  public int    memberIndex;

  /**
   * Stores new TokenLocation objects built from the arguments instead of the caller's own objects.
   */
  public Body (TokenLocation firstToken, TokenLocation lastToken)
  { first = new TokenLocation (firstToken);
    last  = new TokenLocation (lastToken);
    elementIndex = -1;
    memberIndex  = -1;
  }

  public boolean isMacroDeclaration ()
  { return elementIndex < 0  ||  memberIndex < 0;
  }

  /**
   * Produces the form "<first, last>[elementIndex, memberIndex]".
   */
  public String toString ()
  { StringBuffer buffer = new StringBuffer ("<");
    buffer.append (first);
    buffer.append (", ");
    buffer.append (last);
    buffer.append (">[");
    buffer.append (elementIndex);
    buffer.append (", ");
    buffer.append (memberIndex);
    buffer.append ("]");
    return buffer.toString ();
  }
}
