package drarodex;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Runs the translator as a user does: a java process in a folder, or DraroDex.process. */
public abstract class TranslatorRun {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static final File classes = new File(DraroDex.class.getProtectionDomain().getCodeSource().getLocation().getPath());
	static final File examples = new File("examples").getAbsoluteFile();

	File write(String name, String text) throws IOException {
		File f = new File(folder.getRoot(), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** Runs "java -cp classes mainClass args" in dir; returns standard output and standard error. */
	static String[] run(File dir, String mainClass, String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(
			System.getProperty("java.home") + "/bin/java", "-cp", classes.getPath(), mainClass));
		command.addAll(Arrays.asList(args));
		File out = File.createTempFile("out", ".txt"), err = File.createTempFile("err", ".txt");
		Process p = new ProcessBuilder(command).directory(dir)
			.redirectOutput(out).redirectError(err).start();
		p.waitFor();
		String[] result = {read(out), read(err)};
		out.delete();
		err.delete();
		return result;
	}

	/** Standard output of DraroDex started in the temporary folder. */
	String translate(String... args) throws Exception {
		return run(folder.getRoot(), "drarodex.DraroDex", args)[0];
	}

	/** Writes Name.drarodex with a class Name, translates it in-process; returns the messages. */
	String process(String name, String text, int errors) throws IOException {
		File f = write(name + ".drarodex", text);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int n = DraroDex.process(f.getPath(), 0, 20, null, new PrintStream(bytes, true));
		String messages = bytes.toString();
		assertEquals(messages, errors, n);
		return messages;
	}

	/** The translation of a valid file is its own text. */
	void assertSameText(String name, String text) throws IOException {
		process(name, text, 0);
		assertEquals(text, read(new File(folder.getRoot(), name + ".java")));
	}
}
