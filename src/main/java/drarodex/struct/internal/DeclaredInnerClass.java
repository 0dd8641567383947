package drarodex.struct.internal;

import drarodex.proc.formation.DeclarationShell;

/** Данные для описания анонимного либо локального класса метода.
 */
public class DeclaredInnerClass extends DeclaredElement
{
  /* Локальные переменные метода, видимые в классе: копия ds.dpl на момент объявления.
   */
  public  DeclaredParameterList  dpl;
  public  int                    innerClassOwnerClassIndex;
  public  int                    innerClassOwnerMethodIndex;

  public DeclaredInnerClass (int modifiers, DeclarationShell ds)
  { super (modifiers);
    defineAsClass ();
    dpl = new DeclaredParameterList ();
    int n = ds.getLocalParNumber ();
    for (int i = 0;  i < n;  i++)
    { dpl.add (ds.getPar (i));
    }
    innerClassOwnerClassIndex  = ds.elementIndex;
    innerClassOwnerMethodIndex = ds.memberIndex;
  }
}
