package drarodex.proc.formation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Vector;

import drarodex.struct.StringList;
import drarodex.struct.TwoString;
import drarodex.struct.internal.Body;
import drarodex.struct.internal.ConvertorList;
import drarodex.struct.internal.Declaration;
import drarodex.struct.internal.DeclaredElement;
import drarodex.struct.internal.DeclaredInnerClass;
import drarodex.struct.internal.DeclaredMember;
import drarodex.struct.internal.ObtainedMethod;
import drarodex.struct.internal.Operand;
import drarodex.struct.internal.OperandAndOperator;
import drarodex.struct.internal.OperandList;
import drarodex.struct.internal.OperatorDescription;
import drarodex.struct.internal.Query;
import drarodex.struct.internal.QueryForConstructor;
import drarodex.struct.internal.QueryForMethod;
import drarodex.struct.internal.QueryForOperator;
import drarodex.struct.internal.QueryForVariable;
import drarodex.struct.internal.UnaryOperatorPlace;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.replacing.ReplacingText;
import drarodex.struct.replacing.ReplacingTextList;
import drarodex.struct.substitution.OperatorCodeSet;
import drarodex.struct.substitution.OperatorTemplateSet;
import drarodex.struct.substitution.SubstitutionForConvertor;
import drarodex.struct.substitution.SubstitutionForFunction;
import drarodex.struct.substitution.SubstitutionForOperator;
import drarodex.struct.token.Token;
import drarodex.struct.token.TokenLocation;
import drarodex.struct.token.TokenTextList;

/**
* The processor of expressions.
* This class process expresion, which is presented in body of method.
*/
public class ExpressionProcessor extends BodyProcessor implements OperatorCodeSet {

protected ExpressionProcessor (SyntaxErrorOutput sed, TokenStream ts, DeclarationShell ds, ReplacingTextList rtl) { super(sed, ts, ds, rtl); }
  /**
  * Unar operators.
  */
 static final OperatorDescription[] prefixOperators = {
   new OperatorDescription (TT_OPERATOR_PLUS_PLUS, OC_PREINCREMENT, 1),
     new OperatorDescription (TT_OPERATOR_MINUS_MINUS, OC_PREDECREMENT, 1),
     new OperatorDescription (TT_OPERATOR_PLUS, OC_UNARY_PLUS, 1),
     new OperatorDescription (TT_OPERATOR_MINUS, OC_UNARY_MINUS, 1),
     new OperatorDescription (TT_OPERATOR_BIT_COMPLEMENT, OC_BITWISE_COMPLIMENT, 1),
     new OperatorDescription (TT_OPERATOR_LOGICAL_COMPLEMENT, OC_NOT, 1)
 };
/**
 * Binary operators.
 * N.B. Operators is descripted in increasing order of priority.
 */
static final OperatorDescription[] binaryOperators = {
  new OperatorDescription (TT_OPERATOR_STAR, OC_MULTIPLY, 2),
      new OperatorDescription (TT_OPERATOR_DIVISION, OC_DIVIDE, 2),
  new OperatorDescription (TT_OPERATOR_PERCENT, OC_REMAINDER, 2),

  new OperatorDescription (TT_OPERATOR_PLUS, OC_BINARY_PLUS, 3),
      new OperatorDescription (TT_OPERATOR_MINUS, OC_BINARY_MINUS, 3),

  new OperatorDescription (TT_OPERATOR_LL, OC_SHIFT_LEFT, 4),
      new OperatorDescription (TT_OPERATOR_RR, OC_SHIFT_RIGHT, 4),
      new OperatorDescription (TT_OPERATOR_RRR, OC_SHIFT_RIGHT_0, 4),

  new OperatorDescription (TT_OPERATOR_LT, OC_LT, 5),
      new OperatorDescription (TT_OPERATOR_LE, OC_LE, 5),
      new OperatorDescription (TT_OPERATOR_GT, OC_GT, 5),
      new OperatorDescription (TT_OPERATOR_GE, OC_GE, 5),
      new OperatorDescription (TT_INSTANCEOF, OC_UNDEFINED, 5),

  new OperatorDescription (TT_OPERATOR_EQ, OC_EQ, 6),
      new OperatorDescription (TT_OPERATOR_NE, OC_NE, 6),

  new OperatorDescription (TT_OPERATOR_AND, OC_BITWISE_AND, 7),

  new OperatorDescription (TT_OPERATOR_XOR, OC_BITWISE_XOR,               8),

  new OperatorDescription (TT_OPERATOR_OR, OC_BITWISE_OR,               9),

  new OperatorDescription (TT_OPERATOR_AND_AND, OC_LOGICAL_AND,         10),

  new OperatorDescription (TT_OPERATOR_OR_OR, OC_LOGICAL_OR,           11),

  new OperatorDescription (TT_OPERATOR_QUESTION_MARK, OC_UNDEFINED,           12),

  new OperatorDescription (TT_OPERATOR_EQUAL, OC_ASSIGNMENT,            13),
      new OperatorDescription (TT_OPERATOR_STAR_EQUAL, OC_PRODUCT_ASSIGNMENT,     13),
      new OperatorDescription (TT_OPERATOR_DIVISION_EQUAL, OC_QUOTIENT_ASSIGNMENT,    13),
      new OperatorDescription (TT_OPERATOR_PERCENT_EQUAL, OC_REMAINDER_ASSIGNMENT,    13),
      new OperatorDescription (TT_OPERATOR_PLUS_EQUAL, OC_SUM_ASSIGNMENT,      13),
      new OperatorDescription (TT_OPERATOR_MINUS_EQUAL, OC_DIFFIRENCE_ASSIGNMENT,      13),
      new OperatorDescription (TT_OPERATOR_LL_EQUAL, OC_LEFT_SHIFT_ASSIGNMENT,      13),
      new OperatorDescription (TT_OPERATOR_RR_EQUAL, OC_RIGHT_SHIFT_ASSIGNMENT,      13),
      new OperatorDescription (TT_OPERATOR_RRR_EQUAL, OC_RIGHT_SHIFT_0_ASSIGNMENT,    13),
      new OperatorDescription (TT_OPERATOR_AND_EQUAL, OC_BITWISE_AND_ASSIGNMENT,      13),
      new OperatorDescription (TT_OPERATOR_XOR_EQUAL, OC_BITWISE_XOR_ASSIGNMENT,    13),
      new OperatorDescription (TT_OPERATOR_OR_EQUAL, OC_BITWISE_OR_ASSIGNMENT,      13)

};

/**
 * The prefix number of anonim class.
 */
static private int AnonimClassIndex = 0;
/**
 * Get name of class with qualified name.
 * @param qualifiedName - the qualified name.
 * @return DeclaredElement corresponded a class.
 */
public TwoString classNameByName(String qualifiedName) {
  return classNameByName (qualifiedName, ds);
}
/**
 * Get name of class with qualified name.
 * @param qualifiedName - the qualified name.
 * @param ds - the DeclarationShell.
 * @return DeclaredElement corresponded a class.
 */
public static TwoString classNameByName (String qualifiedName, DeclarationShell ds) {

  String name = qualifiedName;
  String tn = null;
  // A name with a dot after its first character is run through MessageFormat, with classesNames as
  // the arguments. Placeholders such as {0} are replaced, and quotes or braces in the name are
  // read as format syntax.
  if (name.indexOf('.') > 0 && ds.d.classesNames != null) {
    name = MessageFormat.format(qualifiedName, ds.d.classesNames);
  }
  // The "this." prefix, five characters, is stripped, and resolution starts from the declared
  // element's own name as the owning type.
  if (name.startsWith("this.")) {
    tn = ds.getDeclaredElement().name;
    name = name.substring(5);
  }

  // Leading segments are resolved as variables, each one's type becoming the owner of the next.
  // For "a.b.c" with a of type T, this leaves tn = T and name = "b.c". The loop stops at the first
  // segment that is not a variable.
  int p = name.indexOf('.');
  while (p>0) {
    QueryForVariable qv = new QueryForVariable(name.substring(0,p), tn);
    ds.define(qv);
    if (qv.type != null) {
       tn = qv.type;
       name = name.substring(p+1);
       p = name.indexOf('.');
    } else {
       p = -1;
    }
  }
  // Runs only when no variable prefix matched. It tries ever longer prefixes as type names: for
  // "java.util.Map.Entry" it tries "java", then "java.util", and so on, until getFullTypeName
  // accepts one. The first accepted prefix ends the loop because tn is then set.
  p = name.indexOf('.');
  while (tn == null && p>0) {
    String cln = name.substring(0,p);
    String ftn = ds.d.getFullTypeName(cln);
    if (ftn != null) {
      tn = ftn;
      name = name.substring(p+1);
    } else {
      p = name.indexOf('.',p+1);
    }
  }
  // The remaining segments are resolved as fields of the current owner. If one is not found, both
  // tn and name become null, so callers may get a TwoString with two null parts.
  while (tn != null && (p=name.indexOf('.'))>0) {
      tn = getNewClassName (tn, name.substring(0,p), ds);
      name = tn != null ? name.substring(p+1) : null;
  }
  return new TwoString(tn, name);
}
/**
 * Convert operands .
 * @param od - The operands list.
 * @param tl - The list of convertors.
 */
void convert (OperandList od, ConvertorList tl) {

  int n = od.getNumber();
  for (int i=0; i<n; i++) {
    SubstitutionForConvertor c = tl.get(i);
    if (c != null) {
      Operand o = od.get(i);
      String f = getString(o);
      f = MessageFormat.format(c.template, f);
      addReplacingText(new ReplacingText (o, f));
    }
  }
}
/**
 * Do cast typed pointer.
 * @param stack - The stack of the processing expression.
 * @param index - The given index.
 * @return The OperandAndOperator with given index.
 */
OperandAndOperator get (Vector stack, int index) {

  return (OperandAndOperator)stack.elementAt(index);
}
/**
 * Get binary operator code.
 * @param type - The operator type (token type).
 * @return The internal operator code.
 */
public static int getBinaryCode (int type) {

  OperatorDescription od = getOperatorDescription(type, binaryOperators);

  // 0 means the token is not a binary operator; isBinaryOperator relies on this.
  return od == null ? 0 : od.code;
}
/**
 * Get name of resource file.
 * This method is redefined for get name of resourse file  of this class.
 */
protected String getBundleName () {return "drarodex.proc.formation.ExpressionProcessor";}
/**
 * Process a literal.
 * @return The operand with literal type.
 */
Operand getLiteral () {

int type;
  switch (t.type) {
    case TT_LITERAL_INT: type = TT_INT; break;

    case TT_LITERAL_LONG: type = TT_LONG; break;

    case TT_LITERAL_CHAR: type = TT_CHAR; break;

    case TT_LITERAL_FLOAT: type = TT_FLOAT; break;

    case TT_LITERAL_DOUBLE: type = TT_DOUBLE; break;

    case TT_LITERAL_STRING: type = TT_STRING; break;

    case TT_LITERAL_BOOLEAN: type = TT_BOOLEAN; break;

    default: type = 0;
  }
  // TT_STRING maps straight to "java.lang.String"; other codes take their name from
  // TokenTextList.
  return new Operand (t.location, t. location, type == TT_STRING ? "java.lang.String" : TokenTextList.getByType(type).text);
}
/**
 * Get operand for method.
 * @param tn - The declared name for object goal.
 * @param mn - The name of method.
 * @return The operand of the returned method.
 * @exception ManyErrorException syntax exception.
 */
Operand getMethod(String tn, String mn) throws ManyErrorException, WrongOperandException {

  Operand td = null;
  // The caller has already advanced past the method name; stepping back recovers the name's
  // location and then returns to the token after it.
  backToken();
  TokenLocation mnl = t.location;
  if (!nextToken()) {
    outError2B("getOperand.unterminating");
  }
  OperandList od = getOperandList();
  StringList tl = getStringList(od);
  QueryForMethod qm = new QueryForMethod(mn, tl, tn);
  ds.define(qm);
  outUndefinedClasses(qm, mnl);
  int nm = qm.getMethodNumber();
  // Exactly one matching method is required. On zero or many matches an error is reported and td
  // stays null on those paths.
  if (nm == 0) {
    outError2("getMethod.noMethod", mnl, new Object[] {mn, getParListString(tl)});
  } else if (nm == 1) {
    ObtainedMethod om = qm.getMethod(0);
    // Convert operands.
    convert(od, om.formalToReal);
    // Substitute method.
    if (om.from instanceof SubstitutionForFunction) {
      SubstitutionForFunction sf = (SubstitutionForFunction)om.from;
      // A full substitution replaces the text from the method name to the closing token of the
      // argument list, with {0}..{n-1} being the argument texts. The name-only form replaces just
      // the name token.
      if (!sf.isChangeNameOnly) {
        int n = om.formalToReal.getNumber();
        Object[] pl = new Object[n];
        for (int i=0; i<n; i++) {
          pl[i] = getString(od.get(i));
        }
        String f = MessageFormat.format(sf.template, pl);
        addReplacingText(new ReplacingText (mnl, t.location, f));
     } else {
      addReplacingText(new ReplacingText (mnl, mnl, sf.template));
     }
    }
    td = new Operand(mnl,  t.location, om.type);
  } else {
    outError2("getMethod.manyMethods", mnl, new Object[] {toString(qm)});
  }

  return td;
}
/**
 * Get type of variable or constant.
 * @param ctn - The declarated type of class .
 * @parma mn - The declarated name.
 * @return The type of given variable.
 */
static String getNewClassName (String ctn, String mn, DeclarationShell ds) {

  String ntn = null;
  DeclaredElement cel = ds.d.getElement(ctn, ds.elementIndex, ds.memberIndex);
  if (cel == null) {
    // Get internal class.
    Class cl = Declaration.tryGetClassByName (ctn);
    try {
      Field f = cl.getField(mn);
      String p = ds.d.packageName;
      boolean isOne = (p != null && cl.getName().startsWith(p));
      int mod = f.getModifiers();
      if ((mod & Modifier.PUBLIC) == 0 && (!isOne || (mod & Modifier.PRIVATE) == 0)) {
          // go out.
        } else {
          ntn = ds.typeName(f.getType());
        }
    } catch (Exception ex) {
    }
  } else {
    int n = cel.getMemberNumber();
    // The first field member with a matching name wins.
    for (int i=0; i<n && ntn == null; i++) {
      DeclaredMember dmem = cel.getMember(i);
      if (dmem.isField() && mn.equals(dmem.name)) {
        ntn = dmem.type;
      }
    }
  }

  return ntn;
}
/**
 * Get operand, which is not a literal.
 * @return The operand for the current token.
 * @exception ManyErrorException syntax exception.
 */
Operand getNonLiteral () throws ManyErrorException, WrongOperandException {

Operand td = null;
  switch (t.type) {
    case TT_FALSE: case TT_TRUE:
      td = new Operand(t.location, t.location, booleanType);
      break;
    case TT_NULL:
      td = new Operand(t.location, t.location, t.text);
      break;
      default:
      TwoString p = classNameByName(t.text);
      String mn = p.text2;
      String tn = p.text1;
      nextToken();
      td = t.type == TT_INIT_ROUND_BRACKET ? getMethod (tn, mn) : getNonMethod (tn, mn);
  }

  return td;
}
/**
 * Get type of variable or constant.
 * @param ctn - The declarated type of class .
 * @parma mn - The declarated name.
 * @return The type of given variable.
 * @exception ManyErrorException syntax exception.
 */
Operand getNonMethod (String ctn, String mn) throws ManyErrorException, WrongOperandException {
  Operand td = null;
  // The caller has read one token past the name; stepping back puts t on the name again.
  backToken();
  TokenLocation mnl = t.location;
  QueryForVariable qv = new QueryForVariable(mn, ctn);
  ds.define(qv);
  if (qv.type == null) {
    outError2("getNonMethod.unknownName", mnl);
  } else {
    if (qv.macro != null) {
      addReplacingText(new ReplacingText (t.location,t.location,qv.macro.template));
    }
    nextToken();
    String arr = "[]";
    // Each index strips the trailing "[]" from the type, so "int[][]" indexed once gives "int[]".
    // The index must be of arithmetic type.
    while (!t.isEmpty() && qv.type.endsWith(arr) && t.type == TT_INIT_SQUARE_BRACKET) {
      Operand ind = processExpression();
      if (!ds.isArithmeticalType(ind.type)) {
        outError2("getNonMethod.wrongIndex", ind.first);
      }
      qv.type = qv.type.substring(0, qv.type.length()-2);
      if (getNextToken().type != TT_END_SQUARE_BRACKET) {
        outError2B("getNonMethod.noBracket");
      }
      nextToken();
    }
    // Leaves t on the last consumed token, the convention every operand reader keeps so that the
    // caller's nextToken moves past the operand.
    backToken();
    td = new Operand(mnl, t.location, qv.type);
  }

  return td;
}
/**
 * Get operand.
 * @return The operand, which is readed from the input stream.
 * @exception ManyErrorException syntax exeption.
 */
Operand getOperand () throws ManyErrorException, WrongOperandException {
  Operand od = null;
  Vector stack = new Vector();
  int code;
  while (t.isOperator() && (code=getPrefixCode(t.type))!=0) {
    stack.addElement(new UnaryOperatorPlace(code, t.location));
    if (!nextToken()) {
      outError2B("getOperand.unterminating");
    }
  }

  switch (t.type) {
    case TT_THIS:
    od = getOperandForThis();
      break;
    case TT_SUPER:
      od = getOperandForSuper();
      break;
    case TT_INIT_ROUND_BRACKET:
      od = getOperandAfterRoundBracket();
      break;
    case TT_NEW:
      od = getOperandAfterNew();
      break;
    default:
      od = t.isLiteral() ? getLiteral() : getNonLiteral();
  }

  if (nextToken()) {
    while (t.isOperator() && (code=getPostfixCode(t.type))!=0) {
      stack.addElement(new UnaryOperatorPlace(code, t.location));
      nextToken();
    }
  }
  backToken();
  od = getOperandWithUnaryOperators (od, stack);

  nextToken ();
  // A TT_UNDEFINED token whose text starts with "." selects a member of the previous operand's
  // type. The whole chain keeps the first location of its leftmost operand.
  while (t.type == TT_UNDEFINED && t.text.startsWith(".")) {
    String mn = t.text.substring(1);
    String tn = od.type;
    nextToken();
    Operand cod;
    cod = t.type == TT_INIT_ROUND_BRACKET ? getMethod (tn, mn) : getNonMethod (tn, mn);
    cod.first = od.first;
    od = cod;
    nextToken ();
  }
  backToken();

  return od;
}
/**
 * Get created object.
 * The "new" is read from input stream.
 * @return The type of created object as a operand.
 * @exception ManyErrorException syntax error.
 */
Operand getOperandAfterNew () throws ManyErrorException, WrongOperandException {

Operand td = null;
  TokenLocation nl = t.location;
  if (!nextToken()) {
    outError2B("getOperandAfterNew.noOperand");
  }
  TokenLocation tl = t.location;
  // Get type name.
  String ctn = ds.d.getFullTypeName(t.text);
  if (ctn == null) {
    Object[] mp = {t.text};
    outError2("getOperandAfterNew.nonObject", t, mp);
  } else if (ds.d.getFullTypeName(ctn) == null) {
    outError2("getOperandAfterNew.noClass", t, new Object[] {ctn});
  } else {
    if (getNextToken().type == TT_INIT_ROUND_BRACKET) {
      if (!nextToken()) {
        outError2B("getOperandAfterNew.noEndBracket");
      }
      backToken();
      OperandList od = getOperandList();
      StringList sl = getStringList(od);
      boolean isAnon = false;
      boolean isBrace = false;
      // A brace after the arguments starts an anonymous class body. isBrace is set only when the
      // argument list is empty.
      if (getNextToken().type == TT_INIT_BRACE) {
        isAnon = true;
        isBrace = sl.getNumber() == 0;
      } else {
        backToken();
      }
      QueryForConstructor qc = new QueryForConstructor(sl, ctn, isBrace);
      ds.define(qc);
      outUndefinedClasses(qc, tl);
      int n = qc.getMethodNumber();
      if (n == 0) {
        outError2("getOperandAfterNew.noConstructor", tl, new Object[] {ctn, getParListString(sl)});
     } else if (n == 1) {
        ObtainedMethod om = qc.getMethod(0);
        // Convert operands.
        convert(od, om.formalToReal);
        td = new Operand(nl, t.location, ctn);
        if (isAnon) {
          DeclaredInnerClass anonymousClass = new DeclaredInnerClass (0, ds);
          anonymousClass.name = ds.d.getElement(ds.elementIndex).name;
          // AnonimClassIndex is static and only ever increments, so anonymous names are numbered
          // across all processors, not per class.
          anonymousClass.name += "."+(AnonimClassIndex++);
          // An interface target is implemented; any other class is extended.
          if (om.isInterface) {
            anonymousClass.implementsList.add(qc.className);
          } else  {
            anonymousClass.extendsName = qc.className;
          }
          Body anonymousBody = FirstPass.getForAnonimClass(sed, ts, ds.d, t.location, anonymousClass);
          if (anonymousBody == null) {
            throw new WrongOperandException();
          }
          set(anonymousBody.last);
          nextToken();
          // The operand ends at the closing brace of the class body.
          td.last = t.location;
        }
      } else {
        outError2("getOperandAfterNew.manyConstructors", tl, new Object[] {toString(qc)});
      }
    } else if (t.type == TT_INIT_SQUARE_BRACKET) {

      String tn = ctn;
      // Each dimension with an arithmetic index adds "[]": new int[3][4] gives "int[][]". A
      // non-arithmetic index is reported and adds no dimension.
      while (t.type == TT_INIT_SQUARE_BRACKET) {

        if (!nextToken()) {
          outError2B("getOperandAfterNew.noDimensional");
        }
        backToken();
        Operand ind = processExpression();
        if (getNextToken().type == TT_END_SQUARE_BRACKET) {
          if (ds.isArithmeticalType(ind.type)) {
            tn += "[]";
          } else {
            outError2("getOperandAfterNew.wrongType",t);
          }
        } else {
            outError2B("getOperandAfterNew.noBracket");
        }
        nextToken();
      }
      backToken();
      td = new Operand(nl, t.location, tn);
    } else if (t.type == TT_SQUARE_BRACKETS) {
      String trueTn = ctn;
      // Each "[]" token adds one "[]" to the type, and an initializer body in braces must follow.
      // The operand ends at that body's last token.
      while (t. type == TT_SQUARE_BRACKETS) {
        trueTn += "[]";
        nextToken();
      }
      if (t. type != TT_INIT_BRACE) {
        outError2B("getOperandAfterNew.noInitBrace");
      }
      Body b = Initializer.process(sed, ts, ds, rtl, t.location, null, trueTn);
      td = new Operand(nl ,b.last, trueTn);
      set(td.last);
      nextToken();
    } else {
      outError2B("getOperandAfterNew.noInitBracket");
    }
  }

    return td;
}
/**
 * Get operand, with round bracket.
 * @return The operand.
 * @exception ManyErrorException syntax exception.
 */
Operand getOperandAfterRoundBracket () throws ManyErrorException, WrongOperandException {

  Operand td = null;
  TokenLocation rbp = t.location;
  boolean isCast = true;

    // Two-token lookahead: a bracketed single name followed by a closing bracket may be a cast.
    // Literals, null, true and false are never taken as a cast target.
    Token next = getNextToken();
    if (getNextToken().type == TT_END_ROUND_BRACKET) {
      if (!next.isLiteral() && next.type != TT_NULL  && next.type != TT_TRUE && next.type != TT_FALSE) {
        TwoString p = classNameByName(next.text);
        String mn = p.text2;
        String tn = p.text1;

        QueryForVariable qv = new QueryForVariable(mn, tn);
        ds.define(qv);
        // The bracketed name is read as a type only when it does not resolve as a variable in the
        // current scope.
        if (qv.type == null) {
          isCast = false;
          // This is cast.
          String ctn = ds.d.getFullTypeName(next.text);
          if (ctn == null) {
            outError2 ("getOperandAfterRoundBracket.undefinedType", next.location);
          }
          // Get read the next token.
          if (!nextToken()) {
            outError2B("getOperandAfterRoundBracket.noOperand");
          }
          Operand od = getOperand();
          boolean isCastTypeArithmetical = ds.isArithmeticalType(ctn);
          boolean isOperandArithmetical = ds.isArithmeticalType(od.type);
          // A cast between two arithmetic types is accepted without any convertor check. Otherwise
          // a needed convertor must already be applied to the operand.
          if (!isCastTypeArithmetical || !isOperandArithmetical) {
            if (ds.isConvertorNeeded(od.type, ctn) && !isConverted(od, ctn)) {
              outError2("getOperandAfterRoundBracket.noConvertor", od.first, new Object[] {od.type, ctn});
            }
          }
          td = new Operand(rbp, od.last, ctn);
        }
      }
    }
  // isCast stays true on every path that treats the bracket as grouping and is cleared only once a
  // cast is recognized. set(rbp) rewinds over the lookahead tokens before the inner expression is
  // read.
  if (isCast) {
    set(rbp);
    nextToken();
    td = processExpression();
    if (getNextToken().type != TT_END_ROUND_BRACKET) {
      outError2B("getOperandAfterRoundBracket.noBracket");
    }
  // The grouped operand's span is widened to cover both brackets.
  td.last = t.location;
  td.first = rbp;
  }

    return td;
}
/**
 * Get operand for constructor.
 * "this()".
 * @return The returned object type typed pointer.
 * @exception ManyErrorException syntaxt exception.
 * @param cln - The name of constructed class. It is the declared class, or superclass for it.
 */
Operand getOperandForConstructor(String cln) throws ManyErrorException, WrongOperandException {
  TokenLocation tl = t.location;
  // this(...) and super(...) are allowed only inside a constructor, and exactly one constructor
  // must match the arguments.
  if (!ds.getDeclaredMember().isConstructor()) {
    outError2("getOperandForConstructor.nonConstructor", t);
  }
  if (!nextToken()) {
    outError2B("getOperandForConstructor.unterminating");
  }
  StringList tn = getStringList(getOperandList());
  QueryForConstructor qc = new QueryForConstructor (tn, cln, false);
  ds.define(qc);
  String message = null;
  switch (qc.getMethodNumber()) {
    case 1:
      break;
    case 0:
      message = "getOperandForConstructor.noConstructor";
      break;
    default:
      message = "getOperandForConstructor.manyConstructors";
  }
  if (message != null) {
    outError2(message, tl, new Object[] {cln, getParListString(tn)});
  }

  return new Operand(tl, t.location, "");
}
/**
 * Get operand for super.
 * @return The returned object type typed pointer.
 * @exception ManyErrorException syntaxt error.
 */
Operand getOperandForSuper() throws ManyErrorException, WrongOperandException {

  return getOperandForConstructor(ds.getDeclaredElement().extendsName);
}
/**
 * Get operand for this.
 * @return The returned object type typed pointer.
 * @exception ManyErrorException syntaxt error.
 */
Operand getOperandForThis() throws ManyErrorException, WrongOperandException {

  if (!nextToken()) {
    outError2B("getOperandForThis.unterminating");
  }
  if (t.type != TT_INIT_ROUND_BRACKET) {
    outError2B("getOperandForThis.noBracket");
  }
  // Stepping back lets getOperandForConstructor's own nextToken land on the bracket.
  backToken();

  return getOperandForConstructor(ds.getDeclaredElement().name);
}
/**
 * Get operand list of methods parList.
 * @exception ManyErrorException syntax error.
 * @return The operand list on parList.
 */
OperandList getOperandList() throws ManyErrorException, WrongOperandException {

  OperandList od = new OperandList();
  boolean next = true;
  // Entered with t on the opening bracket. An immediate closing bracket yields an empty list;
  // commas separate arguments. The loop ends with t on the closing token.
  if (!nextToken()) {
    outError2B("getOperand.unterminating");
  }
  while (next) {
    next = false;
    if (t.type == TT_END_ROUND_BRACKET) {
      continue; // end of parList.
    }
    backToken();
    Operand o = processExpression();
    od.add(o);
    if (getNextToken().type == TT_END_ROUND_BRACKET) {
      continue;
    } else if (t.type == TT_COMMA && nextToken()) {
      // The list must continue.
      next = true;
    } else {
      outError2B("getOperandList.unterminating");
    }
  }

  return od;
}
/**
 * Get object with postfix and prefix unar operators.
 * @param od - The object, which has unar unar operators.
 * @param stack - The stuck od unar operators.
 * @return The object with all unar operators.
 * @exception ManyErrorException syntax error
 */
Operand getOperandWithUnaryOperators(Operand od, Vector stack) throws ManyErrorException, WrongOperandException {

  verifyUnaryOperatorStack(stack);

  int top = 0;
  // Operators are taken from the end of the stack. Postfix operators were pushed after the
  // prefixes, so they apply first, and prefixes then apply from the nearest to the farthest. For
  // prefix tokens p1 p2, operand x and postfix q, the stack is [p1, p2, q] and the order is q, p2,
  // p1.
  while ((top=stack.size()-1)>=0) {
    UnaryOperatorPlace uop = (UnaryOperatorPlace)stack.elementAt(top);
    QueryForOperator qo = new QueryForOperator(uop.code, od.type, null);
    ds.defineUnaryOperatorType(qo);
    if (qo.returnedType == null) {
      if (qo.getMacroNumber() != 0) {
        StringBuffer msg = new StringBuffer();
        int n = qo.getMacroNumber();
        for (int j=0; j<n; j++) {
          msg.append(ds.d.macroList.getDeclaration(sed, qo.getMacro(j)));
        }
        outError2("getOperandWithUnaryOperators.manyMacro", uop.location, new Object[] {
            OperatorTemplateSet.getOperatorTemplate(uop.code).replace("{0}", ""), od.type, msg.toString()
        });
      } else {
        outError2("getOperandWithUnaryOperators.noOperator", uop.location, new Object[] {od.type});
      }
    }
    // A single macro rewrites the text from the operand through the operator with the template,
    // {0} being the operand text. The span is widened first so that a prefix or a postfix operator
    // is included.
    if (qo.getMacroNumber() == 1) {
      SubstitutionForOperator sf = qo.getMacro(0);
      String a1 = getString(od);
      String msg = MessageFormat.format(sf.template, a1);
      if (uop.location.isLT(od.first)) {
        od.first = uop.location;
      }
      if (od.last.isLT(uop.location)) {
        od.last = uop.location;
      }
      addReplacingText (new ReplacingText (od.first, od.last, msg));
    }
    od.type = qo.returnedType;
    if (uop.location.isLT(od.first)) {
        od.first = uop.location;
    }
    if (od.last.isLT(uop.location)) {
      od.last = uop.location;
    }
    stack.removeElementAt(top);
  }

  return od;
}
/**
 * Get OperatorDescription with given type.
 * @param type - The token type.
 * @param dl - The list of OperatorDescription in the right order.
 * @return The corresponded OperatorDescription.
 */
 static OperatorDescription getOperatorDescription(int type, OperatorDescription[] dl) {

  OperatorDescription od = null;
  // Linear search in which the first entry with the type wins. The prefix and binary tables are
  // searched separately, so a token type may appear in both.
  for (int i=0; i<dl.length && od == null; i++) {
    if (dl[i].type == type) {
        od = dl[i];
      }
  }

  return od;
}
/**
 * Get string for parameter list.
 * @param tl - StringList of types.
 * @return The string for parList.
 */
public static String getParListString (StringList tl) {

  StringBuffer msg = new StringBuffer();
  // Comma-joined with no spaces, for example "int,java.lang.String". An empty list gives "".
  for (int i=0, n=tl.getNumber(); i<n; i++){
    if (i > 0) {
      msg.append(",");
    }
    msg.append(tl.get(i));
  }

  return msg.toString();
}
/**
 * Get postfix code for given token type.
 * @param type - The token type.
 */
public static int getPostfixCode (int type) {

int code = 0;
  switch (type) {
    case TT_OPERATOR_PLUS_PLUS: code = OC_POSTINCREMENT; break;
    case TT_OPERATOR_MINUS_MINUS: code = OC_POSTDECREMENT; break;
  }

  return code;
}
/**
 * Get prefix code for given token type.
 * @param type - The token type.
 */
public static int getPrefixCode (int type) {

  OperatorDescription od = getOperatorDescription(type, prefixOperators);

  return od == null ? 0 : od.code;
}
/**
 * Get priority of given binary token type.
 * @param type - The token type.
 * @return The priority for binary operators.
 */
int getPriority (int type) {

  OperatorDescription od = getOperatorDescription(type, binaryOperators);

  return od == null ? 0 : od.priority;
}
/**
 * Get rezult of expression.
 * @param st - The expression operand and operators stack.
 * @exception ManyErrorException syntax error.
 */
OperandAndOperator getRezult (Vector st) throws ManyErrorException, WrongOperandException {

  while (st.size() > 1) {
    processBinaryOperator (st, st.size()-1);
  }
  // Size 0 means no operand was pushed; the loop above never leaves more than one entry.
  if (st.size() != 1) {
    outError2("getRezult.emptyStack", t);
  }

  return (OperandAndOperator)st.elementAt(0);
}
/**
 *  Get OperandList for given parList.
 * @param od - The OperandList.
 * @return The StringList for given parList.
 */
StringList getStringList(OperandList od) {

StringList tl = new StringList();
  for (int i=0,n=od.getNumber(); i<n; i++) {
    tl.add(od.get(i).type);
  }

  return tl;
}
/**
 * Check, if the next token is binary operator.
 * If the next token is binary operator, then it is read and pointer is point
 * on it.
 * @return true, if the next token is binary operator. false else.
 */
boolean isBinaryOperator() {
  boolean isb = false;
  if (nextToken()) {
    if (getBinaryCode(t.type) != 0) {
      isb = true;
    } else {
      backToken();
    }
  }

  return isb;
}
/**
 * Check, if the token is prefix operator.
 * @return true, if the next token is prefix operator. false else.
 */
boolean isPerefixOperator() {

  return getPrefixCode (t.type) != 0; //returns true if getPrefixCode not 0
}
/**
 * Output stack for debug.
 * @param st - The expression operand and operators stack.
 */
void outStack(Vector st) {

  for (int i=0, n=st.size(); i<n; i++) {
    System.out.println("    stack["+i+"] = "+get(st,i));
  }
}
/**
 * Output messages about undefined classes.
 * @param q - Query obtains undefined classes.
 * @param p - The TokenLocation for errors.
 * @exception ManyErrorException syntax error.
 */
void outUndefinedClasses(Query q, TokenLocation p) throws ManyErrorException {

  for (int i=0, n = q.undefinedClasses.getNumber(); i<n; i++) {
    outError("outUndefinedClasses.noClass", p, new Object[] {q.undefinedClasses.get(i)});
  }
}
/**
 * Process expression.
 * @param sed -  The output for messages.
 * @param ts - The TokenStream for analysis.
 * @param ds - DeclarationShell.
 * @param pl - The expression bracket location.
 * @return The operand and next operator.
 * @exception ManyErrorException syntax error.
 */
public static OperandAndOperator process (SyntaxErrorOutput sed, TokenStream ts, DeclarationShell ds,
          ReplacingTextList rtl, TokenLocation pl) throws ManyErrorException, WrongOperandException {

  return process (sed, ts, ds, rtl, pl, null);
}
/**
 * Process expression.

 * @param sed -  The output for messages.
 * @param ts - The TokenStream for analysis.
 * @param ds - DeclarationShell.
 * @param rtl  - the replacing text list.
 * @param pl - The expression bracket location.
 * @param el - The end of body for processing, or null.
 * @return The operand and next operator.
 * @exception ManyErrorException syntax error.
 */
public static OperandAndOperator process (SyntaxErrorOutput sed, TokenStream ts, DeclarationShell ds,
          ReplacingTextList rtl, TokenLocation pl, TokenLocation el) throws ManyErrorException, WrongOperandException {
  // Messages go to a child output over a sub-stream from pl to el. It is passed to sed.verify in
  // finally, so this runs on both normal return and exceptions.
  SyntaxErrorOutput pr_out = new SyntaxErrorOutput(sed);
  TokenStream pr_ts = new TokenStream (ts, pl, el);
  ExpressionProcessor ep = new ExpressionProcessor (pr_out, pr_ts, ds, rtl);

  try {
    return ep.processExpression ();
  } finally {
    sed.verify(pr_out);
  }
}
/**
 * Process expression.

 * @param sed -  The output for messages.
 * @param ts - The TokenStream for analysis.
 * @param ds - DeclarationShell.
 * @param pl - The expression bracket location.
 * @param el - The end of body for processing, or null.
 * @return The operand and next operator.
 * @exception ManyErrorException syntax error.
 */
public static OperandAndOperator process (SyntaxErrorOutput sed, TokenStream ts, DeclarationShell ds,
          TokenLocation pl, TokenLocation el) throws ManyErrorException, WrongOperandException {

  return process (sed, ts, ds, null, pl, el);
}
/**
 * Process a binary operator.
 * This function delete operatomr and first argument from the stack, and create result,
 * and place it to the stack.
 * @param st - The expression operand and operators stack.
 * @param index - The index of current operator.
 * @exception ManyErrorException syntax error.
 */
void processBinaryOperator (Vector st, int index) throws ManyErrorException, WrongOperandException {

  OperandAndOperator o = get (st, index);
  OperandAndOperator prev = get (st, index-1);

  int op = o.code;
  TokenLocation pl = o.operatorPlace;
  Operand od = processBinaryOperator (prev, o);
  // The merged entry replaces the left one and the right one is removed, so the stack shrinks by
  // one per reduction.
  st.setElementAt(new OperandAndOperator (od, op, pl), index-1);
  st.removeElementAt(index);
}
/**
 * Process a binary operator.
 * @param prev - The first operator for binary operator.
 * @param o - The second operator for binary operator.
 * @exception ManyErrorException syntax error.
 */
Operand processBinaryOperator (OperandAndOperator prev, Operand o) throws ManyErrorException, WrongOperandException {

  Operand od = null;

  // OperandAndOperator.code holds the operator's token type, not its internal code, so it is
  // mapped here. getPriority and the error messages use the token type directly.
  int bo = getBinaryCode(prev.code);
  if (bo == 0) {
    outError2("processBinaryOperator.unknownOperator", prev.operatorPlace);
  }
  QueryForOperator qo = new QueryForOperator (bo, prev.type, o.type);
  ds.defineBinaryOperatorType(qo);
  if (qo.returnedType == null) {
      if (qo.getMacroNumber() != 0) {
        StringBuffer msg = new StringBuffer();
        int n = qo.getMacroNumber();
        for (int i=0; i<n; i++) {
          msg.append(ds.d.macroList.getDeclaration(sed, qo.getMacro(i)));
        }
        outError2("processBinaryOperator.manyMacro", prev.operatorPlace, new Object[] {
            TokenTextList.getByType(prev.code).text, prev.type, o.type, msg.toString()
        });
      } else {
        outError2 ("processBinaryOperator.wrongOperands", prev.operatorPlace, new Object[] {
              TokenTextList.getByType(prev.code).text, prev.type, o.type});
       }
    }
    if (qo.getMacroNumber() == 0) {
        od = new Operand (prev.first,o.last,qo.returnedType);
      } else {
        SubstitutionForOperator sf = qo.getMacro(0);
        String a1 = getString(prev);
        String a2 = getString(o);
        String msg = MessageFormat.format(sf.template, a1,a2);
        addReplacingText (new ReplacingText (prev.first, o.last, msg));
        od = new Operand (prev.first, o.last, sf.returnedType);
    }

  return od;
}
/**
 * Process a expression.
 * @return The operand followed after expression.
 * @exception ManyErrorException syntax error.
 */
OperandAndOperator processExpression () throws ManyErrorException, WrongOperandException {

  boolean next = true;
  Vector st = new Vector(); // The stack of the operands and operators.

  while (next && nextToken()) {
    Operand od = getOperand();
    nextToken();
    // instanceof and ?: are handled right after each operand and may chain, for example a test
    // whose result feeds a conditional.
    while (t.type == TT_INSTANCEOF || t.type == TT_OPERATOR_QUESTION_MARK) {
      if (t.type == TT_INSTANCEOF) {
        od = processInstanceof(od, st);
      }
      else {
      od = processTernaryConditionalOperator(od,st);
      }
      nextToken();
    } // end while processInstanceof || ternaryConditionalOperator
    backToken();
    // isBinaryOperator consumes the token only when it is a binary operator. Otherwise the pointer
    // stays on the operand's last token, and that is where processExpression leaves it.
    if (isBinaryOperator()) {
      st.addElement(new OperandAndOperator (od, t));
      verify (st);
    } else {
      st.addElement(new OperandAndOperator (od));
      next = false;
    }
  }

  return getRezult (st);
}
/**
 * Performce for "instanceof" operator.
 * @param od - The operand.
 * @param st - The stack of the processing operands and operator.
 * @return The resulted type od operator.
 * @exception ManyErrorException syntax error.
 */
Operand processInstanceof (Operand od, Vector st) throws ManyErrorException, WrongOperandException {

  Operand iod = null;
  st.addElement(new OperandAndOperator (od, TT_INSTANCEOF));
  verify(st);
  od = get(st, st.size() - 1);
  st.removeElementAt(st.size() - 1);
  boolean unterm = nextToken();
  if (!unterm) {
    outError2B("getOperand.unterminating");
  }

  if (t.isDataType()) {
    Class cl = Declaration.tryGetClassByName(ds.d.getFullTypeName(t.text));
    if (cl == null) {
      outError2("processInstanceof.wrongClass", t);
    } else {
      iod = new Operand(od.first, t.location, booleanType);
    }
  }
  else outError2("processInstanceof.wrongClass", t);

  return iod;
}

/**
 * Performce for ternary conditional operator.
 * @param od - The operand.
 * @param st - The stack of the processing operands and operator.
 * @return The resulted type od operator.
 * @exception ManyErrorException syntax error.
 */
Operand processTernaryConditionalOperator (Operand od, Vector st) throws ManyErrorException, WrongOperandException {
  boolean unterm;
  Operand cod = null;
  // The entry is pushed only so that verify reduces the stack against this operator's priority,
  // and it is removed again at once.
  st.addElement(new OperandAndOperator (od, TT_OPERATOR_QUESTION_MARK));
  verify(st);
  // The entry taken off may hold the left part that verify merged into the condition.
  od = get(st, st.size() - 1);
  st.removeElementAt(st.size() - 1);
  unterm = nextToken();
  if (!unterm) {
    outError2B("processTernary.unterminating");
  }
  backToken();
  Operand then = processExpression();
  Token next = getNextToken();
  if (next.type != TT_OPERATOR_COLON) {
    outError2B("processTernary.noColon");
  }
  Operand els = processExpression();
  String ct = null;
  // Result type: the common type if both branches agree, otherwise the side the other converts to
  // without a convertor, otherwise a side an existing conversion already matches. On no match an
  // error is reported and ct stays null.
  if (then.type.equals(els.type)) {
    ct = then.type;
  } else if (!ds.isConvertorNeeded(then.type,els.type)) {
    ct =els.type;
  } else if (!ds.isConvertorNeeded(els.type,then.type)) {
    ct =then.type;
  } else if (isConverted(then, els)) {
    ct =els.type;
  } else if (isConverted(els, then)) {
    ct =then.type;
  } else {
    outError2("processTernary.differentType", els.first);
  }

  cod = new Operand(od.first, els.last, ct);
  set(cod.last);
  nextToken();

  return cod;
}
/**
 * Get a straning  with information about ManyErrorException for constractors.
 * @param mf - QueryForConstructor about constructors obtained by query.
 * @return The string with information about ManyErrorException.
 */
public static String toString(QueryForConstructor mf) {

  // Constructor queries list only parameter lists. Method queries also show the return type and a
  // String origin, for example "int Foo.m(int,long), int m(long)".
  boolean m = mf instanceof QueryForMethod;
  String mn = m ? ((QueryForMethod)mf).name : "";

  StringBuffer msg = new StringBuffer();
  for (int i=0, n=mf.getMethodNumber(); i<n; i++) {
    if (i > 0) {
      msg.append(", ");
    }
    ObtainedMethod om = mf.getMethod(i);
    if (m) {
      msg.append(om.type);
      msg.append(" ");
      if (om.from instanceof String) {
        msg.append(om.from);
        msg.append(".");
      }
    }
    msg.append(mn);
    msg.append("(");
    msg.append(getParListString(om.formalParTypes));
    msg.append(")");
  }

  return msg.toString();
}
/**
 * Verify operands and operators stack.
 * @param st - The stack of the operands and operators.
 * @exception ManyErrorException synrax error.
 */
void verify (Vector st) throws ManyErrorException, WrongOperandException {

  int i;
  // Each stack entry holds an operand and the operator token after it. For a op1 b op2 c, a op1 b
  // is reduced as soon as (b, op2) is pushed, whenever op2's priority value is not below op1's. A
  // lower value therefore binds tighter, and equal values associate to the left. Tokens with no
  // binary entry have priority 0.
  while ((i = st.size()) >= 2 &&
      getPriority(get(st,i-1).code) >= getPriority(get(st,i-2).code)) {
        processBinaryOperator (st, i-1);
  }
}
/**
 * Verify operands and operators stack for unar operators.
 * @param st - The stack of the operands and operators for unar operators.
 * @exception ManyErrorException sytax error.
 */
void verifyUnaryOperatorStack(Vector st) throws ManyErrorException, WrongOperandException {

  boolean incrementSeen = false;
  // Scans from the innermost operator outward. At most one increment or decrement operator may
  // apply to one operand. A second one is reported at its own location, which is the one further
  // out.
  for (int i=st.size()-1; i>=0; i--) {
    UnaryOperatorPlace uop = (UnaryOperatorPlace)st.elementAt(i);
    switch (uop.code) {
      case OC_PREINCREMENT: case OC_PREDECREMENT:
      case OC_POSTINCREMENT: case OC_POSTDECREMENT:
      if (incrementSeen) {
        outError2("verifyUnaryOperatorStack.wrongCombination", uop.location);
      } else {
        incrementSeen = true;
      }
      break;
      default:
      break;
    }
  }
}
}
