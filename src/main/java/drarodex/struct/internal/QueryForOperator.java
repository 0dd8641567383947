/*
 * Describes a lookup for an operator by its code and two operand type names, and collects
 * SubstitutionForOperator candidates. Unlike QueryForConstructor, addMacro keeps every candidate,
 * including repeats. returnedType starts null and is filled by other code.
 */
package drarodex.struct.internal;

import java.util.Vector;

import drarodex.struct.substitution.OperatorTemplateSet;
import drarodex.struct.substitution.SubstitutionForOperator;

/** Описание запроса в Database, используемое для операторов.
 */
public class QueryForOperator
{
  public int     code;
  public String  type1;
  public String  type2;
  Vector         macro;
  public String  returnedType;

  public QueryForOperator (int Code, String Type1, String Type2)
  { code = Code;
    type1 = Type1;
    type2 = Type2;
    macro  = new Vector ();
    returnedType = null;
  }

  public void addMacro (SubstitutionForOperator convertor)
  { macro.addElement (convertor);
  }

  /**
   * The index is not checked here; Vector.elementAt throws for an index outside 0..size-1.
   */
  public SubstitutionForOperator getMacro (int index)
  { return (SubstitutionForOperator) macro.elementAt (index);
  }

  public int getMacroNumber ()
  { return macro.size ();
  }    

  public void removeMacro (int index)
  { macro.removeElementAt (index);
  }    

  public String toString ()
  { StringBuffer buffer = new StringBuffer ();
    buffer.append ("<code=");
    buffer.append (code);
    // Shows the template that OperatorTemplateSet returns for the code next to the number.
    buffer.append ("(" + OperatorTemplateSet.getOperatorTemplate (code) + ")");
    buffer.append (", type1=");
    buffer.append (type1);
    buffer.append (", type2=");
    buffer.append (type2);
    buffer.append (", returnedType=");
    buffer.append (returnedType);
    buffer.append (", nMacro=");
    buffer.append (getMacroNumber ());
    buffer.append (">");
    return buffer.toString ();
  }
}
