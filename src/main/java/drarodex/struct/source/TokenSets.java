package drarodex.struct.source;

import drarodex.struct.token.TokenTypeConstants;

/**
 * Token type codes loaded by StringTokenizer: separators are found anywhere in a word, words only
 * as the whole text.
 */
public class TokenSets implements TokenTypeConstants
{
   /**
    * Order matters because, among separators at the same position, the earlier entry wins.
    */
   public static final short   []allSeparatorList =
   {
      20, 12, 13, 14, 15, 16, 17, 18, 19,
      133, 111, 131, 132, 126, 127, 128, 129, 130, 134, 135, 136,
      113, 115, 117, 118, 100, 101, 109, 110, 122, 123,
      102, 103, 104, 105, 106, 107, 108, 112, 114, 119, 120, 121, 124, 125,
      137,
   };

   public static final short   []allWordList =
   {
      138,
      200, 201, 202, 203, 204, 205, 206, 207, 208, 209,
      250, 251, 252, 253, 254, 255, 256, 257, 258, 259,
      300, 301, 302, 303, 304,
      311, 312, 313, 314, 315,
      401, 402, 403, 404, 405, 406, 407, 408, 409, 410,
      411, 412, 413, 414, 415, 416, 417, 418, 419,
      502, 503, 504, 505, 506, 507, 508, 509, 510, 511, 512,
   };
}
