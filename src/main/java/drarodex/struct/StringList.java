/*
 * Holds strings on top of List by casting each element to String on get, with a linear membership
 * test and an angle-bracket text form.
 */
package drarodex.struct;

/** Список строк.
*/
public class StringList extends List
{
  public StringList ()
  { super ();
  }

  public StringList (int capacity, int increment)
  { super (capacity, increment);
  }

  public StringList (StringList list)
  { super (list);
  }

  public String get (int index)
  { return (String) getElement (index);
  }

  /* Возвращается "true", если в списке есть элемент, равный string.
   */
  public boolean isInclude (String string)
  { boolean includeFound = false;
    int n = getNumber ();
    // Stops at the first match; string must be non-null because equals is called on it, and null
    // elements never match.
    for (int i = 0;  i < n  &&  ! includeFound;  i++)
    {
      if (string.equals (get (i)))  includeFound = true;
    }
    return includeFound;
  }

  /**
   * Elements "a" and "b" give "<a, b>", and an empty list gives "<>".
   */
  public String toString ()
  { StringBuffer buffer = new StringBuffer ();
    buffer.append ("<");
    int n = getNumber ();
    for (int i = 0;  i < n;  i++)
    {
      if (i > 0)  buffer.append (", ");
      buffer.append (get (i));
    }
    buffer.append (">");
    return buffer.toString ();
  }
}
