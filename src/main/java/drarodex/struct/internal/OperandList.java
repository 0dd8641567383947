/*
 * Holds Operand entries on top of List, with get casting each element back to Operand.
 */
package drarodex.struct.internal;

import drarodex.struct.List;

/** Список элементов выражения.
 */
public class OperandList extends List
{
  public OperandList ()
  { super ();
  }

  public Operand get (int index)
  { return (Operand) getElement (index);
  }
}
