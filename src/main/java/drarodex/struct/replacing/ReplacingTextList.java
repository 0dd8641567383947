/*
 * A List whose get casts each stored element back to ReplacingText.
 */
package drarodex.struct.replacing;

import drarodex.struct.List;

public class ReplacingTextList extends List
{
   public ReplacingText get(int i)
   {
      return (ReplacingText)getElement(i);
   }
}
