package drarodex.struct.internal;

import drarodex.struct.StringList;
import drarodex.struct.substitution.SubstitutionForFunction;

/** Данные о методе любого класса: либо в явном виде, либо как макро.
 */
public class ObtainedMethod
{
  public String             type;
  /**
   * Holds a name string, a class name or a SubstitutionForFunction, depending on which constructor
   * was used.
   */
  public Object             from;         // В разных случаях - разные данные.
  public StringList         formalParTypes;
  public ConvertorList      formalToReal;
  public boolean            isInterface;


  /**
   * Every form starts with empty parameter and convertor lists and isInterface false.
   */
  private ObtainedMethod (String Type)
  { type           = Type;
    from           = null;
    formalParTypes = new StringList ();
    formalToReal   = new ConvertorList ();
    isInterface    = false;
  }

  /** type - type,  from - name.
   */
  public ObtainedMethod (String name, String type)
  { this (type);
    from = name;
  }

  /** type - className,  from - className.
   */
  public ObtainedMethod (String className, boolean isClassInterface)
  { this (className);
    from = className;
    isInterface = isClassInterface;
  }
   
  /** Метод описывается как макро.
   * type - от name.returnedType,  from - name.
   */
  public ObtainedMethod (SubstitutionForFunction name)
  { this (name.returnedType);
    from = name;
  }
}
