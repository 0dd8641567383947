/*
 * Named substitution with an argument list and a flag. Lookup matches the name and equal
 * arguments, and the flag drops the sign text from declarations.
 */
package drarodex.struct.substitution;

import drarodex.struct.StringList;

final public class SubstitutionForFunction extends SubstitutionForConstant
{
   public StringList    args;
   public boolean       isChangeNameOnly;

   public SubstitutionForFunction(String rType, String name, String t, 
                                  StringList a, boolean iCNO)
   {
      super(rType, name, t);
      args = a;
      isChangeNameOnly = iCNO;
   }
}
