/*
 * Describes a constructor, method or field. A null parList means a field, and defineAsMethod turns
 * the member into a method. A null type marks a constructor. addPar does nothing until
 * defineAsMethod has been called, so callers must call it first.
 */
package drarodex.struct.internal;

import java.lang.reflect.Modifier;
import java.util.Vector;

import drarodex.struct.token.TokenTypeConstants;

/** Данные для описания конструктора, метода либо поля класса или интерфейса.
*/
public class DeclaredMember
  implements TokenTypeConstants
{
  public  int             modifiers;
  public  String          name;
  public  String          type;
  Vector                  parList;

  public DeclaredMember ()
  { modifiers = 0;
    name      = null;
    type      = null;
    parList   = null;
  }

  /**
   * Copies modifiers and type but not the parameters, so the copy stays a field until
   * defineAsMethod is called on it.
   */
  public DeclaredMember (DeclaredMember member, String new_name)
  { modifiers = member.modifiers;
    type      = member.type;
    name      = new_name;
    parList   = null;
  }

  public void addPar (DeclaredParameter par)
  { if (parList != null)  parList.addElement (par);
  }    

  public void defineAsMethod ()
  { parList = new Vector ();
  }

  public DeclaredParameter getPar (int index)
  { DeclaredParameter par = null;
    if (parList != null)  par = (DeclaredParameter) parList.elementAt (index);
    return par;
  }

  public int getParNumber ()
  { return (parList == null) ? 0 : parList.size ();
  }

  public boolean isAbstract ()
  { return Modifier.isAbstract (modifiers);
  }

  /**
   * A member from the no-argument constructor also has a null type, so it counts as a constructor
   * until type is set.
   */
  public boolean isConstructor ()
  { return type == null;
  }    

  public boolean isField ()
  { return ! isMethod ();
  }    

  public boolean isMethod ()
  { return parList != null;
  }
}
