/*
 * Holds StringWithShort pairs on top of List, and get casts each stored element back to that type.
 */
package drarodex.struct;

/** Список связанных пар строка-short.
 */
public class StringWithShortList extends List
{
  public StringWithShortList ()
  { super ();
  }

  public StringWithShortList (int capacity, int increment)
  { super (capacity, increment);
  }

  /**
   * Shares the given list's storage, so additions through either object show in both.
   */
  public StringWithShortList (StringWithShortList list)
  { super (list);
  }

  public StringWithShort get (int index)
  { return (StringWithShort) getElement (index);
  }
}
