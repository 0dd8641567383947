/*
 * Pairs a replacement string with the first and last token locations it covers. The Operand
 * constructor reuses the operand's own first and last locations instead of creating new ones.
 */
package drarodex.struct.replacing;

import drarodex.struct.internal.Operand;
import drarodex.struct.token.TokenLocation;

public class ReplacingText
{
   public TokenLocation first;
   public TokenLocation last;
   public String        text;

   /**
    * The location objects start empty and the text starts as null.
    */
   public ReplacingText()
   {
      first = new TokenLocation();
      last = new TokenLocation();
      text = null;
   }

   public ReplacingText(TokenLocation first, TokenLocation last, String text)
   {
      this.first = first;
      this.last = last;
      this.text = text;
   }

   public ReplacingText(Operand operand, String text)
   {
      this(operand.first, operand.last, text);
   }
}
