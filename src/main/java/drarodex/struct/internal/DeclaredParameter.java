package drarodex.struct.internal;

/** Данные для описания параметра метода либо локальной переменной.
 */
public class DeclaredParameter
{
  public  String  type;
  public  String  name;
  public  int     modifiers;

  public DeclaredParameter (String type, String name, int modifiers)
  { this.type      = type;
    this.name      = name;
    this.modifiers = modifiers;
  }

  /**
   * Example: "int a".
   */
  public String toString ()
  { return type + " " + name;
  }
}
