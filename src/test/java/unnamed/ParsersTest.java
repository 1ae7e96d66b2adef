/*
 * Drives the running application from tests. Each file-reading test writes sample log text under a
 * parsers folder, opens it the way the menu does, and compares the parser class chosen with each
 * entry's level, emitter and message. Editor tests reach the Options dialog's parser editor,
 * change its Swing fields on the event thread and read back what it shows. Parsers added for a
 * test go into the shared static AppConfig.registeredParsers list and are removed in a finally
 * block, so later tests see the default list again.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.parsers.EclipseLogsParser;
import com.tortaria.logmx.mgr.parsers.JavaLoggingSimpleLogFileParser;
import com.tortaria.logmx.mgr.parsers.JavaLoggingXMLLogFileParser;
import com.tortaria.logmx.mgr.parsers.LF5LogFileParser;
import com.tortaria.logmx.mgr.parsers.Log4j2JSONLogFileParser;
import com.tortaria.logmx.mgr.parsers.Log4jHTMLLogFileParser;
import com.tortaria.logmx.mgr.parsers.Log4jPatternLogFileParser;
import com.tortaria.logmx.mgr.parsers.Log4jXMLLogFileParser;
import com.tortaria.logmx.mgr.parsers.LogMXExportLogFileParser;
import com.tortaria.logmx.mgr.parsers.RegexLogFileParser;
import com.tortaria.logmx.mgr.parsers.SyslogLogFileParser;

import sample.parser.SampleParser;

/**
 * Parsers: built-in formats detected on open (J29, J30), parsers made in the Options > Parsers
 * editor (J31, J32), the "Simple" parser gate (J33) and the sample user Java parser (J34).
 */
class ParsersTest {

	/** Opens as File > Open does; tells the messages shown if the load does not end. */
	private static ViewModel open(String path) throws Exception {
		// TestApp.open signals a load that does not finish with an AssertionError; catching it
		// lets the failure report what the program showed instead.
		try {
			return TestApp.open(path);
		} catch (AssertionError e) {
			StringBuilder shown = new StringBuilder();
			// Each open dialog adds one "title: text" line, so a parse error or warning message
			// appears in the test report.
			TestApp.dialogs().forEach(d -> shown.append(d.getTitle()).append(": ").append(TestApp.text(d.getContentPane())).append('\n'));
			// Closed before rethrowing so that a leftover dialog does not block the tests that run
			// after this one.
			TestApp.closeDialogs();
			throw new AssertionError(path + " not loaded; dialogs: " + shown, e);
		}
	}

	/** Opens the file and checks the parser picked and the entries (level, emitter, message). */
	private static List<LogEntry> openAs(String name, String content, Class<?> parser, String... levelEmitterMessage)
			throws Exception {
		// Files are written under a common parsers folder and keep their own names and extensions,
		// as in "app.json" or "messages".
		ViewModel tab = open(TestApp.write("parsers/" + name, content).toString());
		// the program loads parser classes through its own class loader
		assertEquals(parser.getName(), tab.getParser().getClass().getName(), name);
		List<LogEntry> entries = tab.getLogEntries();
		// The varargs come in triples, so six strings mean two entries; a wrong parser or a missed
		// line break shows up here first, with the entries in the message.
		assertEquals(levelEmitterMessage.length / 3, entries.size(), name + ": " + entries);
		// Entry i is checked against strings 3i, 3i+1 and 3i+2; for i = 1 that is indexes 3, 4 and
		// 5.
		for (int i = 0; i < entries.size(); i++) {
			LogEntry e = entries.get(i);
			assertEquals(levelEmitterMessage[3 * i], e.getLevel(), name);
			assertEquals(levelEmitterMessage[3 * i + 1], e.getEmitter(), name);
			assertEquals(levelEmitterMessage[3 * i + 2], e.getMessage(), name);
		}
		return entries;
	}

	@Test
	void log4jFormatsAreDetectedOnOpen() throws Exception {
		// The XML events carry level and logger as attributes and the message in CDATA; the second
		// message keeps its embedded line break.
		openAs("app.xml",
				"<log4j:event logger=\"com.example.Db\" timestamp=\"1299679347145\" level=\"WARN\" thread=\"main\">\n"
						+ "<log4j:message><![CDATA[Slow query]]></log4j:message>\n"
						+ "</log4j:event>\n"
						+ "<log4j:event logger=\"com.example.Web\" timestamp=\"1299679348000\" level=\"ERROR\" thread=\"http-1\">\n"
						+ "<log4j:message><![CDATA[Request failed\nsecond line]]></log4j:message>\n"
						+ "</log4j:event>\n",
				Log4jXMLLogFileParser.class,
				"WARN", "com.example.Db", "Slow query",
				"ERROR", "com.example.Web", "Request failed\nsecond line");
		// The JSON strings use escapes that must be decoded: \t becomes a tab, \" a quote and \\ a
		// single backslash, giving Lost "db" at C:\data.
		openAs("app.json",
				"[\n{\n  \"timestamp\":\"1299679347145\",\n  \"thread\":\"main\",\n  \"level\":\"INFO\",\n"
						+ "  \"logger\":\"com.example.App\",\n  \"message\":\"Started\\tok\",\n  \"endOfBatch\":\"false\"\n},\n"
						+ "{\n  \"timestamp\":\"1299679348000\",\n  \"thread\":\"main\",\n  \"level\":\"ERROR\",\n"
						+ "  \"logger\":\"com.example.Db\",\n  \"message\":\"Lost \\\"db\\\" at C:\\\\data\"\n}\n]\n",
				Log4j2JSONLogFileParser.class,
				"INFO", "com.example.App", "Started\tok",
				"ERROR", "com.example.Db", "Lost \"db\" at C:\\data");
		// a message over two lines ends at its closing quote: the fields after it stay out
		openAs("multiline.json",
				"[\n{\n  \"timestamp\":\"1299679347145\",\n  \"level\":\"WARN\",\n  \"logger\":\"com.example.Db\",\n"
						+ "  \"message\":\"Slow\nquery\",\n  \"endOfBatch\":false\n},\n"
						+ "{\n  \"timestamp\":\"1299679348000\",\n  \"level\":\"INFO\",\n  \"logger\":\"com.example.App\",\n"
						+ "  \"message\":\"Done\"\n}\n]\n",
				Log4j2JSONLogFileParser.class, "WARN", "com.example.Db", "Slow\nquery", "INFO", "com.example.App", "Done");
		// Only the rows after the header row become entries; the level is read through its font
		// and strong tags, and &lt;full&gt; is decoded to <full>.
		openAs("app.html",
				"<html><head><title>Log4J Log Messages</title></head><body>\n<table>\n"
						+ "<tr><th>Time</th><th>Thread</th><th>Level</th><th>Category</th><th>Message</th></tr>\n"
						+ "\n<tr>\n<td>0</td>\n<td title=\"main thread\">main</td>\n"
						+ "<td title=\"Level\"><font color=\"#993300\"><strong>WARN</strong></font></td>\n"
						+ "<td title=\"com.example.Cache category\">com.example.Cache</td>\n"
						+ "<td title=\"Message\">Cache &lt;full&gt;</td>\n</tr>\n"
						+ "\n<tr>\n<td>15</td>\n<td title=\"main thread\">main</td>\n"
						+ "<td title=\"Level\">INFO</td>\n"
						+ "<td title=\"com.example.App category\">com.example.App</td>\n"
						+ "<td title=\"Message\">Done</td>\n</tr>\n</table>\n</body></html>\n",
				Log4jHTMLLogFileParser.class,
				"WARN", "com.example.Cache", "Cache <full>",
				"INFO", "com.example.App", "Done");
		// Each record runs from its start marker to the MESSAGE marker, so the second message
		// spans two lines.
		openAs("app.lf5",
				"[slf5s.start]09 Mar 2011 14:02:27,145[slf5s.DATE]\nINFO[slf5s.PRIORITY]\nmain[slf5s.THREAD]\n"
						+ "com.example.App[slf5s.CATEGORY]\nStarted[slf5s.MESSAGE]\n\n"
						+ "[slf5s.start]09 Mar 2011 14:02:28,000[slf5s.DATE]\nFATAL[slf5s.PRIORITY]\nmain[slf5s.THREAD]\n"
						+ "com.example.Db[slf5s.CATEGORY]\nDisk full\nno space left[slf5s.MESSAGE]\n",
				LF5LogFileParser.class,
				"INFO", "com.example.App", "Started",
				"FATAL", "com.example.Db", "Disk full\nno space left");
	}

	@Test
	void otherBuiltInFormatsAreDetectedOnOpen() throws Exception {
		// Each record is a header line with logger and method, then a LEVEL: line; the exception
		// line that follows is added to the message of the entry before it.
		openAs("jul.log",
				"Mar 9, 2011 2:02:27 PM com.example.App main\nINFO: Started\n"
						+ "Mar 9, 2011 2:02:28 PM com.example.Db connect\nSEVERE: Lost connection\njava.io.IOException: reset\n",
				JavaLoggingSimpleLogFileParser.class,
				"INFO", "com.example.App", "Started",
				"SEVERE", "com.example.Db", "Lost connection\njava.io.IOException: reset");
		// Only the record element gives an entry; its logger and level elements fill emitter and
		// level, with WARNING kept as written.
		openAs("jul.xml",
				"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<!DOCTYPE log SYSTEM \"logger.dtd\">\n<log>\n"
						+ "<record>\n  <date>2011-03-09T14:02:27</date>\n  <millis>1299679347145</millis>\n  <sequence>0</sequence>\n"
						+ "  <logger>com.example.App</logger>\n  <level>WARNING</level>\n  <class>com.example.App</class>\n"
						+ "  <method>main</method>\n  <thread>1</thread>\n  <message>Low memory</message>\n</record>\n</log>\n",
				JavaLoggingXMLLogFileParser.class,
				"WARNING", "com.example.App", "Low memory");
		// The number in angle brackets is a syslog priority, facility times 8 plus severity: 34 %
		// 8 = 2 and 14 % 8 = 6, which the test expects to appear as ERROR and INFO. The process
		// name before the bracketed pid becomes the emitter.
		openAs("messages",
				"<34>Mar  9 14:02:27 myhost sshd[1234]: Accepted password for bob\n"
						+ "<14>Mar  9 14:02:30 myhost cron[99]: job done\n",
				SyslogLogFileParser.class,
				"ERROR", "sshd", "Accepted password for bob",
				"INFO", "cron", "job done");
		// The session header gives an INFO entry with emitter SESSION and the following line as
		// its message; the ENTRY line's severity 4 is expected as ERROR, and the text after STACK
		// is appended to that message.
		openAs("eclipse.log",
				"!SESSION 2011-03-09 14:02:27.145 -----------------------------------------------\n"
						+ "eclipse.buildId=M20110210\n\n"
						+ "!ENTRY org.eclipse.ui 4 0 2011-03-09 14:02:28.000\n!MESSAGE Unhandled event loop exception\n"
						+ "!STACK 0\njava.lang.NullPointerException\n",
				EclipseLogsParser.class,
				"INFO", "SESSION", "eclipse.buildId=M20110210",
				"ERROR", "org.eclipse.ui", "Unhandled event loop exception\njava.lang.NullPointerException");
		// Entries are read from mx:entry attributes; &lt; and &gt; are decoded, and an attribute
		// value spanning two lines keeps its line break.
		openAs("export.xml",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
						+ "  <mx:entry ID=\"1\" Timestamp=\"09.03.2011 14:02:27.145 +0100\" Thread=\"main\" Emitter=\"com.example.App\" Level=\"INFO\" Message=\"Started &lt;ready&gt;\"/>\n"
						+ "  <mx:entry ID=\"2\" Timestamp=\"09.03.2011 14:02:28.000 +0100\" Thread=\"main\" Emitter=\"com.example.Db\" Level=\"ERROR\" Message=\"Lost\n"
						+ "connection\"/>\n",
				LogMXExportLogFileParser.class,
				"INFO", "com.example.App", "Started <ready>",
				"ERROR", "com.example.Db", "Lost\nconnection");
		// a user field over two lines keeps both
		List<LogEntry> export = openAs("fields.xml",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
						+ "  <mx:entry ID=\"1\" Timestamp=\"09.03.2011 14:02:27.145 +0100\" Thread=\"main\" Emitter=\"com.example.App\" Level=\"INFO\" Host=\"web1\n"
						+ "web2\" Message=\"Started\"/>\n",
				LogMXExportLogFileParser.class, "INFO", "com.example.App", "Started");
		// A non-standard attribute such as Host ends up in the entry's user-defined fields under
		// its own name.
		assertEquals("web1\nweb2", export.get(0).getUserDefinedFields().get("Host"));
		// an RFC 5424 time with microseconds keeps its milliseconds
		List<LogEntry> rfc5424 = openAs("messages5424",
				"<34>1 2011-03-09T14:02:27.145678+01:00 myhost sshd 1234 Accepted password for bob\n"
						+ "<14>1 2011-03-09T14:02:30.000001+01:00 myhost cron 99 job done\n",
				SyslogLogFileParser.class,
				"ERROR", "sshd", "Accepted password for bob",
				"INFO", "cron", "job done");
		// The fraction .145678 keeps only its first three digits, so the expected absolute time
		// ends in 145 ms.
		assertEquals(1299675747145L, MainWindow.getInstance().getCurrentTab().getParser().getAbsoluteEntryDate(rfc5424.get(0)).getTime());
	}

	/** Stores the parser the way the Options dialog saves it to the config, and puts it first. */
	private static ParserDescriptor register(LogParser parser) {
		parser.setName("test " + parser.getType());
		// Writing the descriptor to its text form and parsing it back means the test uses the
		// parser as it would be reloaded from the saved config, not the object built here.
		ParserDescriptor stored = ParserDescriptor.parse(new ParserDescriptor(parser).toString());
		// The returned descriptor is the exact object the finally blocks remove, so removal by
		// equality finds it.
		AppConfig.registeredParsers.add(0, stored);
		return stored;
	}

	@Test
	void regexAndPatternParsersFromTheEditorReadFiles() throws Exception {
		// The position in the list is the regex group, and the second number is the field type;
		// the checks below show 1 as timestamp, 4 as level, 2 as thread, 3 as emitter and 5 as
		// message for groups 1 to 5.
		List<LogColumn> fields = Arrays.asList(new LogColumn(null, 1, 's'), new LogColumn(null, 4, 's'),
				new LogColumn(null, 2, 's'), new LogColumn(null, 3, 's'), new LogColumn(null, 5, 's'));
		ParserDescriptor regex = register(new RegexLogParser("^(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d) (\\w+) <(.*?)> (\\S+) : (.*)",
				fields, "yyyy-MM-dd HH:mm:ss", Locale.US));
		try {
			ViewModel tab = open(TestApp.write("parsers/regex.log",
					"2011-03-09 14:02:27 INFO <main> com.example.App : Started\n"
							+ "2011-03-09 14:02:29 ERROR <worker> com.example.Db : Failed\n  at Db.java:12\n").toString());
			// The file matches none of the built-in formats, and the registered regex parser is
			// expected to be the one chosen.
			assertEquals(RegexLogFileParser.class.getName(), tab.getParser().getClass().getName());
			List<LogEntry> entries = tab.getLogEntries();
			assertEquals(2, entries.size(), entries.toString());
			assertEquals("ERROR", entries.get(1).getLevel());
			assertEquals("worker", entries.get(1).getThread());
			assertEquals("com.example.Db", entries.get(1).getEmitter());
			// The indented line matches no start of record, so it is added to the previous message
			// with its leading spaces.
			assertEquals("Failed\n  at Db.java:12", entries.get(1).getMessage());
			// Relative dates are compared rather than absolute ones: 14:02:29 minus 14:02:27 is
			// 2000 ms.
			assertEquals(2000, tab.getParser().getRelativeEntryDate(entries.get(1)).getTime()
					- tab.getParser().getRelativeEntryDate(entries.get(0)).getTime());
		} finally {
			AppConfig.registeredParsers.remove(regex);
		}

		List<ConverterOptions> tags = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			tags.add(new ConverterOptions());
		}
		// Conversions map to fields: %d to timestamp, %t to thread, %p to level (padded by -5,
		// hence two spaces after INFO), %c to emitter and %m to message.
		ParserDescriptor pattern = register(new Log4jPatternLogParser("%d{yyyy-MM-dd HH:mm:ss} [%t] %-5p %c - %m%n", tags, true, Locale.US));
		try {
			ViewModel tab = open(TestApp.write("parsers/pattern.log",
					"2011-03-09 14:02:27 [main] INFO  com.example.App - Started\n"
							+ "2011-03-09 14:02:28 [main] WARN  com.example.Cache - Cache full\n").toString());
			assertEquals(Log4jPatternLogFileParser.class.getName(), tab.getParser().getClass().getName());
			List<LogEntry> entries = tab.getLogEntries();
			assertEquals(2, entries.size(), entries.toString());
			assertEquals("WARN", entries.get(1).getLevel());
			assertEquals("main", entries.get(1).getThread());
			assertEquals("com.example.Cache", entries.get(1).getEmitter());
			// The padding after WARN is not part of the level, and the text after " - " is the
			// whole message.
			assertEquals("Cache full", entries.get(1).getMessage());
		} finally {
			AppConfig.registeredParsers.remove(pattern);
		}
	}

	/** Tools > Options: the Parsers tab of the dialog. */
	private static ParserPanel parsersTab() throws Exception {
		// The Options dialog is opened by a queued call rather than a waited one; the test thread
		// then looks for the PreferencesDialog and the ParserPanel inside it.
		SwingUtilities.invokeLater(TestApp.start()::dispatchNoAction);
		ParserPanel parsers = TestApp.find(TestApp.dialog(PreferencesDialog.class).getContentPane(), ParserPanel.class);
		assertNotNull(parsers);
		return parsers;
	}

	/** Tools > Options > Parsers > "Add parser(s)": the parser editor. */
	private static NewParserDialog addParser() throws Exception {
		ParserPanel parsers = parsersTab();
		// Run and waited for on the event thread; afterwards the NewParserDialog it opened is
		// looked up.
		SwingUtilities.invokeAndWait(() -> parsers.addParserByName(null));
		return TestApp.dialog(NewParserDialog.class);
	}

	@Test
	void simpleParserStopsAtTheEvaluationGate() throws Exception {
		try {
			NewParserDialog dialog = addParser();
			// No format is set up, and the message checked below names the Simple Parser type.
			SwingUtilities.invokeAndWait(() -> dialog.getNameField().setText("My simple parser"));
			// Queued rather than waited for, so the test thread is free to look for the message
			// the click brings up while the click is still being handled.
			SwingUtilities.invokeLater(() -> {
				// OK is switched on directly, since the test fills in only the name field.
				dialog.getOkButton().setEnabled(true);
				dialog.getOkButton().doClick();
			});
			// Waits up to 30 for a dialog owned by the editor that holds a JOptionPane, the form
			// the gate's message takes.
			TestApp.waitFor(() -> TestApp.dialogs().stream().anyMatch(d -> d.getOwner() == dialog
					&& TestApp.find(d.getContentPane(), JOptionPane.class) != null), 30);
			JDialog upgrade = TestApp.dialogs().stream().filter(d -> d.getOwner() == dialog).findFirst().get();
			// Runs of whitespace, line breaks included, become single spaces so the text can be
			// matched as one phrase; it still holds the &quot; entity as TestApp.text returns it.
			String shown = TestApp.text(upgrade.getContentPane()).replaceAll("\\s+", " ");
			assertTrue(shown.contains("Simple Parser&quot;) is not available in this Evaluation Version"), shown);
			SwingUtilities.invokeAndWait(upgrade::dispose);
			// Closing the message must not close the editor as well.
			assertTrue(dialog.isShowing(), "the editor stays open after the gate");
			SwingUtilities.invokeAndWait(() -> NewParserDialog.closeDialog(dialog));
		} finally {
			// Runs whether or not an assertion failed, so no dialog is left open for the next
			// test.
			TestApp.closeDialogs();
		}
	}

	@Test
	void patternWithUnknownConversionKeepsItAsText() throws Exception {
		try {
			NewParserDialog dialog = addParser();
			Log4jPatternPanel pattern = TestApp.find(dialog.getContentPane(), Log4jPatternPanel.class);
			SwingUtilities.invokeAndWait(() -> {
				// The pattern tab is selected first and the pattern is set; the translation pane
				// is then read from the test thread.
				dialog.tabbedPane.setSelectedComponent(pattern);
				pattern.patternField.setText("%d %q %m%n");
			});
			// %d and %m translate to Timestamp and Message, %n adds nothing, and the unknown %q
			// stays in the text as written.
			assertEquals("Timestamp %q Message", pattern.translationPane.getText());
			SwingUtilities.invokeAndWait(() -> NewParserDialog.closeDialog(dialog));
		} finally {
			TestApp.closeDialogs();
		}
	}

	/** The column of the tab's table with this header (the table throws if there is none). */
	private static Object cell(ViewModel tab, int row, String header) {
		return tab.getTable().getValueAt(row, tab.getTable().getColumnModel().getColumnIndex(header));
	}

	@Test
	void userDefinedFieldsBecomeTableColumns() throws Exception {
		// Four groups map to timestamp, level, a named field ReqId with type 99 and kind 'i', and
		// message; the cell check expects an Integer 42, not the string "42".
		ParserDescriptor regex = register(new RegexLogParser("^(\\d\\d:\\d\\d:\\d\\d) (\\w+) \\[(\\d+)\\] (.*)",
				Arrays.asList(new LogColumn(null, 1, 's'), new LogColumn(null, 4, 's'), new LogColumn("ReqId", 99, 'i'),
						new LogColumn(null, 5, 's')), "HH:mm:ss", Locale.US));
		try {
			ViewModel tab = open(TestApp.write("parsers/reqid.log", "14:02:27 INFO [42] Started\n").toString());
			// The column header is the field's name.
			assertEquals(42, cell(tab, 0, "ReqId"));
		} finally {
			AppConfig.registeredParsers.remove(regex);
		}
		// No parser is registered here: the Host attribute of an export entry still gets its own
		// column.
		ViewModel export = open(TestApp.write("parsers/hosts.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "  <mx:entry ID=\"1\" Timestamp=\"09.03.2011 14:02:27.145 +0100\" Thread=\"main\" Emitter=\"com.example.App\" Level=\"INFO\" Host=\"web1\" Message=\"Started\"/>\n")
				.toString());
		assertEquals("web1", cell(export, 0, "Host"));
	}

	@Test
	void sampleJavaParserFromTheDefaultListReadsItsFormat() throws Exception {
		// Starting the app first loads the config, so the default parser list can be inspected
		// before any file is opened.
		TestApp.start();
		assertTrue(AppConfig.registeredParsers.stream().anyMatch(d -> d.getParser() instanceof JavaClassLogParser
				&& ((JavaClassLogParser) d.getParser()).getClassName().equals("sample.parser.SampleParser")));
		// Detection is expected to pick SampleParser for this format; the exception line after the
		// second record joins its message.
		List<LogEntry> entries = openAs("sample.log",
				"2011-03-09 14:02:27,145 INFO [main] com.example.MyClass - Application started\n"
						+ "2011-03-09 14:02:28,000 ERROR [worker-1] com.example.Db - Query failed\n"
						+ "java.sql.SQLException: timeout\n",
				SampleParser.class,
				"INFO", "com.example.MyClass", "Application started",
				"ERROR", "com.example.Db", "Query failed\njava.sql.SQLException: timeout");
		// The thread comes from the brackets and is checked here because openAs checks only level,
		// emitter and message.
		assertEquals("worker-1", entries.get(1).getThread());
	}

	/** Keys on a field, as the keyboard sends them: a String is typed, an Integer key code pressed. */
	private static void keys(JTextField field, Object... keys) throws Exception {
		// All events are built first, then queued at once in their given order.
		List<KeyEvent> events = new ArrayList<>();
		for (Object k : keys) {
			if (k instanceof Integer) {
				// A key code is sent as KEY_PRESSED with no character, as the keyboard does for
				// Home or Backspace.
				events.add(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, (Integer) k, KeyEvent.CHAR_UNDEFINED));
			} else {
				for (char c : ((String) k).toCharArray()) {
					// KEY_TYPED events must carry VK_UNDEFINED as the key code and the character
					// itself.
					events.add(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
				}
			}
		}
		// later, not waited for: a key may show a modal message
		events.forEach(e -> SwingUtilities.invokeLater(() -> field.dispatchEvent(e)));
		// An empty task queued after the keys runs only once they have all been dispatched; a
		// modal message opened by a key keeps pumping events, so this wait still returns.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	void javaParserClassNameIsTypedWithoutWarnings() throws Exception {
		try {
			NewParserDialog dialog = addParser();
			// The first JTextField in the Java class tab is taken as the class name field.
			SwingUtilities.invokeAndWait(() -> dialog.tabbedPane.setSelectedComponent(dialog.javaClassTab));
			JTextField classField = TestApp.find(dialog.javaClassTab, JTextField.class);
			// Typed key by key, so each partial name (m, my, my., my.P) goes through the field's
			// listeners.
			keys(classField, "my.P");
			assertEquals("my.P", classField.getText());
			// No dialog owned by the editor may appear while typing; the list holds the text of
			// any that did.
			assertEquals(List.of(), TestApp.dialogs().stream().filter(d -> d.getOwner() == dialog)
					.map(d -> TestApp.text(d.getContentPane())).collect(Collectors.toList()));
			SwingUtilities.invokeAndWait(() -> NewParserDialog.closeDialog(dialog));
		} finally {
			TestApp.closeDialogs();
		}
	}

	/** The field types the Regex tab's group combos show. */
	private static String groups(RegexParserPanel regex) throws Exception {
		StringBuilder shown = new StringBuilder();
		// Runs on the event thread; each combo adds its selected item in brackets, so two groups
		// read as [Level][Thread].
		SwingUtilities.invokeAndWait(() -> regex.fieldCombos.forEach(c -> shown.append('[').append(c.getSelectedItem()).append(']')));
		return shown.toString();
	}

	@Test
	void savedRegexMappingSurvivesEditCancelEditAndAdd() throws Exception {
		TestApp.start();
		// Types 4 then 1 put Level on group 1 and Timestamp on group 2, matching a regex that
		// starts with the level word.
		List<LogColumn> fields = Arrays.asList(new LogColumn(null, 4, 's'), new LogColumn(null, 1, 's'),
				new LogColumn(null, 2, 's'), new LogColumn(null, 3, 's'), new LogColumn(null, 5, 's'));
		ParserDescriptor stored = register(new RegexLogParser("^(\\w+) (\\S+ \\S+) <(.*?)> (\\S+) : (.*)", fields,
				"yyyy-MM-dd HH:mm:ss", Locale.US));
		try {
			ParserPanel parsers = parsersTab();
			// Row 0 is the parser just registered, since register puts it first in the list.
			SwingUtilities.invokeAndWait(() -> parsers.parserTable.getSelectionModel().setSelectionInterval(0, 0));
			// Kept to check, after the loop, that cancelled edits did not change the stored
			// parser's fields.
			RegexLogParser edited = (RegexLogParser) parsers.parserTable.getSelectedEntry().parser;
			String[] shown = new String[2];
			// i = 0 and 1 click Edit parser and i = 2 clicks Add parser(s); every dialog is
			// cancelled.
			for (int i = 0; i < 3; i++) {
				// Edit, Edit again, then Add, each cancelled
				SwingUtilities.invokeAndWait(TestApp.button(parsers, i < 2 ? "Edit parser" : "Add parser(s)")::doClick);
				NewParserDialog dialog = TestApp.dialog(NewParserDialog.class);
				RegexParserPanel regex = TestApp.find(dialog.getContentPane(), RegexParserPanel.class);
				if (i < 2) {
					// The combos appear once the regex is read, one per group, so five groups give
					// five combos.
					TestApp.waitFor(() -> regex.fieldCombos.size() == 5, 10);
					shown[i] = groups(regex);
				}
				// Cancel is queued so that the wait below sees the dialog hide.
				SwingUtilities.invokeLater(TestApp.button(dialog.getContentPane(), "Cancel")::doClick);
				TestApp.waitFor(() -> !dialog.isShowing(), 30);
			}
			// Only the first two combos are checked for order; the second Edit must show the same
			// as the first.
			assertTrue(shown[0].startsWith("[Level][Timestamp]"), shown[0]);
			assertEquals(shown[0], shown[1]);
			// 4, 1, 2, 3, 5 is the order given in fields above, so neither edit nor add altered
			// it.
			assertEquals(List.of(4, 1, 2, 3, 5), edited.getFields().stream().map(LogColumn::getType).collect(Collectors.toList()));
		} finally {
			AppConfig.registeredParsers.remove(stored);
			TestApp.closeDialogs();
		}
	}

	@Test
	void regexGroupChoicesComeBackInOrderAndNotIntoANewParser() throws Exception {
		try {
			NewParserDialog dialog = addParser();
			RegexParserPanel regex = TestApp.find(dialog.getContentPane(), RegexParserPanel.class);
			SwingUtilities.invokeAndWait(() -> dialog.tabbedPane.setSelectedComponent(regex));
			// Two groups give two combos; index 3 of the first is expected to be Level.
			keys(regex.regexField, "(\\S+) (\\S+)");
			SwingUtilities.invokeAndWait(() -> regex.fieldCombos.get(0).setSelectedIndex(3));
			assertEquals("[Level][Thread]", groups(regex));
			// a bad regex (an escaped group), then \Q, then both undone
			keys(regex.regexField, KeyEvent.VK_HOME, "\\");
			assertTrue(TestApp.text(dialog.getContentPane()).contains("Syntax error"));
			// \Q makes the rest literal, so there are no groups; the two Backspaces remove Q and
			// the backslash, restoring both groups, whose earlier choices are expected back.
			keys(regex.regexField, "Q", KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE);
			assertEquals("[Level][Thread]", groups(regex));
			SwingUtilities.invokeLater(TestApp.button(dialog.getContentPane(), "Cancel")::doClick);
			TestApp.waitFor(() -> !dialog.isShowing(), 30);

			// Add parser(s) is expected to reuse the same editor instance, so regex and its combos
			// still belong to the shown dialog.
			assertEquals(dialog, addParser());
			SwingUtilities.invokeAndWait(() -> dialog.tabbedPane.setSelectedComponent(regex));
			keys(regex.regexField, "(\\S+)");
			// The new parser's single group gets Timestamp, not the Level chosen before Cancel.
			assertEquals("[Timestamp]", groups(regex));
			SwingUtilities.invokeAndWait(() -> NewParserDialog.closeDialog(dialog));
		} finally {
			TestApp.closeDialogs();
		}
	}

}
