/*
 * Base for all substitution kinds: a template string and the returned type it is declared with.
 */
package drarodex.struct.substitution;

abstract class Substitution
{
   public String           template;
   public String           returnedType;

   protected Substitution(String returnedType, String template)
   {
      this.returnedType = returnedType;
      this.template = template;
   }
}
