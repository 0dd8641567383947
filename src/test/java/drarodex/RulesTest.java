/*
 * Feeds files with known mistakes to the translator and checks the number of errors and the place
 * and text of each expected message.
 */
package drarodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The checks that the translation rests on, each group in one file. */
public class RulesTest extends TranslatorRun {

	/**
	 * Each place is checked only as a substring, so the order of the messages does not matter.
	 */
	static void assertReports(String messages, String... places) {
		for (String place : places) assertTrue(messages, messages.contains(place));
	}

	@Test
	public void checksPackageAndImports() throws Exception {
		// Vector and File resolve through java.util.* and java.io.File, so the three errors come
		// only from the package name and the two bad imports.
		String messages = process("Imports", "package 1bad;\n"
			+ "import java.util.Nope;\n"
			+ "import no.such.pkg.*;\n"
			+ "import java.util.*;\n"
			+ "import java.io.File;\n"
			+ "class Imports {\n"
			+ "    Imports() { }\n"
			+ "    Vector v = new Vector();\n"
			+ "    File f = new File(\"x\");\n"
			+ "}\n", 3);
		assertReports(messages, "(1,9): error: Wrong package name.",
			"(2,8): error: There is no such class to import.",
			"(3,8): error: There is no such package to import.");
	}

	@Test
	public void checksTheTypesOfStatements() throws Exception {
		// Seven errors, one per wrong line, each reported at the column of the offending token.
		String messages = process("Statements", "class Statements {\n"
			+ "    int f = 1 +;\n"
			+ "    Statements() { }\n"
			+ "    int run(int n, String s) {\n"
			+ "        if (n) n++;\n"
			+ "        while (s) n--;\n"
			+ "        switch (s) { case 1: n = 2; }\n"
			+ "        n = n * 2 + true;\n"
			+ "        if (s instanceof this) n++;\n"
			+ "        return s;\n"
			+ "    }\n"
			+ "}\n", 7);
		assertReports(messages, "(2,14): error: The field initializer does not end here.",
			"(5,13): error: The condition of if is of type int, not boolean.",
			"(6,16): error: The condition of while is of type java.lang.String, not boolean.",
			"(7,17): error: The value of switch is of type java.lang.String, not int.",
			"(8,19): error: The operator + cannot be applied to int and boolean.",
			"(9,26): error: Unknown class after instanceof.",
			"(10,15): error: No convertor from java.lang.String to the return type int.");
	}

	@Test
	public void checksBracesCommentsAndLiterals() throws Exception {
		String messages = process("Syntax", "class Syntax {\n"
			+ "    Syntax() { }\n"
			+ "    void run() {\n"
			+ "    /* open\n"
			+ "}\n", 3);
		// Both unclosed braces are reported, the inner one first, along with the unclosed comment.
		assertReports(messages, "(3,16): error: This brace is never closed.",
			"(1,14): error: This brace is never closed.", "(4,5): error: The comment is never closed.");
		// "1.2.3" has two points and "1e5L" puts a long suffix on an exponent; each is a wrong
		// literal at its own column.
		assertReports(process("Literal", "class Literal {\n"
			+ "    double d = 1.2.3, e = 1e5L;\n"
			+ "    Literal() { }\n"
			+ "}\n", 2), "(2,16): error: Wrong numeric literal.", "(2,27): error: Wrong numeric literal.");
	}

	@Test
	public void keepsTheFirstOfTwoEqualSubstitutionsAndReportsTwoThatFit() throws Exception {
		// J is declared twice and K's text spans two lines.
		write("Twice.substitutions", "name: J: Complex.I:\nname: J: Complex.cart(0., 2.):\nname: K: Complex.cart(0.,\n 1.):\n");
		write("Use.drarodex", "substitutions Twice;\nclass Use {\n    Use() { }\n    Complex j = J, k = K;\n}\n");
		// The second J draws a warning, and a run with only warnings prints no error count.
		assertEquals("Twice.substitutions(2,1): warning: This substitution is declared again; the first one is kept.\n"
			+ "name: J: Complex.cart(0., 2.):\n"
			+ "^\n", translate("Use.drarodex"));
		// The first J is used, and the line break inside K's replacement is dropped.
		assertEquals("\nclass Use {\n    Use() { }\n    Complex j = Complex.I, k = Complex.cart(0., 1.);\n}\n",
			read(new File(folder.getRoot(), "Use.java")));
		// An Integer fits both the Number and the Object prefix substitution, so the operator is
		// reported as ambiguous at the column of the minus sign.
		write("Neg.substitutions", "prefixOperator: - Number: {0}.doubleValue():\nprefixOperator: - Object: {0}.hashCode():\n");
		write("N.drarodex", "substitutions Neg;\nclass N {\n    N() { }\n    Object f(Integer i) { return -i; }\n}\n");
		assertReports(translate("N.drarodex"), "N.drarodex(4,34): error: Several substitutions fit the operator - on java.lang.Integer: ",
			"    Object f(Integer i) { return -i; }\n                                 ^\n1 error(s) found.");
	}
}
