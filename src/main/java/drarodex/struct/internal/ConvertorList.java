/*
 * Holds SubstitutionForConvertor entries on top of List; get casts each element, and an index past
 * the end yields null.
 */
package drarodex.struct.internal;

import drarodex.struct.List;
import drarodex.struct.substitution.SubstitutionForConvertor;

/** Список преобразователей типа.
 */
public class ConvertorList extends List
{
  public ConvertorList ()
  { super ();
  }

  public SubstitutionForConvertor get (int index)
  { return (SubstitutionForConvertor) getElement (index);
  }
}
