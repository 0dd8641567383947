/*
 * Substitution matched by both its source type and its returned type in
 * SubstitutionSet.getConvertorIndex.
 */
package drarodex.struct.substitution;

final public class SubstitutionForConvertor extends Substitution
{
   public String                       fromType;

   public SubstitutionForConvertor(String rType, String fType, String t)                                   
   {
      super(rType, t);
      fromType = fType;
   }
}
