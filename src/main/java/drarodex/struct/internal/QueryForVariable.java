/*
 * Describes a lookup for a variable by name and owning class name. type and macro start null and
 * are filled after the lookup.
 */
package drarodex.struct.internal;

import drarodex.struct.substitution.SubstitutionForConstant;

/** Описание запроса в Database, используемое для переменных.
 */
public class QueryForVariable extends Query
{
  public String                   name;
  public String                   className;
  public String                   type;
  public SubstitutionForConstant  macro;

  public QueryForVariable (String name, String className)
  { this.name  = name;
    this.className  = className;
    type  = null;
    macro = null;
  }    

  /**
   * Example output: "<name=x className=A type=null>"; macro does not appear in the text.
   */
  public String toString ()
  { StringBuffer buffer = new StringBuffer ();
    buffer.append ("<name=");
    buffer.append (name);
    buffer.append (" className=");
    buffer.append (className);
    buffer.append (" type=");
    buffer.append (type);
    buffer.append (">");
    return buffer.toString ();
  }
}
