/*
 * Starts DraroDex as a separate process in the temporary folder with various options and checks
 * what it prints and which files it writes.
 */
package drarodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The options that DraroDex.main reads. */
public class OptionsTest extends TranslatorRun {
	static final String threeErrors = "public class Three {\n"
		+ "    Three() { }\n"
		+ "    void run() {\n"
		+ "        int a = x;\n"
		+ "        int b = y;\n"
		+ "        int c = z;\n"
		+ "    }\n"
		+ "}\n";

	@Test
	public void stopsAfterTheGivenNumberOfErrors() throws Exception {
		write("Three.drarodex", threeErrors);
		// With a limit of 2 the line-5 error is reported, the line-6 one is not, and the count
		// says 2.
		String out = translate("-errors", "2", "Three.drarodex");
		assertTrue(out, out.contains("(5,17)"));
		assertTrue(out, !out.contains("(6,17)") && out.endsWith("2 error(s) found.\n"));
	}

	@Test
	public void writesEverythingToStandardErrorWithOutputErr() throws Exception {
		write("Three.drarodex", threeErrors);
		// With "-output err" standard output stays empty and the messages and the count go to
		// standard error.
		String[] out = run(folder.getRoot(), "drarodex.DraroDex", "-output", "err", "Three.drarodex");
		assertEquals("", out[0]);
		assertTrue(out[1], out[1].startsWith("Three.drarodex(4,17): error: Unknown name."));
		assertTrue(out[1], out[1].endsWith("3 error(s) found.\n"));
	}

	@Test
	public void refusesWrongCommandLines() throws Exception {
		assertTrue(translate().startsWith("Usage: java drarodex.DraroDex [options] File.drarodex\n"));
		String out = translate("-verbose", "1", "Three.drarodex");
		// Each unknown argument is reported with its position before the usage text.
		assertTrue(out, out.startsWith("Unknown option -verbose (argument 1).\nUnknown option 1 (argument 2).\nUsage:"));
		// With -compiler followed by only the file name, the usage text is printed.
		assertTrue(translate("-compiler", "Three.drarodex").startsWith("Usage:"));
		assertEquals("File Three.txt must have the extension .drarodex.\n1 error(s) found.\n", translate("Three.txt"));
		assertEquals("File None.drarodex is not found.\n1 error(s) found.\n", translate("None.drarodex"));
	}

	@Test(timeout = 60000)
	public void mapsCompilerErrorsBackToTheSourceLine() throws Exception {
		write("Comp.drarodex", "substitutions Complex;\n"
			+ "public class Comp {\n"
			+ "    Comp() { }\n"
			+ "    int f(Complex a, Complex b) {\n"
			+ "        int x;\n"
			+ "        Complex c = a + b; return x;\n"
			+ "    }\n"
			+ "}\n");
		// {0} becomes the file's base name; javac's message names the line of Comp.java and is
		// followed by the matching source line before substitution.
		String out = translate("-compiler", "javac -cp " + classes.getPath() + " {0}.java", "Comp.drarodex");
		assertTrue(out, out.startsWith("Comp.java:6: error: variable x might not have been initialized\n"
			+ "        Complex c = a.add(b); return x;\n"));
		assertTrue(out, out.contains("\nsource line:         Complex c = a + b; return x;\n"));
		// More compiler messages than a pipe holds.
		StringBuilder big = new StringBuilder("public class Big {\n    Big() { }\n    int f() {\n");
		for (int i = 0; i < 120; i++)
			big.append("        int a" + i + "; int b" + i + " = a" + i + "; /*" + "x".repeat(1000) + "*/\n");
		write("Big.drarodex", big.append("        return 0;\n    }\n}\n").toString());
		out = translate("-compiler", "javac Big.java", "Big.drarodex");
		assertTrue(out, out.startsWith("Big.java:4: error: variable a0 might not have been initialized\n"));
		// Although 120 variables are read uninitialized, the count ends at 20.
		assertTrue(out, out.endsWith("20 error(s) found.\n"));
	}

	@Test
	public void writesOneDumpForEachDebugBit() throws Exception {
		String text = "substitutions Complex;\n"
			+ "class Dump {\n"
			+ "    Dump() { }\n"
			+ "    Complex twice(Complex a) { return a * 2.; }\n"
			+ "}\n";
		// Debug bits 1, 2, 4 and 8 each select one dump file; "2." is still TT_UNDEFINED in the
		// bit-1 dump and only TT_LITERAL_DOUBLE in the bit-8 dump, so literal types are set
		// between the two.
		String[][] dumps = {
			{"1", "Dump_src", "4(19)  TT_UNDEFINED                \"2.\""},
			{"2", "Dump_subst", "(3, 14) - (3, 18)  ->  \"a.mul(2.)\""},
			{"4", "Dump_dec", "operator Complex * double of type Complex: {0}.mul({1});"},
			{"8", "Dump_lit", "4(19)  TT_LITERAL_DOUBLE           \"2.\""},
		};
		for (String[] dump : dumps) {
			// The folder is recreated for each bit, so files of the previous bit do not add to the
			// count of three.
			folder.delete();
			folder.create();
			write("Dump.drarodex", text);
			assertEquals("", translate("-debug", dump[0], "Dump.drarodex"));
			assertEquals(3, folder.getRoot().list().length);
			String content = read(new File(folder.getRoot(), dump[1]));
			assertTrue(content, content.contains(dump[2]));
		}
	}
}
