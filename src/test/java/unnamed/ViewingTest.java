/*
 * Exercises Edit, View and File menu actions of the main window on a five-entry text log. Before
 * each test a new file is written under a unique name and opened, and the test waits until its tab
 * is current and no load is running. Rows are selected on the event thread through select, and
 * menu items are picked through TestApp.click, which clicks at once when no dialog follows and
 * later when one does, so that the test thread can fill and close it. Expected entries are read
 * from the tab's own list through entry.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.business.LogEntry;

/**
 * Viewing jobs through the menus of the main window: copy (J39), go to entry (J40), marks (J41),
 * elapsed time (J47), file information (J16) and reload (J14).
 */
class ViewingTest {

	/**
	 * Five lines one second apart, from 27 to 31 s past the minute, with one WARN at row 1 and one
	 * ERROR at row 2; the tests rely on these positions and times.
	 */
	private static final String LINES =
			"2011-03-09 14:02:27,145 INFO [main] com.example.App - Started\n"
			+ "2011-03-09 14:02:28,145 WARN [main] com.example.Cache - Cache nearly full\n"
			+ "2011-03-09 14:02:29,145 ERROR [worker] com.example.Db - Query failed\n"
			+ "2011-03-09 14:02:30,145 INFO [worker] com.example.Db - Retried\n"
			+ "2011-03-09 14:02:31,145 INFO [main] com.example.App - Stopped\n";

	private MainWindow window;
	private ViewModel tab;
	private Path file;

	@BeforeEach
	void openFile() throws Exception {
		TestApp.start();
		TestApp.closeDialogs(); // such as the first use tips shown at start-up
		// A nanoTime name gives each test its own file, so entries appended by
		// reloadFileReadsNewEntries reach no other test.
		file = TestApp.write("viewing/" + System.nanoTime() + ".log", LINES);
		tab = TestApp.open(file.toString());
		// After the first run, start only returns the running window.
		window = TestApp.start();
		TestApp.waitFor(() -> window.getCurrentTab() == tab && !window.isLoading(), 30);
		// The load must have produced one entry for each of the five lines.
		assertEquals(5, tab.getLogEntries().size());
	}

	private void select(int first, int last) throws Exception {
		// Sets the table selection on the event thread; first and last are both included.
		SwingUtilities.invokeAndWait(() -> tab.getTable().setRowSelectionInterval(first, last));
	}

	private LogEntry entry(int row) {
		return tab.getLogEntries().get(row);
	}

	@Test
	void copySelectedEntriesToClipboard() throws Exception {
		select(1, 2);
		// Clicked with wait, so the clipboard already holds the copy when this returns.
		TestApp.click(window.getEditMenu(), "Copy", true);
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// The clipboard holds the string form of each selected entry, one per line, with no
		// trailing newline; row 1 is the WARN entry and row 2 the ERROR one.
		assertEquals(entry(1) + "\n" + entry(2), copied);
		assertTrue(copied.contains("level=WARN") && copied.contains("message=Query failed"), copied);
	}

	@Test
	void goToEntryById() throws Exception {
		select(0, 0);
		// The prompt takes an entry id, not a row, so the id is read from the fourth entry itself.
		int id = entry(3).getId();
		// wait is false: the prompt is modal, and a synchronous click would not return until it
		// closed.
		TestApp.click(window.getEditMenu(), "Go to entry...", false);
		JDialog prompt = TestApp.dialog("Go to entry...");
		SwingUtilities.invokeAndWait(() -> {
			TestApp.find(prompt.getContentPane(), JTextField.class).setText(String.valueOf(id));
			TestApp.button(prompt.getContentPane(), "OK").doClick();
		});
		TestApp.waitFor(() -> tab.getSelectedEntry() == entry(3), 10);
		// The jump also selects the matching table row.
		assertEquals(3, tab.getTable().getSelectedRow());
		// The message supplier only runs on failure and names the dialog that showed up.
		assertTrue(TestApp.dialogs().isEmpty(), () -> "no error shown: " + TestApp.dialogs().get(0).getTitle() + " " + TestApp.text(TestApp.dialogs().get(0).getContentPane()));
	}

	@Test
	void markUnmarkAndJumpBetweenMarks() throws Exception {
		select(1, 1);
		TestApp.click(window.getEditMenu(), "Mark/unmark this entry", true);
		select(3, 3);
		TestApp.click(window.getEditMenu(), "Mark/unmark this entry", true);
		// Marking rows 1 and 3 leaves exactly those two entries in the tab's marks.
		assertEquals(List.of(entry(1), entry(3)), tab.getMarks().getEntries());

		// From row 0, next mark goes to row 1, next again to row 3, and previous back to row 1.
		select(0, 0);
		TestApp.click(window.getEditMenu(), "Go to next mark", true);
		TestApp.waitFor(() -> tab.getSelectedEntry() == entry(1), 10);
		TestApp.click(window.getEditMenu(), "Go to next mark", true);
		TestApp.waitFor(() -> tab.getSelectedEntry() == entry(3), 10);
		TestApp.click(window.getEditMenu(), "Go to previous mark", true);
		TestApp.waitFor(() -> tab.getSelectedEntry() == entry(1), 10);

		// The selection is on row 1 here, so toggling it leaves only row 3 marked.
		TestApp.click(window.getEditMenu(), "Mark/unmark this entry", true);
		assertEquals(List.of(entry(3)), tab.getMarks().getEntries());
		TestApp.click(window.getEditMenu(), "Unmark all entries", true);
		assertTrue(tab.getMarks().getEntries().isEmpty());
	}

	@Test
	void elapsedTimeBetweenSelectedEntries() throws Exception {
		select(0, 2);
		// The result shows in a modal dialog, so the click happens later.
		TestApp.click(window.getViewMenu(), "Compute elapsed time", false);
		JDialog info = TestApp.dialog(JDialog.class);
		try {
			String text = TestApp.text(info.getContentPane()).replaceAll("\\s+", " ");
			// Rows 0 and 2 are stamped 27,145 s and 29,145 s, so the elapsed time is exactly 2 s
			// and 0 ms.
			assertTrue(text.contains("Elapsed time between entries") && text.contains("0 day(s), 0h 0m 2s 0ms"), text);
		} finally {
			TestApp.closeDialogs();
		}
	}

	@Test
	void fileInformationShowsManagerParserAndCounts() throws Exception {
		TestApp.click(window.getFileMenu(), "File information...", true);
		AtomicReference<FileInfoFrame> frame = new AtomicReference<>();
		// The frame is looked up among all windows, and the wait also covers its entry count
		// reaching 5.
		TestApp.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof FileInfoFrame && w.isShowing()) {
					frame.set((FileInfoFrame) w);
				}
			}
			return frame.get() != null && "5".equals(frame.get().nbEntriesField.getText());
		}, 30);
		FileInfoFrame info = frame.get();
		try {
			assertTrue(info.urlField.getText().contains(file.getFileName().toString()), info.urlField.getText());
			// The size field must begin with the file's size in bytes as read from disk.
			assertTrue(info.sizeField.getText().startsWith(Files.size(file) + " bytes"), info.sizeField.getText());
			assertTrue(info.parserNameField.getText().toLowerCase().contains("sample parser"), info.parserNameField.getText());
			assertTrue(!info.managerNameField.getText().startsWith("N/A"), info.managerNameField.getText());
		} finally {
			// Disposed explicitly in finally, so the frame does not stay open for later tests.
			SwingUtilities.invokeAndWait(info::dispose);
		}
	}

	@Test
	void reloadFileReadsNewEntries() throws Exception {
		// the table only changes on the event thread, which paints it: no event from the loader
		List<String> offEdt = new java.util.concurrent.CopyOnWriteArrayList<>();
		// Records the thread name of any table model event fired off the event thread.
		SwingUtilities.invokeAndWait(() -> tab.getTable().getModel().addTableModelListener(e -> {
			if (!SwingUtilities.isEventDispatchThread()) {
				offEdt.add(Thread.currentThread().getName());
			}
		}));
		// Row 3 (Retried) is selected and must stay selected across every reload.
		select(3, 3);
		for (int i = 6; i <= 8; i++) {
			int count = i;
			Files.writeString(file, "2011-03-09 14:02:32,145 ERROR [main] com.example.App - Crashed " + i + "\n", StandardOpenOption.APPEND);
			TestApp.click(window.getFileMenu(), "Reload file", true);
			TestApp.waitFor(() -> !window.isLoading() && tab.isLoaded() && tab.getLogEntries().size() == count, 30);
			assertEquals("Crashed " + i, tab.getLogEntries().get(i - 1).getMessage());
			assertEquals("Retried", tab.getSelectedEntry().getMessage());
		}
		// No model event may have come from another thread, and no dialog may have shown.
		assertEquals(List.of(), offEdt);
		assertEquals(List.of(), TestApp.dialogs());
	}
}
