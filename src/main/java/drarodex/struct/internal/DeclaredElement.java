/*
 * Describes a declared class, interface or array type through its modifiers, name, superclass name
 * and ordered member list. A non-null implementsList marks the element as a class, and
 * defineAsClass sets it. addMember appends DeclaredMember entries and returns the new index.
 * Unless told to skip the check, it returns -1 instead when a member with the same name, kind and
 * parameter types is already present.
 */
package drarodex.struct.internal;

import java.lang.reflect.Modifier;
import java.util.Vector;

import drarodex.struct.StringList;
import drarodex.struct.token.TokenTypeConstants;

/** Данные для описании класса, интерфейса либо типа-массива.
 */
public class DeclaredElement
  implements TokenTypeConstants
{
  public  int         modifiers;
  public  String      name;
  public  String      extendsName;
  public  StringList  implementsList;
  /**
   * The constructor always creates this list, so the -1 and null branches in getMemberNumber and
   * getMember arise only if other code in the package sets it to null.
   */
  Vector              memberList;

  public DeclaredElement ()
  { this (0);
  }

  public DeclaredElement (int modifier)
  { modifiers    = modifier;
    name         = null;
    // Default superclass name until a parser sets extendsName.
    extendsName  = "Object";
    implementsList  = null;
    memberList   = new Vector ();
  }

  /* Возвращается индекс добавленного элемента.
   * Если индекс равен -1, то такой объект уже присутствует в списке.
  */
  public int addMember (DeclaredMember member)
  { return addMember (member, true);
  }

  /* Возвращается индекс добавленного элемента.
   * Если индекс равен -1, то такой объект уже присутствует в списке.
   * Если checkDuplicate = "false", то поиск дубликатов не производится.
   */
  public int addMember (DeclaredMember member, boolean checkDuplicate)
  { int duplicate = -1;
    int n      = getMemberNumber ();
    int nPar   = member.getParNumber ();
    int answer = 0;
    boolean isMethod  = member.isMethod ();
    if (checkDuplicate)
    { for (duplicate = 0;  duplicate < n  &&  answer == 0;  duplicate++)
      { DeclaredMember mb = getMember (duplicate);
        // Fields report 0 parameters, so two fields with the same name always count as duplicates.
        if (! member.name.equals (mb.name)      ||   isMethod != mb.isMethod ()  ||  nPar != mb.getParNumber ())  continue;
        answer = 1;
        for (int i = 0;  i < nPar  &&  answer != 0;  i++)
        { if (! member.getPar (i).type.equals (mb.getPar (i).type))  answer = 0;
        }
      }
    }
    if (answer == 0)
    { duplicate = getMemberNumber ();
      memberList.addElement (member);
    }
    return (answer == 0) ? duplicate : -1;
  }

  public void defineAsClass ()
  { implementsList = new StringList ();
  }

  public DeclaredMember getMember (int index)
  { DeclaredMember mb = null;
    if (memberList != null)  mb = (DeclaredMember) memberList.elementAt (index);
    return mb;
  }

  public int getMemberNumber ()
  { return (memberList == null) ? -1 : memberList.size ();
  }

  public boolean isClass ()
  { return implementsList != null;
  }

  public boolean isPublic ()
  { return Modifier.isPublic (modifiers);
  }
}
