package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.gui.AbstractLogMenu;

/**
 * Viewing jobs through the menus of the main window: copy (J39), go to entry (J40), marks (J41),
 * elapsed time (J47), file information (J16) and reload (J14).
 */
class ViewingTest {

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
		file = TestApp.write("viewing/" + System.nanoTime() + ".log", LINES);
		tab = TestApp.open(file.toString());
		window = TestApp.start();
		TestApp.waitFor(() -> window.getCurrentTab() == tab && !window.isLoading(), 30);
		assertEquals(5, tab.getLogEntries().size());
	}

	/** Picks a menu item as the user does: the menu is opened (populated) and the item clicked. */
	private static void click(AbstractLogMenu menu, String text, boolean wait) throws Exception {
		AtomicReference<JMenuItem> item = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			menu.populate();
			for (Component c : menu.getMenuComponents()) {
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
					item.set((JMenuItem) c);
				}
			}
		});
		assertTrue(item.get() != null && item.get().isEnabled(), text + " enabled");
		if (wait) {
			SwingUtilities.invokeAndWait(item.get()::doClick);
		} else {
			SwingUtilities.invokeLater(item.get()::doClick);
		}
	}

	private void select(int first, int last) throws Exception {
		SwingUtilities.invokeAndWait(() -> tab.getTable().setRowSelectionInterval(first, last));
	}

	private LogEntry entry(int row) {
		return tab.getLogEntries().get(row);
	}

	private static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String labels(Container root) {
		StringBuilder sb = new StringBuilder();
		for (Component c : root.getComponents()) {
			if (c instanceof JLabel) {
				sb.append(((JLabel) c).getText()).append('\n');
			} else if (c instanceof JTextComponent) {
				sb.append(((JTextComponent) c).getText()).append('\n');
			} else if (c instanceof Container) {
				sb.append(labels((Container) c));
			}
		}
		return sb.toString();
	}

	private static JDialog waitDialog(String title) throws Exception {
		AtomicReference<JDialog> found = new AtomicReference<>();
		TestApp.waitFor(() -> {
			TestApp.dialogs().stream().filter(d -> title == null || title.equals(d.getTitle())).findFirst().ifPresent(found::set);
			return found.get() != null;
		}, 30);
		return found.get();
	}

	@Test
	void copySelectedEntriesToClipboard() throws Exception {
		select(1, 2);
		click(window.getEditMenu(), "Copy", true);
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals(entry(1) + "\n" + entry(2), copied);
		assertTrue(copied.contains("level=WARN") && copied.contains("message=Query failed"), copied);
	}

	@Test
	void goToEntryById() throws Exception {
		select(0, 0);
		int id = entry(3).getId();
		click(window.getEditMenu(), "Go to entry...", false);
		JDialog prompt = waitDialog("Go to entry...");
		SwingUtilities.invokeAndWait(() -> {
			find(prompt.getContentPane(), JTextField.class, null).setText(String.valueOf(id));
			find(prompt.getContentPane(), AbstractButton.class, "OK").doClick();
		});
		TestApp.waitFor(() -> tab.getSelectedEntry() == entry(3), 10);
		assertEquals(3, tab.getTable().getSelectedRow());
		assertTrue(TestApp.dialogs().isEmpty(), () -> "no error shown: " + TestApp.dialogs().get(0).getTitle() + " " + labels(TestApp.dialogs().get(0).getContentPane()));
	}

	@Test
	void markUnmarkAndJumpBetweenMarks() throws Exception {
		select(1, 1);
		click(window.getEditMenu(), "Mark/unmark this entry", true);
		select(3, 3);
		click(window.getEditMenu(), "Mark/unmark this entry", true);
		assertEquals(List.of(entry(1), entry(3)), tab.getMarks().getEntries());

		select(0, 0);
		click(window.getEditMenu(), "Go to next mark", true);
		TestApp.waitFor(() -> tab.getSelectedEntry() == entry(1), 10);
		click(window.getEditMenu(), "Go to next mark", true);
		TestApp.waitFor(() -> tab.getSelectedEntry() == entry(3), 10);
		click(window.getEditMenu(), "Go to previous mark", true);
		TestApp.waitFor(() -> tab.getSelectedEntry() == entry(1), 10);

		click(window.getEditMenu(), "Mark/unmark this entry", true);
		assertEquals(List.of(entry(3)), tab.getMarks().getEntries());
		click(window.getEditMenu(), "Unmark all entries", true);
		assertTrue(tab.getMarks().getEntries().isEmpty());
	}

	@Test
	void elapsedTimeBetweenSelectedEntries() throws Exception {
		select(0, 2);
		click(window.getViewMenu(), "Compute elapsed time", false);
		JDialog info = waitDialog(null);
		try {
			String text = labels(info.getContentPane()).replaceAll("\\s+", " ");
			assertTrue(text.contains("Elapsed time between entries") && text.contains("0 day(s), 0h 0m 2s 0ms"), text);
		} finally {
			TestApp.closeDialogs();
		}
	}

	@Test
	void fileInformationShowsManagerParserAndCounts() throws Exception {
		click(window.getFileMenu(), "File information...", true);
		AtomicReference<FileInfoFrame> frame = new AtomicReference<>();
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
			assertTrue(info.sizeField.getText().startsWith(Files.size(file) + " bytes"), info.sizeField.getText());
			assertTrue(info.parserNameField.getText().toLowerCase().contains("sample parser"), info.parserNameField.getText());
			assertTrue(!info.managerNameField.getText().startsWith("N/A"), info.managerNameField.getText());
		} finally {
			SwingUtilities.invokeAndWait(info::dispose);
		}
	}

	@Test
	void reloadFileReadsNewEntries() throws Exception {
		Files.writeString(file, "2011-03-09 14:02:32,145 ERROR [main] com.example.App - Crashed\n", StandardOpenOption.APPEND);
		click(window.getFileMenu(), "Reload file", true);
		TestApp.waitFor(() -> window.getCurrentTab().isLoaded() && window.getCurrentTab().getLogEntries().size() == 6, 30);
		assertEquals("Crashed", window.getCurrentTab().getLogEntries().get(5).getMessage());
	}
}
