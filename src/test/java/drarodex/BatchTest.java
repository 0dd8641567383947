/*
 * Runs the batch checkers as separate java processes in examples/ and compares their standard
 * output, which lists each checked file and ends in "Ok".
 */
package drarodex;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/** The two batch programs, run in examples/ with their list files. */
public class BatchTest extends TranslatorRun {

	@Test
	public void checksTheGoodFiles() throws Exception {
		assertEquals("   // Files that must translate with no error.\n"
			+ "   ComplexDemo.drarodex\n"
			+ "   Plain.drarodex\n"
			+ "Ok \n", run(examples, "AllTestChecking")[0]);
		assertEquals(false, new File(examples, "Plain.java").exists());
	}

	@Test
	public void checksTheErrorCountsOfTheBadFiles() throws Exception {
		assertEquals("   // Files Name__N.drarodex that must give exactly N errors.\n"
			+ "   BadCode__3.drarodex\n"
			+ "   BadSubst__3.drarodex\n"
			+ "Ok \n", run(examples, "AllBadTestChecking")[0]);
		// The copy yields 3 errors while its name demands 2, so the checker reports "must 2 exist
		// 3"; Plain.drarodex, which has no __N in its name, gets no line in the output.
		write("BadCode__2.drarodex", read(new File(examples, "BadCode__3.drarodex")));
		write("bad.list", "BadCode__2.drarodex\nPlain.drarodex\n");
		assertEquals("   BadCode__2.drarodex\n"
			+ "*** file=BadCode__2.drarodex (must 2)  exist 3\n", run(folder.getRoot(), "AllBadTestChecking", "bad.list")[0]);
	}
}
