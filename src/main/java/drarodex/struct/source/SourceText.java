/*
 * A List whose elements are SourceTokenList objects, plus a token location for a comment left
 * open. getString rebuilds the text of one element by joining its tokens' text.
 */
package drarodex.struct.source;

import drarodex.struct.List;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.TokenLocation;

public class SourceText extends List
{
   public TokenLocation unclousingComment = null;

   public SourceText()
   {
      super();
   }

   public SourceText(int initialNumber, int increment)
   {
      super(initialNumber, increment);
   }

   public SourceText(SourceText sourceText)
   {
      super(sourceText);
   }

   public SourceTokenList get(int i)
   {
      return (SourceTokenList)getElement(i);
   }

   /**
    * Appends every token's text in order and returns an empty string when get yields null. After
    * the element is fetched, the parameter i is reused as the loop counter.
    */
   public String getString(int i)
   {
      SourceTokenList tokenList; int n;
      StringBuffer buffer = new StringBuffer();
      tokenList = get(i);
      if(tokenList != null)
      {
         for(i = 0, n = tokenList.getNumber(); i < n; i++)
            buffer.append(tokenList.get(i).text);
      }
      return buffer.toString();
   }
}
