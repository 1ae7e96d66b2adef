/*
 * Checks start-up end to end: a local file opened in a tab, the About dialog, command-line help
 * and syntax errors, the start script and quitting. start launches the start class in a child
 * process and sends its stdout and stderr to a temp file recorded in OUTPUTS, so output can read
 * what the process has printed so far. run waits for the process to end and returns the exit code
 * with that output. The quit check runs main below as its own child process, then reads the config
 * that process saved.
 */
package com.tortaria.logmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import unnamed.MainWindow;
import unnamed.TestApp;
import unnamed.ViewModel;

/** J1 (GUI start, open a local file; the start script), J86 (Help > About), J5 (command-line help / syntax errors), J17 (quit). */
class StartupTest {

	@Test
	void guiStartsAndOpensALocalLogFileInATab() throws Exception {
		// Two entries, so the tab should hold two, with the ERROR one second.
		Path log = TestApp.write("startup/app.xml", ConsoleModesTest.event("INFO", "order placed") + ConsoleModesTest.event("ERROR", "payment refused"));
		ViewModel tab = TestApp.open(log.toString());
		assertEquals(2, tab.getEntries().size());
		assertTrue(tab.getEntries().get(1).toString().contains("payment refused"), tab.getEntries().toString());
	}

	@Test
	void helpAboutShowsVersionAndEvaluationLicence() throws Exception {
		MainWindow window = TestApp.start();
		JMenuItem about = TestApp.menuItem(window, "Help", "About...");
		// Clicked later on the event thread so that this thread stays free to poll for the dialog.
		SwingUtilities.invokeLater(about::doClick);
		TestApp.waitFor(() -> aboutDialog() != null, 30);
		String text = TestApp.text(aboutDialog().getContentPane());
		TestApp.closeDialogs();
		assertTrue(text.contains("v6.0.0") && text.contains("Free Evaluation Version"), text);
	}

	@Test
	void helpPrintsUsageAndBadOptionsExitWithSyntaxError() throws Exception {
		String[] help = run(null, "--help");
		assertEquals("0", help[0], help[1]);
		assertTrue(help[1].contains("Console Mode syntax") && help[1].contains("--monitor"), help[1]);

		// An unknown export type must exit with 255 and print the syntax sections.
		String[] bad = run(null, "--console", "--export", "pdf", "--output", "out.pdf", "app.log");
		assertEquals("255", bad[0], bad[1]);
		assertTrue(bad[1].contains("**SYNTAX ERROR: Invalid export type \"pdf\""), bad[1]);
		assertTrue(bad[1].contains("Graphical Mode syntax"), bad[1]);
	}

	@Test
	void startScriptReadsStartupConfWithWindowsLineEndsAndLibFolder() throws Exception {
		// an install layout of its own: classes/, lib/ (the program's JARs), startup.conf as the
		// first GUI run rewrites it (\r\n line ends)
		Path base = TestApp.WORK.resolve("script/target");
		Files.createDirectories(base.resolve("lib"));
		Path script = Files.copy(Path.of("logmx"), base.resolveSibling("logmx"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(base.resolve("startup.conf"), "INTERNAL_LOGGING=0\r\nJVM_EXTRA_OPTIONS=-Xms90m\r\n");
		// Any link from an earlier run is removed first, since createSymbolicLink fails on an
		// existing path.
		Files.deleteIfExists(base.resolve("classes"));
		Files.createSymbolicLink(base.resolve("classes"), Path.of(LogMX.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		// Each JAR on the test class path is linked into lib/ by file name; NOFOLLOW_LINKS lets
		// the check see an existing link even when its target is gone.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path jar = base.resolve("lib").resolve(Path.of(entry).getFileName());
			if (entry.endsWith(".jar") && !Files.exists(jar, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
				Files.createSymbolicLink(jar, Path.of(entry));
			}
		}
		Process p = new ProcessBuilder("bash", script.toString(), "--help").redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), out);
		assertTrue(out.contains("Console Mode syntax"), out);
	}

	@Test
	void quitAsksConfirmationThenSavesTheWindowAndExits() throws Exception {
		Path config = TestApp.write("startup/quit.properties", "displayWizardAtStartup=false\ncheckForNewVersion=false\nconfirmExit=true\n");
		List<String> cmd = List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), StartupTest.class.getName(), config.toString());
		File out = TestApp.WORK.resolve("startup/quit.out").toFile();
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
		// destroyForcibly does no harm to a process that has ended, and it stops a hung one before
		// the assertion fails.
		boolean ended = p.waitFor(120, TimeUnit.SECONDS);
		p.destroyForcibly();
		assertTrue(ended, "process did not end");
		assertEquals(0, p.exitValue(), Files.readString(out.toPath()));
		// The bounds that main sets, 10, 20, 700 and 500, must appear in the saved config.
		assertTrue(Files.readString(config).contains("windowBounds=[10,20,700,500]"), Files.readString(config));
	}

	/** The quit test's own process: GUI start, window moved, File > Quit, "Yes" to the confirmation. */
	public static void main(String[] args) throws Exception {
		// The same property that start passes with -D, set before the program starts.
		System.setProperty("config.file", args[0]);
		LogMX.main(new String[0]);
		TestApp.waitFor(() -> MainWindow.getInstance() != null && MainWindow.getInstance().isShowing(), 60);
		MainWindow window = MainWindow.getInstance();
		// invokeAndWait, so the bounds are in place before the Quit click is queued.
		SwingUtilities.invokeAndWait(() -> window.setBounds(10, 20, 700, 500));
		SwingUtilities.invokeLater(TestApp.menuItem(window, "File", "Quit LogMX")::doClick);
		TestApp.waitFor(() -> TestApp.dialogs().stream().anyMatch(d -> "Confirm exit".equals(d.getTitle())), 30);
		JDialog confirm = TestApp.dialogs().stream().filter(d -> "Confirm exit".equals(d.getTitle())).findFirst().get();
		SwingUtilities.invokeLater(() -> TestApp.button(confirm, "Yes").doClick());
	}

	private static JDialog aboutDialog() {
		for (JDialog d : TestApp.dialogs()) {
			if ("About LogMX".equals(d.getTitle())) {
				return d;
			}
		}
		return null;
	}

	/** Runs the start class in its own process (config file: may be null); returns {exit code, stdout+stderr}. */
	static String[] run(Path config, String... args) throws Exception {
		Process p = start(config, args);
		// A process still running after 120 seconds is killed, and the test fails with the output
		// it printed so far.
		if (!p.waitFor(120, TimeUnit.SECONDS)) {
			p.destroyForcibly().waitFor();
			throw new AssertionError("process did not end: " + output(p));
		}
		// The exit code is turned into a string so that both values fit in one array.
		return new String[] { "" + p.exitValue(), output(p) };
	}

	static Process start(Path config, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path")));
		if (config != null) {
			cmd.add("-Dconfig.file=" + config);
		}
		cmd.add("com.tortaria.logmx.LogMX");
		cmd.addAll(Arrays.asList(args));
		Files.createDirectories(TestApp.WORK);
		// Each run gets its own temp file, so runs do not share output.
		Path out = Files.createTempFile(TestApp.WORK, "run", ".out");
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.toFile()).start();
		OUTPUTS.put(p, out);
		return p;
	}

	static String output(Process p) throws Exception {
		// The whole file is read on each call, so polling callers see the output grow; a process
		// not made by start has no entry here.
		return Files.readString(OUTPUTS.get(p), StandardCharsets.UTF_8);
	}

	private static final java.util.Map<Process, Path> OUTPUTS = new java.util.concurrent.ConcurrentHashMap<>();
}
