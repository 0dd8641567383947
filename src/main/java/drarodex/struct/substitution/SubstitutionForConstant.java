/*
 * Substitution found by name. SubstitutionSet.getConstantIndex matches on this name alone.
 */
package drarodex.struct.substitution;

public class SubstitutionForConstant extends Substitution
{
   public String      name;

   public SubstitutionForConstant(String returnedType, String name, String template)
   {
      super(returnedType, template);
      this.name = name;
   }
}
