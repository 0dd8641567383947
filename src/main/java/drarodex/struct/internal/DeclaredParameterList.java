package drarodex.struct.internal;

import drarodex.struct.List;

/** Список параметров метода либо локальных переменных.
 */
public class DeclaredParameterList extends List
{
  public DeclaredParameterList ()
  { super ();
  }

  public DeclaredParameter get (int index)
  { return (DeclaredParameter) getElement (index);
  }

  /* Возвращается индекс первого параметра с именем name или -1.
   */
  public int getParIndex (String name)
  { int index = -1;
    int n = getNumber ();
    for (int i = 0;  i < n  &&  index < 0;  i++)
    { if (name.equals (get (i).name))  index = i;
    }
    return index;
  }
}
