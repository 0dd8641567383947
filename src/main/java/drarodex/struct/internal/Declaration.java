/*
 * Holds the declaration table of one translated file: its package, its checked imports, its
 * substitutions, and the declared elements and member bodies in the order they were added. Imports
 * are accepted only when the class or package can be found at that moment, so the lists hold only
 * names that resolved. getFullTypeName resolves a type written in the source by trying, in turn,
 * primitives, declared elements, single imports, an already full class name, the own package,
 * java.lang and the wildcard packages. All class lookups go through one static class loader and
 * never run static initializers.
 */
package drarodex.struct.internal;

import java.io.File;
import java.net.URL;

import drarodex.struct.List;
import drarodex.struct.StringList;
import drarodex.struct.substitution.SubstitutionSet;

/** Таблица объявлений одного транслируемого файла: пакет, импорт, макро,
 * объявленные элементы и тела их членов.
 */
public class Declaration
{
  /**
   * Null until setPackage is called; while it is null, getFullTypeName skips the lookup in the own
   * package.
   */
  public  String           packageName;
  public  StringList       importElementList;
  public  StringList       importDirectoryList;
  public  SubstitutionSet  macroList;
  /* Типы операндов бинарного оператора на время разбора его шаблона.
   */
  public  Object[]         classesNames;
  /**
   * Positions in this list are the indices handed out by addElement and used by getElementIndex;
   * lookups by name scan it from the start, so the first element with a name wins.
   */
  private List             elementList;
  private List             bodyList;

  /**
   * Includes "void", so getFullTypeName accepts void as a type name.
   */
  private static final String[] primitiveTypes =
    { "boolean", "byte", "char", "short", "int", "long", "float", "double", "void" };

  /**
   * The loader of this class serves both resource lookups and Class.forName, so names resolve
   * against the translator's own class path.
   */
  private static final ClassLoader loader = Declaration.class.getClassLoader ();

  public Declaration ()
  { packageName         = null;
    importElementList   = new StringList ();
    importDirectoryList = new StringList ();
    macroList           = new SubstitutionSet ();
    classesNames        = null;
    elementList         = new List ();
    bodyList            = new List ();
  }

  public void addBody (Body body)
  { bodyList.add (body);
  }

  /* Возвращается индекс добавленного элемента.
   */
  public int addElement (DeclaredElement element)
  { elementList.add (element);
    return elementList.getNumber () - 1;
  }

  /* Пакет ищется среди модулей Java и на пути классов.
   */
  public boolean addImportDirectory (String name)
  { boolean found = loader.getResource (name.replace ('.', '/')) != null;
    for (Module module : ModuleLayer.boot ().modules ())
    { if (module.getPackages ().contains (name))  found = true;
    }
    if (found)  importDirectoryList.add (name);
    return found;
  }

  public boolean addImportElement (String name)
  { boolean found = tryGetClassByName (name) != null;
    if (found)  importElementList.add (name);
    return found;
  }

  public Body getBody (int index)
  { return (Body) bodyList.getElement (index);
  }

  public int getBodyNumber ()
  { return bodyList.getNumber ();
  }

  public DeclaredElement getElement (int index)
  { return (DeclaredElement) elementList.getElement (index);
  }

  public DeclaredElement getElement (String name, int elementIndex, int memberIndex)
  { int index = getElementIndex (name, elementIndex, memberIndex);
    return (index < 0) ? null : getElement (index);
  }

  /* Имя ищется как вложенное в элемент elementIndex и в каждый объемлющий
   * его элемент: из A.B имя C ищется как A.B.C, затем A.C, затем C.
   */
  public int getElementIndex (String name, int elementIndex, int memberIndex)
  { int index = -1;
    // A negative elementIndex leaves prefix null, so only the plain name is tried; the loop stops
    // at the first hit, so the innermost enclosing element wins.
    String prefix = (elementIndex < 0) ? null : getElement (elementIndex).name;
    while (prefix != null  &&  index < 0)
    { index = getElementIndexByName (prefix + "." + name);
      int dot = prefix.lastIndexOf ('.');
      prefix = (dot < 0) ? null : prefix.substring (0, dot);
    }
    if (index < 0)  index = getElementIndexByName (name);
    return index;
  }

  private int getElementIndexByName (String name)
  { int index = -1;
    int n = getElementNumber ();
    for (int i = 0;  i < n  &&  index < 0;  i++)
    { if (name.equals (getElement (i).name))  index = i;
    }
    return index;
  }

  public int getElementNumber ()
  { return elementList.getNumber ();
  }

  /* Путь файла className.extension (точки - папки) в рабочей папке,
   * иначе на пути классов; null, если файла нет.
   */
  public String getFileName (String className, String extension)
  { String name = className.replace ('.', '/') + "." + extension;
    String fileName = null;
    if (new File (name).isFile ())  fileName = name;
    else
    { URL url = loader.getResource (name);
      // Only file: URLs are turned into a path; a resource inside a jar gives null, as does a URI
      // that cannot be converted.
      if (url != null  &&  "file".equals (url.getProtocol ()))
      { try
        { fileName = new File (url.toURI ()).getPath ();
        }
        catch (Exception e)
        {
        }
      }
    }
    return fileName;
  }

  /* Полное имя типа в записи исходного текста (пары [] сохраняются)
   * или null, если имя не обозначает тип.
   */
  public String getFullTypeName (String name)
  { if (name == null)  return null;
    String base = name, arrays = "";
    // Trailing pairs are stripped and kept apart: "int[][]" gives base "int" and arrays "[][]",
    // which are appended again to the result.
    while (base.endsWith ("[]"))
    { base = base.substring (0, base.length () - 2);
      arrays += "[]";
    }
    String full = null;
    if (isPrimitiveType (base))  full = base;
    // A simple name matches a qualified element by its last part: base "B" finds the element
    // "A.B", and the first such element in list order is taken.
    for (int i = 0;  i < getElementNumber ()  &&  full == null;  i++)
    { String en = getElement (i).name;
      if (en.equals (base)  ||  en.endsWith ("." + base))  full = en;
    }
    for (int i = 0;  i < importElementList.getNumber ()  &&  full == null;  i++)
    { String in = importElementList.get (i);
      if (in.equals (base)  ||  in.endsWith ("." + base))  full = in;
    }
    // Accepts a base that is already a loadable full name, such as "java.util.Vector".
    if (full == null  &&  tryGetClassByName (base) != null)  full = base;
    // The own package is tried before java.lang, and then wildcard imports in the order they were
    // added: "String" with no such class in the package gives "java.lang.String".
    if (full == null  &&  packageName != null)  full = getLoadedName (packageName, base);
    if (full == null)  full = getLoadedName ("java.lang", base);
    for (int i = 0;  i < importDirectoryList.getNumber ()  &&  full == null;  i++)
    { full = getLoadedName (importDirectoryList.get (i), base);
    }
    return (full == null) ? null : full + arrays;
  }

  private static String getLoadedName (String packageName, String name)
  { String full = packageName + "." + name;
    return (tryGetClassByName (full) == null) ? null : full;
  }

  public int getNextBodyIndex (int index)
  { return bodyList.getNextIndex (index);
  }

  public int getNextElementIndex (int index)
  { return elementList.getNextIndex (index);
  }

  public boolean isClass (String name)
  { return name != null
      &&  (getElementIndex (name, -1, -1) >= 0  ||  tryGetClassByName (name) != null);
  }

  public boolean isPrimitiveType (String name)
  { boolean found = false;
    for (int i = 0;  i < primitiveTypes.length  &&  ! found;  i++)
    { if (primitiveTypes[i].equals (name))  found = true;
    }
    return found;
  }

  /**
   * A null name also counts as wrong, since getFullTypeName returns null for it.
   */
  public boolean isWrongType (String name)
  { return getFullTypeName (name) == null;
  }

  /* Запоминается имя пакета; false, если это не имя Java через точки.
   */
  public boolean setPackage (String name)
  { packageName = name;
    boolean correct = true;
    for (String part : name.split ("\\.", -1))
    { correct = correct  &&  part.length () > 0  &&  Character.isJavaIdentifierStart (part.charAt (0));
      for (int i = 1;  i < part.length ();  i++)
      { correct = correct  &&  Character.isJavaIdentifierPart (part.charAt (i));
      }
    }
    return correct;
  }

  /* Класс загружается без инициализации; null при любой неудаче.
   */
  public static Class tryGetClassByName (String name)
  { Class c = null;
    if (name != null)
    { try
      { c = Class.forName (name, false, loader);
      }
      catch (Throwable e)
      {
      }
    }
    return c;
  }
}
