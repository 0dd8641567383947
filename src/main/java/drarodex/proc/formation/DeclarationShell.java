/*
 * Resolves the types behind names and operators for one Declaration: local and inner-class
 * parameters, fields, methods, constructors, macro constants, functions, operators and convertors.
 * The define methods fill query objects, looking first at the elements the Declaration describes
 * and then loading classes through Declaration.tryGetClassByName and reading them by reflection.
 * Names that cannot be loaded go into the query's undefinedClasses. Argument matching in every
 * collector goes through isSubClass, then isConvertorNeeded, then getConvertor, and
 * deleteDuplicatedMethodsAndConstructors narrows the method candidates and the reflectively found
 * constructors. elementIndex and memberIndex fix the element and member in scope, while dpl holds
 * the local parameters that callers add and remove between queries.
 */
package drarodex.proc.formation;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import drarodex.struct.StringList;
import drarodex.struct.internal.Declaration;
import drarodex.struct.internal.DeclaredElement;
import drarodex.struct.internal.DeclaredInnerClass;
import drarodex.struct.internal.DeclaredMember;
import drarodex.struct.internal.DeclaredParameter;
import drarodex.struct.internal.DeclaredParameterList;
import drarodex.struct.internal.ObtainedMethod;
import drarodex.struct.internal.QueryForConstructor;
import drarodex.struct.internal.QueryForMethod;
import drarodex.struct.internal.QueryForOperator;
import drarodex.struct.internal.QueryForVariable;
import drarodex.struct.substitution.OperatorCodeSet;
import drarodex.struct.substitution.SubstitutionForConvertor;
import drarodex.struct.substitution.SubstitutionForFunction;
import drarodex.struct.substitution.SubstitutionForOperator;

/**
 * Implementing OperatorCodeSet brings the OC_ operator codes used in the switches below into
 * scope.
 */
public class DeclarationShell implements OperatorCodeSet  {

   /**
    * Type names are compared as plain strings; "null" is the type name of the null literal, which
    * isConvertorNeeded lets reach any type that is neither arithmetical nor boolean.
    */
   private static String nullType = "null"  ; //$NON-NLS-1$
        private static String booleanType = "boolean" ; //$NON-NLS-1$
        private static String intType = "int"   ; //$NON-NLS-1$
        private static String longType = "long"  ; //$NON-NLS-1$
        private static String floatType = "float" ; //$NON-NLS-1$
        private static String doubleType = "double" ; //$NON-NLS-1$
        private static String stringType = "java.lang.String"; //$NON-NLS-1$

      /**
       * The types counted as int kinds by isIntType: any two of them promote to int in
       * getHighestType, and each reaches every arithmetical type without a convertor in
       * isConvertorNeeded.
       */
      private static String[] intTypes = {"char", //$NON-NLS-1$
                                      "byte", //$NON-NLS-1$
                                      "short", //$NON-NLS-1$
                                      intType};


        /**
         * The class descriptions being queried; its elements are addressed by index, and its
         * macroList supplies constants, functions, operators and convertors.
         */
        public Declaration d;
        /**
         * Index of the element in scope, or -1 when none; getDeclaredElement and getNextElement
         * read d.getElement(elementIndex) and so need a valid index.
         */
        public int elementIndex;
        /**
         * Passed along with elementIndex to d.getElementIndex, so that class names are looked up
         * relative to the element and member in scope; getDeclaredMember also reads it.
         */
        public int memberIndex;
        /**
         * Local parameters, searched before anything else when a plain variable name is resolved;
         * addLocalPar keeps their names unique.
         */
        public DeclaredParameterList dpl;
        /**
         * Parameters of the element in scope when it is a DeclaredInnerClass, otherwise null; they
         * are searched right after dpl.
         */
        public DeclaredParameterList innerDpl;

        /** Parameters are visible in the class that has this element */
        public static final int P=Modifier.PUBLIC;
        /** Parameters are visible in the class
         * inherited from that one that has this element */
        public static final int PP=Modifier.PUBLIC|Modifier.PROTECTED;
        /** Parameters are visible in this package (not in subclasses) */
        public static final int PR=2;

       /**
        * Fully qualified name used as the superclass when an element names none, and as the point
        * where the reflective walk in isSubClass stops.
        */
       static String objectType = "java.lang.Object"; //$NON-NLS-1$


        /**
         * Builds a shell with no element or member in scope, so variable and method lookups
         * without a class name consult only parameters and macros.
         */
        public DeclarationShell(Declaration D) {
                this(D, -1, -1);
        }

        public DeclarationShell(Declaration D, int EI, int MI) {
                d = D;
                elementIndex = EI;
                memberIndex = MI;

                dpl = new DeclaredParameterList();
                innerDpl = null;

                // Only an inner class element brings its own parameter list; for any other
                // element, and for EI below zero, innerDpl stays null.
                if (EI >= 0) {
                   DeclaredElement e = D.getElement(EI);
                   if (e instanceof DeclaredInnerClass) {
                      innerDpl = ((DeclaredInnerClass)e).dpl;
                   }
                }
        }

          /**
           * Resolves a field of described element ei into qfv.type. A plain name is matched only
           * against the element's own field members, and the first match wins. A dotted name
           * resolves its first segment here and the remainder relative to that segment's type.
           * qfv.name and qfv.className are restored on return, and type stays null when nothing
           * matches.
           */
          void addFieldFromInternalClass (QueryForVariable qfv, int ei) {
             int i = qfv.name.indexOf(".");
             if (i<0) {
               DeclaredElement e = d.getElement(ei);
               int n = e.getMemberNumber();
               for (int j=0; j<n && qfv.type==null; j++) {
                  DeclaredMember dm = e.getMember(j);
                  if (dm.isField())
                  if (qfv.name.equals(dm.name)) {
                        qfv.type = dm.type;
                  }
               }
             }
             else {
               // For "a.b", the prefix "a" is looked up first; if its type is T, then "b" is
               // resolved with className T through define, which turns to a described element or
               // to reflection.
               String qn = qfv.name;
               qfv.name = qn.substring(0, i);
               addFieldFromInternalClass(qfv, ei);
               if (qfv.type != null) {
                  String cn = qfv.className;
                  qfv.className = qfv.type;
                  qfv.name = qn.substring(i+1);
                  qfv.type = null;
                  define(qfv);
                  qfv.className = cn;
               }
               // Restoring the full name lets the caller reuse the query with only its type
               // changed.
               qfv.name = qn;
             }
          }

          /**
           * Fallback used by define(QueryForMethod) when no method matched: each macro function
           * with the queried name and exactly as many arguments becomes a candidate. An argument
           * fits when its real type is a subclass of the formal type or reaches it without a
           * convertor. Otherwise a convertor from getConvertor is recorded at that position, and
           * the function is dropped when there is none.
           */
          void addFunction (QueryForMethod qfm) {
             int n = qfm.realParTypes.getNumber();
             int nm = d.macroList.getFunctionNumber();
             for (int i=0; i<nm; i++) {
                SubstitutionForFunction sf = d.macroList.getFunction(i);
                if (sf.name.equals(qfm.name)) {
                   if (sf.args.getNumber() == n) {
                      ObtainedMethod om = new ObtainedMethod(sf);
                      boolean omIsNeeded = true;
                      for (int j=0; j<n && omIsNeeded; j++) {
                         String s1 = sf.args.get(j);
                         String s2 = qfm.realParTypes.get(j);
                         om.formalParTypes.add(s1);
                         // formalToReal gets one slot per argument, where null means the argument
                         // is passed as is; replace fills the slot of an argument that needs a
                         // convertor.
                         om.formalToReal.add(null);
                         // isSubClass answers false whenever either type is primitive, so
                         // primitive arguments are always settled by isConvertorNeeded.
                         if (!isSubClass(s2, s1)) {
                            if (isConvertorNeeded(s2, s1)) {
                                 SubstitutionForConvertor sc = getConvertor(s2, s1);
                                 if (sc == null) omIsNeeded = false;
                                 else {
                                      om.formalToReal.replace(sc, j);
                                 }
				}
                          }
                      }
                      if (omIsNeeded)
                         qfm.addMethod(om);
                      }
             	}
	     }
          }

     /**
      * Adds a local parameter only if dpl has no parameter of that name yet, returning true when
      * it was added and false for a duplicate name.
      */
     public boolean addLocalPar (DeclaredParameter dp) {
     boolean r = getParIndex(dp.name) < 0;
     if (r) {
                dpl.add(dp);
     }
      return r;
     }

          /**
           * Collects candidate methods of described element ei: first those it declares, then the
           * public and protected methods that reflection finds along its superclass chain,
           * starting at the class it extends or at java.lang.Object. When that superclass cannot
           * be loaded, only the declared methods remain.
           */
          void addMethods(QueryForMethod qfm, int ei) {
     addMethodsFromDescription(qfm, ei);

     DeclaredElement e = d.getElement(ei);
     String pn = e.extendsName == null? objectType : e.extendsName;
     // pn keeps the name as written in the element, and that is what undefinedClasses receives,
     // while pc is the full name that tryGetClassByName is asked to load.
     String pc = d.getFullTypeName(pn);
     Class c = Declaration.tryGetClassByName(pc);
     if (c == null) qfm.undefinedClasses.add(pn);
     else {
                addMethodsAndConstructors(qfm, c, PP);
     }
         }

          /**
           * Adds reflective candidates from class c: methods named qfm.name when the query is a
           * QueryForMethod, otherwise constructors. A member qualifies when it passes the
           * visibility mask, has exactly as many parameters as the query has real argument types,
           * and is not a bridge method. Each argument is then matched as in addFunction. For
           * methods, the search repeats in each superclass until getSuperclass returns null, so
           * one method can appear more than once; deleteDuplicatedMethodsAndConstructors later
           * resolves that.
           */
          void addMethodsAndConstructors(QueryForConstructor qfm,
                                         Class c, int mask) {
             boolean methods = qfm instanceof QueryForMethod;
             QueryForMethod qfmeth = methods? (QueryForMethod) qfm: null;
             Method[] m = null;
      Constructor[] con = null;
             int n = qfm.realParTypes.getNumber();
          if (methods)
             m = c.getDeclaredMethods();
      else
             con = c.getDeclaredConstructors();
             String className = c.getName();
          // Package membership is a plain prefix test of the class name against d.packageName;
          // with no package name, nothing counts as in the package.
          boolean inPackage = (d.packageName != null) &&
             className.startsWith(d.packageName);
             int lm;
             if (methods)
        lm = m.length;
      else
            lm = con.length;
         for (int i=0; i<lm; i++) {
                Class[] parTypes = methods? m[i].getParameterTypes():
                                            con[i].getParameterTypes();
                // Mask bits follow java.lang.reflect.Modifier. A member that fails the mask counts as
                // visible only for a class whose name starts with this package name, and only when
                // the mask carries PR.
                boolean visible = ((methods? m[i].getModifiers():
                                             con[i].getModifiers()) & mask) != 0;
                if (!visible && inPackage) {
                   visible = (PR & mask) != 0;
                }
                if (methods) {
                   if (!m[i].getName().equals(qfmeth.name))
                      visible = false;
                }
                if (!visible || parTypes.length != n || methods && m[i].isBridge()) continue;
                // typeName gives names such as "int[]" rather than the reflective "[I", so they
                // compare equal to the query's type strings; constructors have no return type and
                // get a single space.
                String retType = methods? typeName(m[i].getReturnType()) : " ";
                ObtainedMethod om = new ObtainedMethod(className, retType);
                boolean omIsNeeded = true;
                for (int j=0; j<n && omIsNeeded; j++) {
                   String s1 = typeName(parTypes[j]);
                   String s2 = qfm.realParTypes.get(j);
                   om.formalParTypes.add(s1);
                   om.formalToReal.add(null);
                   if (!isSubClass(s2, s1)) {
                      if (isConvertorNeeded(s2, s1)) {
                            SubstitutionForConvertor sc = getConvertor(s2, s1);
                            if (sc == null) omIsNeeded = false;
                            else {
                                om.formalToReal.replace(sc, j);
                            }
                        }
                   }
                }
                if (omIsNeeded)
                   qfm.addMethod(om);
             }
             // Constructors are not inherited, so they are taken from c alone.
             if (methods) {
        Class parent = c.getSuperclass();
        if (parent != null) {
           addMethodsAndConstructors(qfm, parent, mask);
                }
             }
         }

          /**
           * Collects candidates from the methods declared in element ei that share the queried
           * name and arity. Each ObtainedMethod records the element name and the member's type,
           * and arguments are matched as in addFunction.
           */
          void addMethodsFromDescription(QueryForMethod qfm, int ei) {
             DeclaredElement e = d.getElement(ei);
             int nMeth = e.getMemberNumber();
             int nPar = qfm.realParTypes.getNumber();
             for (int j=0; j<nMeth; j++) {
                DeclaredMember dm = e.getMember(j);
                if (dm.isMethod() && dm.getParNumber() == nPar) {
                   if (qfm.name.equals(dm.name)) {
                      ObtainedMethod om = new ObtainedMethod(e.name, dm.type);
                      boolean omIsNeeded = true;
                      for (int k=0; k<nPar && omIsNeeded; k++) {
                         String s1 = dm.getPar(k).type;
                         String s2 = qfm.realParTypes.get(k);
                         om.formalParTypes.add(s1);
                         om.formalToReal.add(null);
                         if (!isSubClass(s2, s1)) {
                            if (isConvertorNeeded(s2, s1)) {
                                 SubstitutionForConvertor sc = getConvertor(s2, s1);
                                 if (sc == null) omIsNeeded = false;
                                 else {
                                      om.formalToReal.replace(sc, k);
                                 }
				}
                          }
                      }
                      if (omIsNeeded)
                         qfm.addMethod(om);
                      }
   		}
	     }
          }

         /**
          * Finds constructors for qfc.className. A described element supplies its declared
          * constructors with the queried arity, matched argument by argument. A class that is not
          * described is loaded by reflection, and its public constructors are collected; an
          * unloadable name is recorded in undefinedClasses, and the query gets no candidates.
          */
         public void define(QueryForConstructor qfc) {
             int ei = d.getElementIndex(qfc.className,
                                        elementIndex, memberIndex);
             if (ei >= 0) {
                DeclaredElement e = d.getElement(ei);
                // The marker branch is taken only for a described element that is not a class
                // while the query accepts an interface; otherwise even a non-class element is
                // scanned for constructors.
                if (e.isClass() || !qfc.isInterfaceMayBe) {
                   int nMeth = e.getMemberNumber();
                   int nPar = qfc.realParTypes.getNumber();
                   for (int j=0; j<nMeth; j++) {
                      DeclaredMember dm = e.getMember(j);
                      if (dm.isConstructor() && dm.getParNumber() == nPar) {
                         ObtainedMethod om = new ObtainedMethod(e.name, dm.type);
                         boolean omIsNeeded = true;
                         for (int k=0; k<nPar && omIsNeeded; k++) {
                            String s1 = dm.getPar(k).type;
                            String s2 = qfc.realParTypes.get(k);
                            om.formalParTypes.add(s1);
                            om.formalToReal.add(null);
                            if (!isSubClass(s2, s1)) {
                               if (isConvertorNeeded(s2, s1)) {
                                    SubstitutionForConvertor sc = getConvertor(s2, s1);
                                    if (sc == null) omIsNeeded = false;
                                    else {
                                         om.formalToReal.replace(sc, k);
                                       }
				    }
                             }
                         }
                         if (omIsNeeded) {
                            qfc.addMethod(om);
                         }
                      }
                   }
                }
                else { //an interface may be expected here
                   // The marker carries only the interface name and the true flag; no constructor
                   // is matched for it.
                   ObtainedMethod om = new ObtainedMethod(e.name, true);
                   qfc.addMethod(om);
                }
             }
             else { //this constructor or this interface is not described
                Class c = Declaration.tryGetClassByName(qfc.className);
                if (c == null) qfc.undefinedClasses.add(qfc.className);
                else {
                   if (c.isInterface() && qfc.isInterfaceMayBe) {
                      ObtainedMethod om = new ObtainedMethod(c.getName(), true);
                      qfc.addMethod(om);
                   }
                   else {
                      // Only this reflective path narrows its constructors; constructors taken
                      // from a described element are left as collected.
                      addMethodsAndConstructors(qfc, c, P);
                      deleteDuplicatedMethodsAndConstructors(qfc);
                   }
                }
             }
	    }

     /**
      * Finds methods named qfm.name. With no class name, the element in scope is searched first,
      * then each other element whose name is a prefix of its name, each one together with its
      * superclass chain. With no element in scope, nothing is searched at this stage. With a class
      * name, a described element is searched, or else the public methods of the loaded class.
      */
     public void define(QueryForMethod qfm) {
        // The empty else belongs to the inner test, so the outer else below pairs with
        // qfm.className==null.
        if (qfm.className==null)
        if (elementIndex>=0) {
                   addMethods(qfm, elementIndex);
                   int i = -1;
                   // getNextElement is fed its own previous result, starting at -1, until it
                   // returns -1.
                   while ((i = getNextElement(i)) >= 0)
                          addMethods(qfm, i);
               }
             else;
        else {
              int ei = d.getElementIndex(qfm.className,
                                         elementIndex, memberIndex);
              if (ei >= 0) {
                 addMethods(qfm, ei);
              }
              else { //this class is not described
                Class c = Declaration.tryGetClassByName(qfm.className);
                if (c == null) qfm.undefinedClasses.add(qfm.className);
                else {
                    addMethodsAndConstructors(qfm, c, P);
           }
        }
           }
             // Macro functions are consulted only when no method at all was found, and their
             // candidates go through the same narrowing.
             if (qfm.getMethodNumber() == 0 ) addFunction(qfm);
             deleteDuplicatedMethodsAndConstructors(qfm);
     }

     /**
      * Resolves the type of a possibly dotted variable name into qfv.type, leaving it null when
      * nothing matches. A plain name is looked up in this order: local parameters, inner-class
      * parameters, fields of the element in scope and then of elements whose name prefixes it, and
      * finally macro constants, which also set qfv.macro. With a class name, the tries are array
      * length, then described elements, then reflective public fields.
      */
     public void define(QueryForVariable qfv) {
       // Clearing the type first is needed because each later step searches only while qfv.type is
       // still null.
       qfv.type = null;
       if (qfv.className==null) {
          int i = qfv.name.indexOf(".");
          if (i < 0) {
            int j = getParIndex(qfv.name);
            if (j < 0) {
               if (innerDpl != null) {
                  int k = innerDpl.getParIndex(qfv.name);
                  if (k >= 0) {
                        qfv.type = innerDpl.get(k).type;
                  }
               }
               if (qfv.type == null)
               if (elementIndex>=0) {
                   define(qfv, elementIndex);
                   // The walk over the other elements stops at the first one that yields a type.
                   int k = -1;
                   while (qfv.type==null && (k = getNextElement(k)) >= 0)
                          define(qfv, k);
               }
               if (qfv.type == null) {
                  // Only a name that is neither a parameter nor a field reaches the macro
                  // constants, so a field hides a constant of the same name.
                  int k = d.macroList.getConstantIndex(qfv.name);
                  if (k >= 0) {
                     qfv.macro = d.macroList.getConstant(k);
                     qfv.type = qfv.macro.returnedType;
                  }
               }
            }
            else {
              qfv.type = getPar(j).type;
            }
          }
          else {
             // For a dotted name such as "p.x", this same method resolves "p", so "p" can be a
             // parameter, field or constant. It then resolves "x" with className set to the type
             // of "p". The query's name and class name are restored afterward.
             String qn = qfv.name;
             qfv.name = qn.substring(0, i);
             define(qfv);
             if (qfv.type != null) {
                String cn = qfv.className;
                qfv.className = qfv.type;
                qfv.type = null;
                qfv.name = qn.substring(i+1);
                define(qfv);
                qfv.className = cn;
             }
             qfv.name = qn;
          }
       }
       else {
            // Any array type, written with a trailing "[]", has the int field length.
            if (qfv.className.endsWith("[]") && qfv.name.equals("length")) {
              qfv.type = intType;
           }
           else {
              int ei = d.getElementIndex(qfv.className,
                                         elementIndex, memberIndex);
              if (ei >= 0) {
                 addFieldFromInternalClass(qfv, ei);
              }
              else { //this class is not described
                Class c = Declaration.tryGetClassByName(qfv.className);
                if (c == null) qfv.undefinedClasses.add(qfv.className);
                else {
                    // P admits only public fields, both here and in the superclasses and
                    // interfaces that the reflective walk visits.
                    define(qfv, c, P);
           }
        }
           }
       }
     }

          /**
           * Resolves a field of element ei: first its own field members, then the public and
           * protected fields along its superclass chain, then those reachable from each interface
           * in its implements list. The search stops once a type is found, and each name that
           * cannot be loaded along the way is added to undefinedClasses.
           */
          void define(QueryForVariable qfv, int ei) {
       DeclaredElement e = d.getElement(ei);
       int n = e.getMemberNumber();
       for (int i=0; i<n && qfv.type==null; i++) {
              DeclaredMember dm = e.getMember(i);
              if (dm.isField())
              if (qfv.name.equals(dm.name)) {
                     qfv.type = dm.type;
              }
           }
       if (qfv.type==null) {
              String pn = e.extendsName == null? objectType : e.extendsName;
              String pc = d.getFullTypeName(pn);
              Class c = Declaration.tryGetClassByName(pc);
              if (c == null) qfv.undefinedClasses.add(pn);
              else {
               define(qfv, c, PP);
              }
          }
          n = e.implementsList.getNumber();
       for (int i=0; i<n && qfv.type==null; i++) {
          String pn = e.implementsList.get(i);
          String pc = d.getFullTypeName(pn);
          Class c = Declaration.tryGetClassByName(pc);
          if (c == null) qfv.undefinedClasses.add(pn);
          else {
           define(qfv, c, PP);
          }
       }
     }

     /**
      * Reflective field lookup through class c, its superclasses and its interfaces, with the mask
      * applied to the field's modifiers. Recursion stops once a type is found, at a class without
      * a superclass, and before the interfaces of java.lang.Object.
      */
     public void define(QueryForVariable qfv, Class c, int mask) {
        try {
          // Class.getField finds only public fields and throws when there is none; the empty catch
          // below turns that into "not found here".
          Field f = c.getField(qfv.name);
          String className = c.getName();
          boolean inPackage = (d.packageName != null) &&
             className.startsWith(d.packageName);
          boolean visible = (f.getModifiers() & mask) != 0;
          if (!visible && inPackage) {
             visible = (PR & mask) != 0;
          }
          // typeName keeps array field types in the same "T[]" form as the other type names here.
          if (visible) qfv.type = typeName(f.getType());
          }
      catch (Exception e) {}
       if (qfv.type == null) {
              Class parent = c.getSuperclass();
              if (parent != null) {
                 define(qfv, parent, mask);
              }
          }
          if (qfv.type == null)
       if (!c.getName().equals(objectType)) {
          Class[] ifs = c.getInterfaces();
          if (ifs != null && ifs.length > 0) {
                 for (int i=0; i<ifs.length && qfv.type==null; i++) {
              define(qfv, ifs[i], mask);
          }
       }
     }
     }

          /**
           * Operator macros take precedence; the built-in rules apply only when no macro fixed the
           * result type.
           */
          public void defineBinaryOperatorType(QueryForOperator qfo) {
     defineOperatorMacro(qfo);
     if (qfo.returnedType == null)
             defineBinaryOperatorTypeAsJava(qfo);
         }

      /**
       * Sets qfo.returnedType from built-in rules for a binary operator, and leaves it null when
       * the operand types do not fit the operator.
       */
      public void defineBinaryOperatorTypeAsJava(QueryForOperator qfo) {
             String t1 = qfo.type1;
             String t2 = qfo.type2;
             switch (qfo.code) {
     case OC_MULTIPLY:
     case OC_DIVIDE:
     case OC_REMAINDER:
     case OC_BINARY_MINUS:
                    // Numeric promotion through getHighestType: int with long gives long, byte
                    // with short gives int, and long with float gives float.
                    if (isArithmeticalType(t1) && isArithmeticalType(t2)) {
                       qfo.returnedType = getHighestType(t1, t2);
           }
                    break;
     case OC_BINARY_PLUS:
                    // Two numbers are promoted as above; otherwise a String on either side makes
                    // the result a String, whatever the other operand is.
                    if (isArithmeticalType(t1) && isArithmeticalType(t2)) {
                       qfo.returnedType = getHighestType(t1, t2);
           }
           else if (isString(t1) || isString(t2)) {
                       qfo.returnedType = stringType;
                    }
                    break;
     case OC_SHIFT_LEFT:
     case OC_SHIFT_RIGHT:
     case OC_SHIFT_RIGHT_0:
        // The int kinds and long qualify; the result has the promoted left operand's type.
        if ((isIntType(t1) || isLong(t1)) && (isIntType(t2) || isLong(t2))) {
                       // The right operand does not affect the result: byte << long yields int,
                       // and long << int yields long.
                       qfo.returnedType = getHighestType(t1, intType);
           }
                    break;
     case OC_LT:
     case OC_LE:
     case OC_GT:
     case OC_GE:
     case OC_EQ:
     case OC_NE:
           // Comparisons always yield boolean; a number compared with a non-number gets no result
           // type, while two booleans qualify because equal types need no convertor.
           boolean ar1 = isArithmeticalType(t1);
           boolean ar2 = isArithmeticalType(t2);
           // Two other types qualify when one reaches the other without a convertor: equal types,
           // null and a reference type, or a class and its subclass, interface or Object.
           if ((ar1 && ar2) ||
                       (!ar1 && !ar2 && (!isConvertorNeeded(t1, t2) || !isConvertorNeeded(t2, t1)))) {
                                     //in this case == and != are equivalent
                    qfo.returnedType = booleanType;
           }
              break;
     case OC_LOGICAL_AND:
     case OC_LOGICAL_OR:
                    if (isBoolean(t1) && isBoolean(t2)) {
                       qfo.returnedType = booleanType;
           }
                    break;
     case OC_BITWISE_AND:
     case OC_BITWISE_XOR:
     case OC_BITWISE_OR:
                    // Works like arithmetic promotion but is restricted to int kinds and long, so
                    // short & long gives long; two booleans give boolean.
                    if ((isIntType(t1) || isLong(t1)) && (isIntType(t2) || isLong(t2))) {
                       qfo.returnedType = getHighestType(t1, t2);
           }
                    else if (isBoolean(t1) && isBoolean(t2)) {
                       qfo.returnedType = booleanType;
           }
                    break;
     case OC_ASSIGNMENT:
                    // Assignment yields the left type when the right value reaches it without a
                    // convertor, for example int into long or null into a reference type.
                    if (!isConvertorNeeded(t2, t1))
                       qfo.returnedType = t1;
                    break;
     case OC_PRODUCT_ASSIGNMENT:
     case OC_QUOTIENT_ASSIGNMENT:
     case OC_REMAINDER_ASSIGNMENT:
     case OC_SUM_ASSIGNMENT:
     case OC_DIFFIRENCE_ASSIGNMENT:
     case OC_BITWISE_AND_ASSIGNMENT:
     case OC_BITWISE_OR_ASSIGNMENT:
     case OC_BITWISE_XOR_ASSIGNMENT:
     case OC_LEFT_SHIFT_ASSIGNMENT:
     case OC_RIGHT_SHIFT_ASSIGNMENT:
     case OC_RIGHT_SHIFT_0_ASSIGNMENT:
                    // This is the same rule for an arithmetical left operand; += also takes a String
                    // left operand with any right operand, and &= |= ^= take two booleans.
                    if ((isArithmeticalType(t1) && !isConvertorNeeded(t2, t1)) ||
                        (qfo.code == OC_SUM_ASSIGNMENT && isString(t1)) ||
                        (qfo.code >= OC_BITWISE_AND_ASSIGNMENT && qfo.code <= OC_BITWISE_XOR_ASSIGNMENT &&
                         isBoolean(t1) && isBoolean(t2))) {
                       // Each accepted compound assignment yields the left operand's type.
                       qfo.returnedType = t1;
                    }
                    break;
             }
     }

      /**
       * Looks for operator macros for qfo.code. An exact entry for the operand types is used at
       * once. Otherwise every operator macro with that code whose operand types t1 and t2 reach
       * without a convertor is attached to qfo, and the result type is set only when exactly one
       * matched. With t2 null, the second operand is not checked.
       */
      public void defineOperatorMacro(QueryForOperator qfo) {
             String t1 = qfo.type1;
             String t2 = qfo.type2;
             int i = d.macroList.getOperatorIndex(qfo.code, t1, t2);
             if (i < 0) {
                int n = d.macroList.getOperatorNumber();
                for (int k=0; k<n; k++) {
                   SubstitutionForOperator so = d.macroList.getOperator(k);
                   if (so.code == qfo.code &&
                       !isConvertorNeeded(t1, so.ot1) &&
                       (t2 == null || !isConvertorNeeded(t2, so.ot2))) {
                       qfo.addMacro(so);
           }
        }
                // With zero or several matches, returnedType stays null, so the callers fall back
                // to the built-in rules while the attached macros remain on qfo.
                if (qfo.getMacroNumber() == 1) {
                   qfo.returnedType = qfo.getMacro(0).returnedType;
        }
     }
     else {
                    SubstitutionForOperator so = d.macroList.getOperator(i);
                    qfo.addMacro(so);
                    qfo.returnedType = so.returnedType;
         }
         }

     /**
      * Macros come first, then built-in rules: ! keeps a boolean, ~ keeps an int kind or long, and
      * unary plus, minus, increments and decrements keep any arithmetical type. The operand's own
      * type is returned, so -b for a byte b yields byte.
      */
     public void defineUnaryOperatorType(QueryForOperator qfo) {
        defineOperatorMacro(qfo);
     if (qfo.returnedType == null) {
        switch (qfo.code) {
     case OC_NOT:
                    if (isBoolean(qfo.type1)) {
                       qfo.returnedType = qfo.type1;
           }
                    break;
     case OC_BITWISE_COMPLIMENT:
                    if (isIntType(qfo.type1)||isLong(qfo.type1))
                       qfo.returnedType = qfo.type1;
                    break;
     case OC_UNARY_PLUS:
     case OC_UNARY_MINUS:
     case OC_PREINCREMENT:
     case OC_PREDECREMENT:
     case OC_POSTINCREMENT:
     case OC_POSTDECREMENT:
                    if (isArithmeticalType(qfo.type1))
                       qfo.returnedType = qfo.type1;
                    break;
             }
          }
     }

          /**
           * Narrows the candidates in qfc. If some candidates have formal types exactly equal to
           * the real argument types, only those are kept. Otherwise a candidate is removed when
           * another one of the same type has parameters that each reach its own without a
           * convertor. With a byte argument and candidates f(int) and f(long), f(long) goes
           * because int reaches long, and f(int) stays because long does not reach int.
           */
          void deleteDuplicatedMethodsAndConstructors(QueryForConstructor qfc) {
             int nMeth = qfc.getMethodNumber();
             int nPar = qfc.realParTypes.getNumber();
             // correct holds the indices of exact matches in ascending order; setting ncorrect to
             // -1 below marks that there were none.
             int[] correct = new int[nMeth];
             int ncorrect = 0;
             for (int k=0; k<nMeth; k++) {
                ObtainedMethod om = qfc.getMethod(k);
                boolean correctSign = true;
                for (int j=0; j<nPar && correctSign; j++) {
                   if (!om.formalParTypes.get(j).
                       equals(qfc.realParTypes.get(j))) correctSign = false;
                }
                if (correctSign) {
                   correct[ncorrect++] = k;
                }
             }
             if (ncorrect == 0) ncorrect = -1;
             // The walk runs from the last index down and consumes correct from its end, so each
             // kept index meets its entry exactly when k reaches it, and a removal at k leaves the
             // lower indices still to be visited in place.
             for (int k=nMeth-1; k>=0; k--) {
                boolean delete = false;
                if (ncorrect < 0) {
                   ObtainedMethod om = qfc.getMethod(k);
                   for (int j=0; j<nMeth && !delete; j++) {
                      if (j != k) {
                         ObtainedMethod omj = qfc.getMethod(j);
                         // Two candidates with the same type and identical parameters remove each
                         // other one at a time: the higher index goes first, after which the
                         // survivor has no twin left and stays.
                         if (om.type.equals(omj.type)) {
                            delete = true;
                            for (int s=0; s<nPar && delete; s++) {
                               String es = omj.formalParTypes.get(s);
                               String ek =  om.formalParTypes.get(s);
                               if (isConvertorNeeded(es, ek)) {
                                  delete = false;
                               }
                            }
                         }
           }
        }
                }
                else if (ncorrect > 0 && correct[ncorrect-1] == k) ncorrect--;
                else delete = true;
                if (delete) {
                   qfc.removeMethod(k);
                   nMeth--;
                }
            }
          }

          /**
           * Finds a convertor from t1 to t2, trying the macro list's exact entry first. Failing
           * that, for a source that is an int kind, long or float, it accepts the first convertor
           * in macro list order that produces t2 from a wider arithmetical type. A short source
           * whose target has a convertor only from long gets that long convertor; double and
           * non-numeric sources get null when no exact entry exists.
           */
          public SubstitutionForConvertor getConvertor(String t1, String t2) {
             int i = d.macroList.getConvertorIndex(t1, t2);
             SubstitutionForConvertor scFound = null;
             if (i >= 0) scFound = d.macroList.getConvertor(i);
             if (scFound == null) {
                StringList sl = new StringList();
                int rang = 0;
                if (isIntType(t1)) {
                      // int itself is left out for an int source, but char, byte and short also
                      // accept a convertor from int.
                      if (!isInt(t1)) sl.add(intType);
                      sl.add(longType);
                      sl.add(floatType);
                      sl.add(doubleType);
                      rang = 1;
           }
           else if (isLong(t1)) {
                      sl.add(floatType);
                      sl.add(doubleType);
                      rang = 2;
           }
           else if (isFloat(t1)) {
                      sl.add(doubleType);
                      rang = 3;
           }
           // rang first only flags that t1 is numeric, then becomes the number of wider types to
           // try; i is reused as the inner loop counter.
           if (rang > 0) {
                    rang = sl.getNumber();
                    int n = d.macroList.getConvertorNumber();
                   for (int k=0; k<n && scFound==null; k++) {
                      SubstitutionForConvertor sc = d.macroList.getConvertor(k);
                      if (t2.equals(sc.returnedType)) {
                         String t = sc.fromType;
                         for (i=0; i<rang && scFound==null; i++) {
                            if (t.equals(sl.get(i)))
                               scFound = sc;
                         }
                      }
                   }
              }
           }
           return scFound;
       }

       /**
        * This accessor and getDeclaredMember read the element and member in scope, so they need
        * the corresponding indices to be valid.
        */
       public DeclaredElement getDeclaredElement() {
          return d.getElement(elementIndex);
       }

       public DeclaredMember getDeclaredMember() {
          return getDeclaredElement().getMember(memberIndex);
       }

     /**
      * Result type of binary numeric promotion: two int kinds give int, otherwise the wider of the
      * two wins, and float with double gives double. When t1 is an int kind or long and t2 is not
      * an int kind, t2 is returned as it stands, so callers pass two arithmetical types. A
      * non-arithmetical t1 gives null.
      */
     public String getHighestType(String t1, String t2) {
        String r = null;
        if (isIntType(t1)) {
           if (isIntType(t2)) r = intType;
           else
              r = t2;
        }
        else if (isLong(t1)) {
           if (isIntType(t2)) r = longType;
           else
              r = t2;
        }
        else if (isFloat(t1)) {
           if (isDouble(t2)) r = doubleType;
           else
              r = floatType;
        }
        else if (isDouble(t1)) {
           r = doubleType;
        }
        return r;
     }

        public int getLocalParNumber() {
        return dpl.getNumber();
     }

    /**
     * The type comes from the member's description rather than from reflection.
     */
    public String getMemberType() {
      return getDeclaredMember().type;
    }

          /**
           * Returns the index after i, in d's element order, of an element other than the one in
           * scope whose name is a prefix of the in-scope element's name, or -1 when none follows.
           * It needs elementIndex to be valid.
           */
          int getNextElement(int i) {
             String name = d.getElement(elementIndex).name;
        int k = i;
        int next = -1;
        while ((k = d.getNextElementIndex(k)) >= 0 && next < 0) {
                   if (k != elementIndex) {
                     DeclaredElement e = d.getElement(k);
                      // A match is a plain string prefix; the element in scope is skipped, since
                      // its own name always prefixes itself.
                      if (name.startsWith(e.name)) {
                        next = k;
                      }
                   }
        }
        return next;
         }

     public DeclaredParameter getPar(int j) {
        return dpl.get(j);
     }

     public int getParIndex(String vn) {
        return dpl.getParIndex(vn);
     }

     /**
      * Arithmetical means an int kind, long, float or double; boolean and every reference type are
      * excluded.
      */
     public boolean isArithmeticalType(String t) {
        return isIntType(t) || isLong(t) || isFloat(t) || isDouble(t);
     }

          boolean isBoolean(String t) {
             return t.equals(booleanType);
          }

     public boolean isConvertorNeeded(String t1, String t2) {
        //no convertor is needed for equal types, widening of arithmetical types,
        //null to a reference type, and two classes one of which extends the other
             boolean r = true;
        boolean intT2 = isIntType(t2);
        boolean longT2 = isLong(t2);
        boolean floatT2 = isFloat(t2);
        boolean ar2 = isArithmeticalType(t2);
             // Direction matters: the test is whether a value of t1 reaches t2. Any int kind
             // reaches every arithmetical type, long reaches long, float and double, float reaches
             // float and double, and double reaches only double, so isConvertorNeeded("long",
             // "int") is true.
             if (t1.equals(t2))
                  r = false;
             else if (ar2 && (isIntType(t1) ||
                      (isLong(t1) && !intT2) ||
                      (isFloat(t1) && !intT2 && !longT2) ||
                      (isDouble(t1) && !intT2 && !longT2 && !floatT2))
                      || isNull(t1) && !ar2 && !isBoolean(t2)) {
                r = false;
             }
             else if (isArithmeticalType(t1)||ar2) {//one of types is arithmetical
        }
        else {
                // Two reference types need no convertor when one is the other's subclass or
                // interface (widening or cast), and any reference type, arrays included, reaches
                // java.lang.Object.
                r = !(isSubClass(t1, t2) || isSubClass(t2, t1) ||
                      t2.equals(objectType) && !d.isPrimitiveType(t1));
        }
             // A number paired with a non-number, such as int with java.lang.Integer, falls
             // through the empty branch above and keeps r true.
             return r;
          }

          boolean isDouble(String t) {
             return t.equals(doubleType);
          }

          boolean isFloat(String t) {
             return t.equals(floatType);
          }

          boolean isInt(String t) {
             return t.equals(intType);
          }

          /**
           * Membership test against intTypes; boolean and long are not int kinds.
           */
          boolean isIntType(String t) {
             boolean r = false;
             for (int i=0; i<intTypes.length && !r; i++) {
                if (t.equals(intTypes[i])) r = true;
             }
             return r;
          }

          boolean isLong(String t) {
             return t.equals(longType);
          }

          boolean isNull(String t) {
             return t.equals(nullType);
          }

          boolean isString(String t) {
             return t.equals(stringType);
          }

         /**
          * Tells whether reference type t1 is t2 or extends or implements it; a primitive on
          * either side gives false. The reflective part walks from t1 up through its superclasses
          * to java.lang.Object, comparing each class and the interfaces that class lists directly.
          */
         boolean isSubClass(String t1, String t2) {
             boolean r = false;
        boolean primitive1 = d.isPrimitiveType(t1);
        boolean primitive2 = d.isPrimitiveType(t2);
        if (!primitive1 && !primitive2) {
           // A declared element counts the interfaces of its own implements list, and is then
           // replaced by the full name of the class it extends (Object when none), so the
           // reflective walk starts from a loadable class.
           int i = d.getElementIndex(t1, elementIndex, memberIndex);
           if (i >= 0) {
              StringList il = d.getElement(i).implementsList;
              for (int k=0; il != null && k<il.getNumber(); k++) {
                 if (t2.equals(d.getFullTypeName(il.get(k)))) r = true;
              }
              String en = d.getElement(i).extendsName;
              t1 = d.getFullTypeName(en == null? objectType : en);
           }

         // For a described t1, t1 now holds its superclass, so this compares that superclass with
         // t2.
         if (t1.equals(t2)) r = true;
           else {
           // A class that cannot be loaded ends the walk with the answer found so far.
           Class c = Declaration.tryGetClassByName(t1);
           while (!r && c != null) {
              t1 = c.getName();
              if (t2.equals(t1)) r = true;
              else {
                 Class[] cl = c.getInterfaces();
                 for (int k=0; k<cl.length; k++) {
                    if (t2.equals(cl[k].getName()))
                          r = true;
                 }
                 // The loop ends at java.lang.Object, or when getSuperclass gives null, as it does
                 // for an interface.
                 if (t1.equals(objectType)) c = null;
                 else
                    c = c.getSuperclass();
              }
              }
           }
        }
        return r;
         }

     /**
      * After this, plain-name lookups go straight to inner-class parameters, fields and macros.
      */
     public void removeAllPar() {
        dpl.removeAll();
     }

     public void removeParAbove(int j) {
        dpl.removeBeginningWith(j);
     }

         /**
          * Renders a class as its component name followed by one "[]" per dimension: String[][]
          * becomes "java.lang.String[][]" and int[] becomes "int[]", where Class.getName gives
          * "[I" for int[]. The "[]" suffix is what define(QueryForVariable) tests for array
          * length.
          */
         public String typeName(Class c) {
      String s = "";
                while (c.isArray()) {
                  s += "[]";
             c = c.getComponentType();
         }
         String t = c.getName();
         return t + s;
          }

}
