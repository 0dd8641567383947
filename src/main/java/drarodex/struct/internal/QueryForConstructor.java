/*
 * Builds a lookup for constructors from a class name and the actual parameter types, and collects
 * candidate ObtainedMethod entries. addMethod skips a candidate whose formal types equal one
 * already kept, so the first one added wins. getName returns null here, and QueryForMethod
 * overrides it so toString also prints a method name.
 */
package drarodex.struct.internal;

import java.util.Vector;

import drarodex.struct.StringList;

/** Описание запроса в Database, используемое для конструкторов.
 */
public class QueryForConstructor extends Query
{
  public  StringList          realParTypes;
  public  String              className;
  public  boolean             isInterfaceMayBe;
  Vector                      methods;


  public QueryForConstructor (StringList realParTypes, String className, boolean isInterfaceMayBe)
  { this.className  = className;
    this.realParTypes = realParTypes;
    this.isInterfaceMayBe = isInterfaceMayBe;
    methods = new Vector ();
  }    

  /* Если переданный метод method уже присутствует в списке, то он не добавляется.
   * Equal parameter types make the same method whatever the return type, so the first found
   * (an override in a subclass) stays.
  */
  public void addMethod (ObtainedMethod method)
  { boolean answer = true;
    int n   = getMethodNumber ();
    int nPar = method.formalParTypes.getNumber ();
    for (int k = 0;  k < n  &&  answer;  k++)
    { ObtainedMethod mth = getMethod (k);
      answer = false;
      for (int i = 0;  i < nPar  &&  ! answer;  i++)
      { if (! method.formalParTypes.get (i).equals (mth.formalParTypes.get (i)))
          answer = true;
      }
    }
    if (answer)  methods.addElement (method);
  }

  public ObtainedMethod getMethod (int index)
  { return (ObtainedMethod) methods.elementAt (index);
  }

  public int getMethodNumber ()
  { return methods.size ();
  }

  /**
   * Package-private hook; returning null makes toString leave out the name part.
   */
  String getName ()
  { return null;
  }    

  public void removeMethod (int index)
  { methods.removeElementAt (index);
  }

  /**
   * Example output: "<className=A(int, String)  methodsNumber=2>".
   */
  public String toString ()
  { StringBuffer buffer = new StringBuffer ();
    buffer.append ("<className=");
    buffer.append (className);
    String name = getName ();
    if (name != null)
    { buffer.append (" name=");
      buffer.append (name);
    }
    buffer.append ("(");
    int n = realParTypes.getNumber ();
    for (int i = 0;  i < n;  i++)
    { if (i > 0)  buffer.append (", ");
      buffer.append (realParTypes.get (i));
    }
    buffer.append (")  methodsNumber=");
    buffer.append (getMethodNumber ());
    buffer.append (">");
    return buffer.toString ();
  }
}
