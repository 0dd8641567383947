/*
 * Wraps a java.util.Vector behind index-based add, insert, replace and remove calls, and typed
 * subclasses add a get that casts the element. getElement returns null for an index at or past the
 * end rather than throwing. getNextIndex moves an iteration cursor forward and signals the end
 * with -1.
 */
package drarodex.struct;

import java.util.Vector;

/** Базовый класс для всех списков 
 */
public class List
{
  private Vector list;

  public List ()
  {
    this (5, 5);
  }

  public List (int capacity, int increment)
  {
    list = new Vector (capacity, increment);
  }

  /**
   * Shares the other list's Vector rather than copying it, so changes made through either list
   * show in both.
   */
  public List (List list)
  {
    this.list = list.list;
  }    

  public void add (Object object)
  {  list.addElement (object);
  }

  public Object getElement (int index)
  { Object element = null;
    // Only the upper bound is checked here, so a negative index goes straight to Vector.elementAt.
    if (index < getNumber ())  element = list.elementAt (index);
    return element;
  }

  /**
   * Example with 3 elements: index 1 gives 2, index 2 gives -1, and any index below -1 gives 0, so
   * starting from -1 yields the first element.
   */
  public int getNextIndex (int index)
  { int nextIndex = index + 1;
    if (nextIndex < 0)         nextIndex = 0;
    if (nextIndex >= getNumber ()) nextIndex = -1;
    return nextIndex;
  }    

  public int getNumber ()
  { return list.size ();
  }

  public void insert (Object object, int index)
  {  list.insertElementAt (object, index);
  }

  public boolean isEmpty ()
  { return list.isEmpty ();
  }    

  public void remove (int index)
  { list.removeElementAt (index);
  }

  public void removeAll ()
  { removeBeginningWith (0);
  }    

  public void removeBeginningWith (int index)
  {
    // Removes from the last element down to index, so no remaining element shifts during the loop;
    // index 0 empties the list and an index past the end removes nothing.
    for (int k = getNumber () - 1;  k >= index;  k--)
    { remove (k);
    }
  }

  public void removeLast ()
  { int n = getNumber ();
    if (n > 0) remove (n - 1);
  }

  public void replace (Object object, int index)
  {
    list.setElementAt (object, index);
  }
}
