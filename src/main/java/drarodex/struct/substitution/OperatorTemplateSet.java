/*
 * Keeps three tables that pair operator symbols with operator codes: prefix, postfix and binary.
 * It looks up a code from a symbol and builds a MessageFormat-style template from a code. The same
 * symbol can appear in more than one table ("++" and "--" in prefix and postfix, "+" and "-" in
 * prefix and binary), so the caller chooses the lookup method by the operator's position.
 */
package drarodex.struct.substitution;

import drarodex.struct.StringWithShort;

public class OperatorTemplateSet implements OperatorCodeSet
{
   private static final StringWithShort prefixSet[] =
   {
      new StringWithShort("!", OC_NOT),
      new StringWithShort("~", OC_BITWISE_COMPLIMENT),
      new StringWithShort("+", OC_UNARY_PLUS),
      new StringWithShort("-", OC_UNARY_MINUS),
      new StringWithShort("++", OC_PREINCREMENT),
      new StringWithShort("--", OC_PREDECREMENT),
   };

   private static final StringWithShort postfixSet[] =
   {
      new StringWithShort("++", OC_POSTINCREMENT),
      new StringWithShort("--", OC_POSTDECREMENT),
   };

   private static final StringWithShort binarySet[] =
   {
      new StringWithShort("*", OC_MULTIPLY),
      new StringWithShort("/", OC_DIVIDE),
      new StringWithShort("%", OC_REMAINDER),
      new StringWithShort("+", OC_BINARY_PLUS),
      new StringWithShort("-", OC_BINARY_MINUS),
      new StringWithShort("<<", OC_SHIFT_LEFT),
      new StringWithShort(">>", OC_SHIFT_RIGHT),
      new StringWithShort(">>>", OC_SHIFT_RIGHT_0),
      new StringWithShort("<", OC_LT),
      new StringWithShort("<=", OC_LE),
      new StringWithShort(">", OC_GT),
      new StringWithShort(">=", OC_GE),
      new StringWithShort("==", OC_EQ),
      new StringWithShort("!=", OC_NE),
      new StringWithShort("&", OC_BITWISE_AND),
      new StringWithShort("^", OC_BITWISE_XOR),
      new StringWithShort("|", OC_BITWISE_OR),
      new StringWithShort("&&", OC_LOGICAL_AND),
      new StringWithShort("||", OC_LOGICAL_OR),
      new StringWithShort("=", OC_ASSIGNMENT),
      new StringWithShort("*=", OC_PRODUCT_ASSIGNMENT),
      new StringWithShort("/=", OC_QUOTIENT_ASSIGNMENT),
      new StringWithShort("%=", OC_REMAINDER_ASSIGNMENT),
      new StringWithShort("+=", OC_SUM_ASSIGNMENT),
      new StringWithShort("-=", OC_DIFFIRENCE_ASSIGNMENT),
      new StringWithShort("&=", OC_BITWISE_AND_ASSIGNMENT),
      new StringWithShort("|=", OC_BITWISE_OR_ASSIGNMENT),
      new StringWithShort("^=", OC_BITWISE_XOR_ASSIGNMENT),
      new StringWithShort("<<=", OC_LEFT_SHIFT_ASSIGNMENT),
      new StringWithShort(">>=", OC_RIGHT_SHIFT_ASSIGNMENT),
      new StringWithShort(">>>=", OC_RIGHT_SHIFT_0_ASSIGNMENT),
   };

   /**
    * Table lengths are cached once, when the class loads.
    */
   private static int              prefixN = prefixSet.length,
                                   postfixN = postfixSet.length,
                                   binaryN = binarySet.length;

   /**
    * Linear search that stops at the first match. It returns OC_UNDEFINED when no symbol matches.
    */
   public static int getBinaryOperatorCode(String s)
   {
      int      i, r = OC_UNDEFINED;
      for(i = 0; i < binaryN && r == OC_UNDEFINED; i++)
         if(binarySet[i].text.equals(s))
            r = binarySet[i].value;
      return r;
   }
   /**
    * The code's range picks the table. For a binary code matching the "*" entry, the result is
    * "{0} * {1}". The loops do not stop early, so every entry with that code is appended. A code
    * inside a range but missing from its table yields the placeholders with no symbol.
    */
   public static String getOperatorTemplate(int code)
   {
      StringBuffer sb = new StringBuffer(15);
      int i;
      if(code >= OC_BINARY_FIRST && code <= OC_BINARY_LAST)
      {
         sb.append("{0} ");
         for(i = 0; i < binaryN; i++)
            if(binarySet[i].value == code)
               sb.append(binarySet[i].text);
         sb.append(" {1}");
      }
      else
      if(code >= OC_PREFIX_FIRST && code <= OC_PREFIX_LAST)
      {
         for(i = 0; i < prefixN; i++)
            if(prefixSet[i].value == code)
               sb.append(prefixSet[i].text);
         sb.append("{0}");
      }
      else
      if(code >= OC_POSTFIX_FIRST && code <= OC_POSTFIX_LAST)
      {
         // For postfix codes, the operand placeholder comes before the symbol.
         sb.append("{0}");
         for(i = 0; i < postfixN; i++)
            if(postfixSet[i].value == code)
               sb.append(postfixSet[i].text);
      }
      else
      {
         // A code in no range gives "???" followed by the code. OC_UNDEFINED gives "???" alone.
         sb.append("???");
         if(code != OC_UNDEFINED)
            sb.append(code);
      }

      return sb.toString();
   }
   /**
    * Like getBinaryOperatorCode, but over the postfix table.
    */
   public static int getPostfixOperatorCode(String s)
   {
      int      i, r = OC_UNDEFINED;
      for(i = 0; i < postfixN && r == OC_UNDEFINED; i++)
         if(postfixSet[i].text.equals(s))
            r = postfixSet[i].value;
      return r;
   }
   /**
    * Like getBinaryOperatorCode, but over the prefix table.
    */
   public static int getPrefixOperatorCode(String s)
   {
      int      i, r = OC_UNDEFINED;
      for(i = 0; i < prefixN && r == OC_UNDEFINED; i++)
         if(prefixSet[i].text.equals(s))
            r = prefixSet[i].value;
      return r;
   }
}
