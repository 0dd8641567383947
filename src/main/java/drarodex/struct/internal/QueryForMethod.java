/*
 * Extends the constructor query with a method name. It always passes false for isInterfaceMayBe
 * and overrides getName, so toString includes " name=...".
 */
package drarodex.struct.internal;

import drarodex.struct.StringList;

/** Описание запроса в Database, используемое для методов.
 */
public class QueryForMethod extends QueryForConstructor
{
  public String name;

  public QueryForMethod (String name, StringList realParTypes, String className)
  { super (realParTypes, className, false);
    this.name = name;
  }

  String getName ()
  { return name;
  }    
}
