package com.tortaria.logmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.LogFilter;

import unnamed.Bookmark;
import unnamed.FilterSet;
import unnamed.LogLevel;
import unnamed.MergeSettings;
import unnamed.TestApp;

/** J3 (console export up to its evaluation gate), J4 (console monitoring with a stored alert), J2 (bookmark: on the command line). */
class ConsoleModesTest {

	/** 40 entries (120 lines: more than the lines a parser may read before it is rejected). */
	private static final String LOG = event("ERROR", "payment refused").repeat(40);

	/** One entry in the Log4j XML layout. */
	static String event(String level, String message) {
		return "<log4j:event logger=\"com.example.Shop\" timestamp=\"1700000000000\" level=\"" + level + "\" thread=\"main\">\n"
				+ "<log4j:message><![CDATA[" + message + "]]></log4j:message>\n</log4j:event>\n";
	}

	@Test
	void consoleExportReachesTheUpgradeGate() throws Exception {
		// a file shorter than the lines a parser may read before it is rejected: the parsers tried
		// before the matching one read it whole and find no entry
		for (String text : List.of(LOG, event("ERROR", "payment refused").repeat(5))) {
			Path log = TestApp.write("console/export.xml", text);
			Path out = TestApp.WORK.resolve("console/export.csv");
			Files.deleteIfExists(out);
			String[] run = StartupTest.run(config("export", new Properties()),
					"--console", "--export", "csv", "--output", out.toString(), log.toString());
			assertEquals("20", run[0], run[1]);
			assertTrue(run[1].contains("Exporting all entries from"), run[1]);
			assertTrue(run[1].contains("Feature unavailable in this Evaluation Version"), run[1]);
			assertFalse(run[1].contains("Exception"), run[1]);
			assertFalse(Files.exists(out));
		}
	}

	@Test
	void consoleMonitoringAlertsOnAppendedEntriesOnly() throws Exception {
		Path log = TestApp.write("console/monitor.xml", LOG);
		Process p = monitor("monitor", new Properties(), log.toString(), "--verbose");
		try {
			String text = out(p);
			assertTrue(text.contains("Using alert \"Payment errors\": when ["), text);
			assertTrue(text.contains("do [(no action)]"), text);
			assertTrue(text.contains("Monitoring file \"" + log), text);
			Thread.sleep(2000);
			Files.writeString(log, event("INFO", "user login") + event("ERROR", "disk full"), java.nio.file.StandardOpenOption.APPEND);
			TestApp.waitFor(() -> out(p).contains("disk full"), 60);
			Thread.sleep(2000);
			// one alert, on the appended ERROR entry: none on the INFO one, none on the last entry read
			// before monitoring began
			assertEquals(1, out(p).split("Alert \"Payment errors\" triggered", -1).length - 1, out(p));
			assertFalse(out(p).contains("Exception"), out(p));
		}
		finally {
			p.destroyForcibly().waitFor();
		}
	}

	@Test
	void bookmarkOnTheCommandLineOpensItsFile() throws Exception {
		TestApp.start();
		Path log = TestApp.write("console/bookmarked.xml", LOG);
		Properties props = new Properties();
		props.setProperty("bookmarks", ConfigValues.joinSemicolon(List.of(new Bookmark("Shop logs", log.toString(), MergeSettings.createDefault()))));
		Process p = monitor("bookmark", props, "bookmark:Shop logs");
		try {
			assertTrue(out(p).contains("Monitoring file \"" + log), out(p));
		}
		finally {
			p.destroyForcibly().waitFor();
		}
	}

	/** Starts console monitoring with the alert "Payment errors" (Level equals ERROR) stored in the config; returns once it monitors a file. */
	private static Process monitor(String name, Properties props, String... input) throws Exception {
		TestApp.start(); // the program's classes (config formats) need its instance
		Alert alert = new Alert();
		alert.alertName = "Payment errors";
		alert.conditions = new FilterSet(List.of(new LogFilter(true, LogLevel.LEVEL, (byte) 2, "ERROR", false)));
		props.setProperty("alerts", ConfigValues.joinSemicolon(List.of(alert)));
		List<String> args = new java.util.ArrayList<>(List.of("--console", "--monitor", "Payment errors"));
		args.addAll(List.of(input));
		Process p = StartupTest.start(config(name, props), args.toArray(new String[0]));
		TestApp.waitFor(() -> out(p).contains("Monitoring file") || !p.isAlive(), 120);
		assertTrue(p.isAlive(), out(p));
		return p;
	}

	private static String out(Process p) {
		try {
			return StartupTest.output(p);
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A config file of its own for a run (no wizard, no update check). */
	static Path config(String name, Properties props) throws Exception {
		props.setProperty("displayWizardAtStartup", "false");
		props.setProperty("checkForNewVersion", "false");
		Path file = TestApp.WORK.resolve("console/" + name + ".properties");
		Files.createDirectories(file.getParent());
		try (OutputStream os = Files.newOutputStream(file)) {
			props.store(os, null);
		}
		return file;
	}
}
