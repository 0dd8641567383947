/*
 * Translates Java texts in process through process and assertSameText; a valid file with no
 * substitutions must come out as exactly its own text, and the one substitution test checks how
 * replaced text is laid out over lines.
 */
package drarodex;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/** Valid Java that once failed to translate, and a substitution over three lines. */
public class FaultsTest extends TranslatorRun {

	@Test
	public void translatesAnonymousAndLocalClassesUsingOuterLocals() throws Exception {
		// The anonymous class and the local class both read the method's final parameter k, so the
		// outer locals must be visible inside the inner classes.
		assertSameText("Anon", "class Anon {\n"
			+ "    Anon() { }\n"
			+ "    void run(final int k) {\n"
			+ "        Runnable r = new Runnable() {\n"
			+ "            public void run() {\n"
			+ "                System.out.println(\"k=\" + k);\n"
			+ "            }\n"
			+ "        };\n"
			+ "        r.run();\n"
			+ "    }\n"
			+ "    int get(final int k) {\n"
			+ "        class Local { Local() { } int get() { return k; } }\n"
			+ "        return new Local().get();\n"
			+ "    }\n"
			+ "}\n");
	}

	@Test
	public void writesASubstitutionOverThreeLinesOnce() throws Exception {
		process("Lines", "substitutions Complex;\n"
			+ "class Lines {\n"
			+ "    Lines() { }\n"
			+ "    void run() {\n"
			+ "        Complex a = new Complex(1., 2.);\n"
			+ "        Complex c = a\n"
			+ "            + a\n"
			+ "            + a; int z = 1;\n"
			+ "    }\n"
			+ "}\n", 0);
		String[] lines = read(new File(folder.getRoot(), "Lines.java")).split("\n");
		assertEquals(10, lines.length);
		// The whole replacement is written on the first line of the expression, and the lines it
		// covered are left empty.
		assertEquals("        Complex c = a.add(a).add(a)", lines[5]);
		assertEquals("", lines[6]);
		assertEquals("               ; int z = 1;", lines[7]);
	}

	@Test
	public void readsHexLiteralsAndSignedExponents() throws Exception {
		// Hex literals and exponents with a sign must be read as numbers and copied unchanged.
		assertSameText("Lit", "class Lit {\n"
			+ "    Lit() { }\n"
			+ "    double run() {\n"
			+ "        int m = 0xFF;\n"
			+ "        int n = 0x1D;\n"
			+ "        double d = 1e-3;\n"
			+ "        double e = 2.5E+2 * m;\n"
			+ "        return d + e + n;\n"
			+ "    }\n"
			+ "}\n");
	}

	@Test
	public void assignsSubclassValuesWhereTheSuperclassIsExpected() throws Exception {
		// A String is assigned to Object fields and locals and then cast back, so widening to a
		// superclass must be accepted.
		assertSameText("Refs", "class Refs {\n"
			+ "    Object f = \"field\";\n"
			+ "    Refs() { }\n"
			+ "    Object make(String s) {\n"
			+ "        Object o = s;\n"
			+ "        o = \"x\";\n"
			+ "        String t = (String) o;\n"
			+ "        return t;\n"
			+ "    }\n"
			+ "}\n");
	}

	@Test
	public void appliesJavaTypeRulesToStringsLongsInterfacesAndInheritedMethods() throws Exception {
		// Covers string concatenation with int, inherited methods of a library superclass,
		// interfaces with throws, long shifts, compound assignments, reference comparison of casts
		// and a switch on char.
		assertSameText("Mix", "import java.util.*;\n"
			+ "interface Shape { double area() throws Exception; }\n"
			+ "class Sq implements Shape, Runnable {\n"
			+ "    Sq() { }\n"
			+ "    public double area() { return 1.; }\n"
			+ "    public void run() { { int q = 1; } }\n"
			+ "}\n"
			+ "class Names extends ArrayList {\n"
			+ "    Names() { }\n"
			+ "}\n"
			+ "class Mix {\n"
			+ "    Mix() { }\n"
			+ "    Object run(int n, char c, Names names) {\n"
			+ "        String s = n + \"\";\n"
			+ "        StringBuilder b = new StringBuilder();\n"
			+ "        s += b.append(n).compareTo(b);\n"
			+ "        List list = new ArrayList();\n"
			+ "        Shape sh = new Sq();\n"
			+ "        Runnable r = (Sq) sh;\n"
			+ "        names.add(s);\n"
			+ "        long big = 1L << 40 | 3L;\n"
			+ "        n ^= 3;\n"
			+ "        boolean ok = r == (Sq) sh;\n"
			+ "        ok &= n > 1;\n"
			+ "        new StringBuilder().append(n);\n"
			+ "        switch (c) { case 'x': return list; }\n"
			+ "        return r;\n"
			+ "    }\n"
			+ "}\n");
	}
}
