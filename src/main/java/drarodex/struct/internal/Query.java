package drarodex.struct.internal;

import drarodex.struct.StringList;

/** Базовый класс для структурных описаний запросов на вставку.
 */
public class Query
{
  public StringList  undefinedClasses;

  public Query ()
  { undefinedClasses = new StringList ();
  }
}
