/*
 * Holds four separate registries of substitutions (constants, functions, operators and
 * convertors), each in a Vector. Each registry is searched linearly, and the first match wins. An
 * index method returns -1 when nothing matches, and each get method returns null for a negative
 * index, so passing an index result straight to get yields null when absent. The getDeclaration
 * overloads render one entry as text through messages from the bundle named by getBundle.
 */
package drarodex.struct.substitution;

import java.text.MessageFormat;
import java.util.Vector;

import drarodex.struct.StringList;
import drarodex.struct.localdia.ResourcedDiagnostics;

public class SubstitutionSet
{
   /**
    * Insertion order is search order. Duplicates are kept, and the earlier one is always found
    * first.
    */
   Vector                  constants = new Vector();
   Vector                  functions = new Vector();
   Vector                  operators = new Vector();
   Vector                  convertors = new Vector();

   public SubstitutionSet()
   {
   }
   public void add(SubstitutionForConstant s)
   {
      constants.addElement(s);
   }
   public void add(SubstitutionForConvertor s)
   {
      convertors.addElement(s);
   }
   public void add(SubstitutionForFunction s)
   {
      functions.addElement(s);
   }
   public void add(SubstitutionForOperator s)
   {
      operators.addElement(s);
   }

   public static String getBundle()
   {
      return "drarodex.struct.substitution.SubstitutionSet";
   }
   /**
    * A negative index gives null. An index past the end makes Vector.elementAt throw
    * ArrayIndexOutOfBoundsException.
    */
   public SubstitutionForConstant getConstant(int i)
   {
      return (i >= 0) ? (SubstitutionForConstant)constants.elementAt(i) : null;
   }
   /**
    * name must not be null, because equals is called on it.
    */
   public int getConstantIndex(String name)
   {
      int i = -1, j, n = getConstantNumber();
      for(j = 0; j < n && i < 0; j++)
         if(name.equals(getConstant(j).name))
            i = j;
      return i;
   }
   public int getConstantNumber()
   {
      return constants.size();
   }
   public SubstitutionForConvertor getConvertor(int i)
   {
      return (i >= 0) ? (SubstitutionForConvertor)convertors.elementAt(i) : null;
   }
   /**
    * Both types must match, and neither argument may be null.
    */
   public int getConvertorIndex(String fromType, String returnedType)
   {
      int i = -1, j, n = getConvertorNumber();
      SubstitutionForConvertor sfc;
      for(j = 0; j < n && i < 0; j++)
      {
         sfc = getConvertor(j);
         if(fromType.equals(sfc.fromType)
            && returnedType.equals(sfc.returnedType))
         {
            i = j;
         }
      }
      return i;
   }
   public int getConvertorNumber()
   {
      return convertors.size();
   }
   public String getDeclaration(ResourcedDiagnostics diagn,
                                SubstitutionForConstant sfc)
   {
      // The message arguments are name, returned type and template, as {0}, {1} and {2} of the
      // pattern.
      return diagn.getMessage(getBundle(),
         "constant.declaration",
         new Object[]
         {
            sfc.name,
            sfc.returnedType,
            sfc.template,
         });
   }
   public String getDeclaration(ResourcedDiagnostics diagn,
                                SubstitutionForConvertor sfc)
   {
      return diagn.getMessage(getBundle(),
         "convertor.declaration",
         new Object[]
         {
            sfc.fromType,
            sfc.returnedType,
            sfc.template,
         });
   }
   /**
    * Formats in two passes. The first fills the bundle pattern with literal "{0}" to "{3}" and a
    * parameter placeholder list. The second substitutes o into the result.
    */
   public String getDeclaration(ResourcedDiagnostics diagn,
                                SubstitutionForFunction sff)
   {
      String bundleName = getBundle();
      int    i, n = sff.args.getNumber();
      // Four fixed slots, then one slot per argument: with two arguments, o has six entries,
      // filling {4} and {5}.
      Object o[] = new Object[n + 4];
      int    j = 0;
      o[j++] = sff.name;
      o[j++] = sff.returnedType;
      o[j++] = sff.template;
      // Change-name-only functions get an empty string in place of the sign text.
      o[j++] = sff.isChangeNameOnly
               ? ""
               : diagn.getMessage(bundleName, "function.sign");
      for(i = 0; i < n; i++, j++)
         o[j] = sff.args.get(i);
      // the first four placeholders are kept for the second formatting pass
      return MessageFormat.format(diagn.getMessage(bundleName,
         "function.declaration",
         new Object[]
         {
            "{0}",
            "{1}",
            "{2}",
            "{3}",
            getParListFormat(n, 4),
         }),
         o);
   }
   public String getDeclaration(ResourcedDiagnostics diagn,
                                SubstitutionForOperator sfo)
   {
      String bundleName = getBundle(), operatorTemplate;
      // The operands are filled into the operator template first; with ot1 "int" and ot2 "long",
      // "{0} * {1}" becomes "int * long". The result then becomes argument 0 of the declaration
      // message.
      operatorTemplate = MessageFormat.format(
         OperatorTemplateSet.getOperatorTemplate(sfo.code), sfo.ot1, sfo.ot2);
      return diagn.getMessage(bundleName,
         "operator.declaration",
         new Object[]
         {
            operatorTemplate,
            sfo.returnedType,
            sfo.template,
         });
   }
   public SubstitutionForFunction getFunction(int i)
   {
      return (i >= 0) ? (SubstitutionForFunction)functions.elementAt(i) : null;
   }
   /**
    * The name must match, and the argument lists must have equal length and equal elements in
    * order.
    */
   public int getFunctionIndex(String name, StringList args)
   {
      int i = -1, j, n = getFunctionNumber();
      SubstitutionForFunction sff;
      for(j = 0; j < n && i < 0; j++)
      {
         sff = getFunction(j);
         if(name.equals(sff.name)
            && isEquals(sff.args, args))
         {
            i = j;
         }
      }
      return i;
   }
   public int getFunctionNumber()
   {
      return functions.size();
   }
   public SubstitutionForOperator getOperator(int i)
   {
      return (i >= 0) ? (SubstitutionForOperator)operators.elementAt(i) : null;
   }
   /**
    * The string comparisons treat two nulls as equal, so unary operators can match on a null
    * second operand.
    */
   public int getOperatorIndex(int code, String os1, String os2)
   {
      int i = -1, j, n = getOperatorNumber();
      SubstitutionForOperator sfo;
      for(j = 0; j < n && i < 0; j++)
      {
         sfo = getOperator(j);
         if(code == sfo.code
            && isEquals(os1, sfo.ot1)
            && isEquals(os2, sfo.ot2))
         {
            i = j;
         }
      }
      return i;
   }
   public int getOperatorNumber()
   {
      return operators.size();
   }
   /**
    * Builds the placeholder list for the second formatting pass. n = 0 gives "", and n = 3 with
    * startIndex 4 gives " {4}, {5}, {6} ".
    */
   protected String getParListFormat(int n, int startIndex)
   {
      String comma = ", ";
      StringBuffer sb = new StringBuffer(20);
      int          i;
      if(n > 0)
         sb.append(" ");
      for(i = 0; i < n; i++)
      {
         if(i > 0)
            sb.append(comma);
         sb.append("{");
         sb.append(i + startIndex);
         sb.append("}");
      }
      if(n > 0)
         sb.append(" ");
      return sb.toString();
   }
   public int getStringNumber(String ia[])
   {
      // A null array counts as zero.
      return (ia == null) ? 0 : ia.length;
   }

   public static boolean isEquals(String s1, String s2)
   {
      // Two nulls are equal, one null alone is not equal, and otherwise String.equals decides.
      return (s1 == null && s2 == null)
         ? true
         : ((s1 == null || s2 == null)
            ? false : s1.equals(s2));
   }
   /**
    * Lists of different lengths are unequal. Otherwise elements are compared pairwise until the
    * first difference, and equals is called on args1's elements.
    */
   public static boolean isEquals(StringList args1, StringList args2)
   {
      boolean eq = true;
      int     i, n1 = args1.getNumber();
      if(n1 == args2.getNumber())
      {
         for(i = 0; i < n1 && eq; i++)
            eq = args1.get(i).equals(args2.get(i));
      }
      else
         eq = false;
      return eq;
   }
}
