/*
 * Substitution for an operator code applied to two operand type strings.
 */
package drarodex.struct.substitution;

final public class SubstitutionForOperator extends Substitution
{
   public byte                         code;
   public String                       ot1;
   public String                       ot2;

   public SubstitutionForOperator(String rType, int c,  String t, 
                                  String os1, String os2)
   {
      super(rType, t);
      // The code is narrowed to a byte, so it compares equal in getOperatorIndex only when it fits
      // in -128 to 127.
      code = (byte)c;
      ot1 = os1;
      ot2 = os2;
   }
}
