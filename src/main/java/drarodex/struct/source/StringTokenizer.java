/*
 * Splits one string at a time into a SourceTokenList of whitespace runs, listed words, separators,
 * quoted literals, comments and undefined words. nextString is the entry point: it loops getNext,
 * which hands off to getComment while a multi-line comment is open and to getNextToken otherwise.
 * Each token builder advances the shared offset past the text it consumed. nextString does not
 * clear isUnclousingComment, so a comment still open at the end of one string makes the next
 * string start as comment text until the end marker appears. Only init clears that flag.
 */
package drarodex.struct.source;

import drarodex.struct.StringWithShort;
import drarodex.struct.StringWithShortList;
import drarodex.struct.token.SourceToken;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.TokenTextList;
import drarodex.struct.token.TokenTypeConstants;

public class StringTokenizer implements TokenTypeConstants
{
   /**
    * Set when a multi-line comment opener is read. Cleared only when getComment finds the end
    * marker or when init runs.
    */
   private boolean                     isUnclousingComment;
   private int                         length;
   private int                         offset;
   /**
    * Separator type found just after a word. getNextToken emits it on the following call, before
    * any new scanning.
    */
   private int                         nextTokenType;
   private String                      string;

   private StringWithShortList         separatorList;
   private StringWithShortList         wordList = new StringWithShortList(20, 10);

   /**
    * Delimiter texts are looked up once, when the class loads.
    */
   private static final String         quotationMark = TokenTextList.
                                                      getByType(TT_QUOTATION_MARK).text,
                                       apostrophe = TokenTextList.
                                                      getByType(TT_APOSTROPHE).text,
                                       endOfComment = TokenTextList.
                                                      getByType(TT_MULTISTRING_COMMENT_END).text;

   public StringTokenizer()
   {
      // Order matters: getNextToken keeps the earlier-listed separator when two start at the same
      // position. The literal and comment markers are added first, so they win ties against the
      // separators from TokenSets.
      separatorList = new StringWithShortList(10, 10);

      addToList(TokenSets.allWordList, wordList);

      separatorList.add(TokenTextList.getByType(TT_APOSTROPHE));
      separatorList.add(TokenTextList.getByType(TT_QUOTATION_MARK));

      separatorList.add(TokenTextList.getByType(TT_MULTISTRING_COMMENT_INIT1));
      separatorList.add(TokenTextList.getByType(TT_MULTISTRING_COMMENT_INIT2));
      separatorList.add(TokenTextList.getByType(TT_ONESTRING_COMMENT));

      addToList(TokenSets.allSeparatorList, separatorList);
      init();
   }

   /**
    * A null array adds nothing. A type with no TokenTextList entry is reported on standard output
    * and skipped.
    */
   private void addToList(short ia[], StringWithShortList list)
   {
      int         i;
      StringWithShort t;
      if(ia == null)
         return;
      for(i = 0; i < ia.length; i++)
      {
         t = TokenTextList.getByType(ia[i]);
         if(t != null)
            list.add(t);
         else
            System.out.println("StringTokenizer:addToList : emplty TokenTextList for " + ia[i]);
      }
   }

   /**
    * Builds the token for a separator or word type that starts at offset, and moves offset past
    * it.
    */
   private SourceToken getByType(int type)
   {
      StringWithShort member;
      switch(type)
      {
         case TT_QUOTATION_MARK:
            return getLiteral(quotationMark, TT_LITERAL_STRING);

         case TT_APOSTROPHE:
            return getLiteral(apostrophe, TT_LITERAL_CHAR);

         case TT_MULTISTRING_COMMENT_INIT1:
         case TT_MULTISTRING_COMMENT_INIT2:
            return getForMultiStringComment(type);

         case TT_ONESTRING_COMMENT:
            // the comment runs to the end of the line
            SourceToken token = new SourceToken(TT_COMMENT, string.
                                                substring(offset, length));
            offset = length;
            return token;

         // Advances by the listed text's length, which is also the length getWord matched.
         default:
            member = TokenTextList.getByType(type);
            token = new SourceToken(member.value, member.text);
            offset += member.text.length();
            return token;
      }
   }

   /**
    * The token always starts at the current offset. offset1 only sets where the search for the end
    * marker begins. If the marker is found, its end closes the comment: a marker of length L at
    * index 4 moves offset to 4 + L. Otherwise the token takes the rest of the string and comment
    * mode stays on.
    */
   private SourceToken getComment(int offset1)
   {
      int         i, offset2;
      SourceToken token;
      offset2 = offset;
      i = string.indexOf(endOfComment, offset1);
      // indexOf returns -1 when the marker is missing, which fails this test.
      if(i >= offset)
      {
         isUnclousingComment = false;
         offset = i + endOfComment.length();
      }
      else
         offset = length;
      token = new SourceToken(TT_COMMENT, string.substring(offset2, offset));
      return token;
   }

   /**
    * The search starts past the opener, so the opener's own characters cannot be taken as the end
    * marker.
    */
   private SourceToken getForMultiStringComment(int i)
   {
      String s = TokenTextList.getByType(i).text;
      isUnclousingComment = true;
      return getComment(offset + s.length());
   }

   /**
    * offset sits on the opening delimiter, and the closing one is searched for after it. Example
    * with one-character delimiters: opening at 4, a backslash-preceded delimiter at 7 and another
    * at 9 gives a token spanning 4 through 9, and offset becomes 10.
    */
   private SourceToken getLiteral(String string1, int type)
   {
      int qmLength;
      qmLength = quotationMark.length();
      int offset1 = offset + qmLength;
      int i, j1 = string.indexOf(string1, offset1);
      // skip delimiters escaped with a backslash
      for(; j1 >= offset; j1 = string.indexOf(string1, j1 + qmLength))
         if(string.charAt(j1 - 1) != '\\')
            break;
      // With no closing delimiter, the token is just the opening delimiter.
      i = (j1 == -1) ? offset1 - qmLength : j1;
      int j = i + qmLength;
      SourceToken token = new SourceToken(type, string.substring(offset, j));
      offset = j;
      return token;
   }

   /**
    * Returns null once the string is used up, which ends the loop in nextString.
    */
   private SourceToken getNext()
   {
      SourceToken token = null;
      if(offset < length)
         token = isUnclousingComment ? getComment(offset) : getNextToken();
      return token;
   }

   /**
    * At a non-space character, the word is taken to end at the next whitespace or at the string's
    * end. The earliest separator starting before that point splits it. A separator at offset is
    * emitted at once. A separator further on makes the text before it a word and queues the
    * separator in nextTokenType. Otherwise a run of whitespace becomes a TT_SPACE token.
    */
   private SourceToken getNextToken()
   {
      StringWithShort member;
      SourceToken token = null;
      if(nextTokenType != 0)
      {
         token = getByType(nextTokenType);
         nextTokenType = 0;
      }
      else
      if(string != null && offset < length)
      {
         int i = indexOfNonSpace();
         if(i <= offset)
         {
            int j1, j = indexOfSpace();
            if(j < offset)
               j = length;
            int k = separatorList.getNumber(), j2, type = 0;
            j1 = j;
            for(int i1 = 0; i1 < k; i1++)
            {
               member = separatorList.get(i1);
               j2 = string.indexOf(member.text, offset);
               // The strict comparison keeps the earlier-listed separator on ties.
               if(j2 >= offset && j2 < j1)
               {
                  j1 = j2;
                  type = member.value;
               }
            }
            if(j1 < j)
            {
               if(j1 == offset)
                  token = getByType(type);
               else
               {
                  token = getWord(j1);
                  nextTokenType = type;
               }
            }
            else
               token = getWord(j);
         }
         else
         {
            // A run of whitespace becomes its own TT_SPACE token.
            String s1 = string.substring(offset, i);
            token = new SourceToken(TT_SPACE, s1);
            offset = i;
         }
      }
      return token;
   }

   /**
    * Text from offset to j becomes a listed word's token through getByType, which advances offset.
    * Any other text becomes a TT_UNDEFINED token.
    */
   private SourceToken getWord(int j)
   {
      SourceToken    token = null;
      int            k, i = j - offset;
      String         substring;
      k = wordList.getNumber();
      substring = string.substring(offset, j);
      // The first equal entry wins, and the loop stops as soon as a token exists.
      for(int i1 = 0; i1 < k && token == null; i1++)
      {
         StringWithShort t = wordList.get(i1);
         if(t.text.equals(substring))
            token = getByType(t.value);

      }
      if(token == null)
      {
         token = new SourceToken(TT_UNDEFINED, substring);
         // Only an unlisted word moves offset here; listed words are advanced by getByType.
         offset = j;
      }
      return token;
   }

   /**
    * Returns the first non-whitespace index at or after offset, or length if there is none. The
    * loop runs to the end, but only the first hit is kept.
    */
   private int indexOfNonSpace()
   {
      int     i, j = length;
      for(i = offset; i < length; i++)
      {
         if(j == length && !Character.isWhitespace(string.charAt(i)))
            j = i;
      }
      return j;
   }

   /**
    * Returns the first whitespace index at or after offset, or length, in the same way.
    */
   private int indexOfSpace()
   {
      int     i, j = length;
      for(i = offset; i < length; i++)
      {
         if(j == length && Character.isWhitespace(string.charAt(i)))
            j = i;
      }
      return j;
   }

   /**
    * Resets to an empty string and leaves comment mode, so the next nextString call starts fresh.
    */
   public void init()
   {
      string = "";
      offset = 0;
      length = string.length();
      isUnclousingComment = false;
      nextTokenType = 0;
   }

   public boolean isUnclousingCommentNow()
   {
      return isUnclousingComment;
   }

   /**
    * string1 must not be null, because its length is read. Comment mode is deliberately carried
    * over from the previous call.
    */
   public SourceTokenList nextString(String string1)
   {
      string = string1;

      nextTokenType = 0;


      length = string.length();
      offset = 0;
      SourceTokenList listToken = new SourceTokenList();
      SourceToken token = null;
      while((token = getNext()) != null)
         listToken.add(token);
      return listToken;
   }
}
