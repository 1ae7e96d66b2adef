/*
 * Drives each way of opening a log through the real window: the open dialog, its merged mode, the
 * wizard, the path bar, a synthetic drop and the recent logs menu. Each test writes fresh log4j
 * XML files with log(), triggers an open, then polls with loaded() until a tab whose path names
 * those files has finished loading, and compares its messages. The two option fields saved before
 * each test are written back after it, since the drop test changes the open action.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.OpenMode;
import com.tortaria.logmx.mgr.ManagerEntry;
import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.util.PathUtils;

/**
 * Opening logs: File > "Open logs..." (J8), "Open several logs in a merged view..." (J9),
 * "Open logs wizard..." (J10), the toolbar path bar (J11), drag and drop on the window (J12) and
 * File > "Recent logs" (J13).
 */
class OpenLogsTest {

	/**
	 * Base timestamp in epoch milliseconds; tests add whole seconds to it to set the order entries
	 * must come out in.
	 */
	private static final long T = 1299679347000L;

	private MainWindow window;
	/**
	 * Copies of shared options taken in start() and written back in restore().
	 */
	private boolean interlacedMerge;
	private OpenMode openFileAction;

	@BeforeEach
	void start() throws Exception {
		window = TestApp.start();
		TestApp.closeDialogs();
		interlacedMerge = AppConfig.interlacedMerge;
		openFileAction = AppConfig.openFileAction;
		TestApp.waitFor(() -> !window.isLoading(), 30);
	}

	@AfterEach
	void restore() throws Exception {
		AppConfig.interlacedMerge = interlacedMerge;
		AppConfig.openFileAction = openFileAction;
		TestApp.closeDialogs();
	}

	/** A log4j XML file with one entry a time, messages NAME1, NAME2... */
	private static Path log(String name, long... times) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < times.length; i++) {
			sb.append(LocalSourcesTest.event("o.A", times[i], "INFO", name + (i + 1)));
		}
		// System.nanoTime makes each file name new, so loaded() cannot match a tab opened for an
		// earlier file of the same name.
		return TestApp.write("OpenLogsTest-" + name + "-" + System.nanoTime() + ".xml", sb.toString());
	}

	/** Waits for a loaded tab (other than EXCEPT) whose source names all the files. */
	private ViewModel loaded(ViewModel except, Path... files) throws Exception {
		// The tab is passed out of the polling lambda through an AtomicReference; if several tabs
		// match, the last one in tab order is kept.
		AtomicReference<ViewModel> found = new AtomicReference<>();
		TestApp.waitFor(() -> {
			for (ViewModel tab : window.getNonNullTabs()) {
				String path = tab.getPath();
				// The match is a substring test on each bare file name, so a merged tab matches
				// only when every file is in its path; EXCEPT lets callers skip a tab already open
				// on the same file.
				if (tab != except && tab.isLoaded() && path != null
						&& Arrays.stream(files).allMatch(f -> path.contains(f.getFileName().toString()))) {
					found.set(tab);
				}
			}
			return found.get() != null;
		}, 60);
		// After a match, the window must also stop loading before the tab is handed back.
		TestApp.waitFor(() -> !window.isLoading(), 30);
		return found.get();
	}

	/** In the open dialog: picks the local file manager and types the path in the file chooser. */
	private static void chooseLocalFile(OpenLogDialog dialog, Path file) {
		ManagerSelectorPanel selector = dialog.getFileSelector();
		// Selects the combo item whose manager class is exactly LocalFileManager; null items are
		// skipped and, with no match, the selection stays as it was.
		for (int i = 0; i < selector.managerCombo.getItemCount(); i++) {
			ManagerEntry entry = selector.managerCombo.getItemAt(i);
			if (entry != null && entry.getManagerClass() == LocalFileManager.class) {
				selector.managerCombo.setSelectedIndex(i);
			}
		}
		// The path is typed into the chooser's name field rather than navigated to; a missing
		// field fails here with a clear message.
		JTextField fileName = selector.getFileChooser().getFileNameField();
		assertNotNull(fileName, "file name field of the chooser");
		fileName.setText(file.toString());
	}

	@Test
	void openLogsDialogWithTheLocalFileManager() throws Exception {
		Path file = log("open", T, T + 1000);
		TestApp.click(window.getFileMenu(), "Open logs...", false);
		OpenLogDialog dialog = TestApp.dialog(OpenLogDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			chooseLocalFile(dialog, file);
			TestApp.button(dialog, "OK").doClick();
		});
		assertEquals(List.of("open1", "open2"), LocalSourcesTest.messages(loaded(null, file)));
		// After OK the dialog must be hidden as well as the tab holding both entries in file
		// order.
		assertTrue(!dialog.isShowing());
	}

	@Test
	void severalLogsOpenInOneMergedView() throws Exception {
		Path a = log("mergeA", T, T + 2000);
		Path b = log("mergeB", T + 1000);
		TestApp.click(window.getFileMenu(), "Open several logs in a merged view...", false);
		OpenLogDialog dialog = TestApp.dialog(OpenLogDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// The add button is found by its tooltip prefix; each file is chosen and then added,
			// so the list holds a, then b.
			AbstractButton add = TestApp.find(dialog, AbstractButton.class,
					x -> x.getToolTipText() != null && x.getToolTipText().startsWith("Add the currently selected file"));
			chooseLocalFile(dialog, a);
			add.doClick();
			chooseLocalFile(dialog, b);
			add.doClick();
			// Interlacing sorts by date: a at T and T+2000, b at T+1000, which gives mergeA1,
			// mergeB1, mergeA2 below.
			TestApp.find(dialog, JCheckBox.class, x -> "Interlace log entries (sort by date)".equals(x.getText())).setSelected(true);
			TestApp.button(dialog, "OK").doClick();
		});
		ViewModel merged = loaded(null, a, b);
		assertEquals(EntryType.TYPE_FILE_MERGE, merged.getType());
		assertEquals(List.of("mergeA1", "mergeB1", "mergeA2"), LocalSourcesTest.messages(merged));
	}

	@Test
	void wizardGuidesToTheOpenDialog() throws Exception {
		Path file = log("wizard", T);
		TestApp.click(window.getFileMenu(), "Open logs wizard...", false);
		OpenLogsWizard wizard = TestApp.dialog(OpenLogsWizard.class);
		// Each step clicks the option whose text holds the choice, then Next, in its own
		// event-thread task run after the previous Next has been handled.
		for (String choice : List.of("On this computer", "single file", "Log4j / Logback", "Log4j XML format")) {
			SwingUtilities.invokeAndWait(() -> {
				WizardOption option = TestApp.find(wizard, WizardOption.class, o -> TestApp.text(o).contains(choice));
				assertNotNull(option, choice);
				option.dispatchEvent(new MouseEvent(option, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1,
						false, MouseEvent.BUTTON1));
				TestApp.button(wizard, "Next >").doClick();
			});
		}
		assertTrue(TestApp.text(wizard).contains("Wizard finished!"));
		SwingUtilities.invokeAndWait(() -> TestApp.button(wizard, "Finish").doClick());
		OpenLogDialog dialog = TestApp.dialog(OpenLogDialog.class);
		// Finish opens the open dialog with the local manager already chosen, so only the path is
		// typed here.
		assertTrue(dialog.getFileSelector().isLocalManagerSelected(), "the wizard's manager is selected");
		SwingUtilities.invokeAndWait(() -> {
			dialog.getFileSelector().getFileChooser().getFileNameField().setText(file.toString());
			TestApp.button(dialog, "OK").doClick();
		});
		assertEquals(List.of("wizard1"), LocalSourcesTest.messages(loaded(null, file)));
	}

	@Test
	void pathBarOpensTheTypedPathOnEnter() throws Exception {
		Path file = log("pathbar", T);
		FileDragTextField bar = window.getPathBar();
		SwingUtilities.invokeAndWait(() -> {
			bar.setText(file.toString());
			KeyEvent enter = new KeyEvent(bar, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
			// The synthetic ENTER press is passed straight to every key listener the bar has.
			for (KeyListener l : bar.getKeyListeners()) {
				l.keyPressed(enter);
			}
		});
		assertEquals(List.of("pathbar1"), LocalSourcesTest.messages(loaded(null, file)));
	}

	@Test
	void droppedFileIsMergedWithTheCurrentOneAsTheOptionSays() throws Exception {
		Path current = log("dropCurrent", T, T + 2000);
		Path dropped = log("dropped", T + 1000);
		// The current file is opened and selected first; with the open action set to MERGE, the
		// drop then acts on this tab according to that option.
		ViewModel tab = TestApp.open(current.toString());
		TestApp.waitFor(() -> window.getCurrentTab() == tab && !window.isLoading(), 30);
		AppConfig.openFileAction = OpenMode.MERGE;
		// A minimal Transferable that offers only the file list flavour and always returns the
		// single dropped file.
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return List.of(dropped.toFile());
			}
		};
		DropTarget target = window.getPathBar().getDropTarget();
		// drop is called directly on the event thread with an event whose getTransferable is
		// overridden, so no real drag session is needed.
		SwingUtilities.invokeAndWait(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(2, 2),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			@Override
			public Transferable getTransferable() {
				return files;
			}
		}));
		// The merged tab must differ from the first one; only the count and membership of messages
		// are checked, not their order.
		ViewModel merged = loaded(tab, current, dropped);
		List<String> messages = LocalSourcesTest.messages(merged);
		assertEquals(3, messages.size(), messages.toString());
		assertTrue(messages.containsAll(List.of("dropCurrent1", "dropCurrent2", "dropped1")), messages.toString());
	}

	@Test
	void recentLogsMenuReopensAFile() throws Exception {
		Path file = log("recent", T);
		ViewModel first = TestApp.open(file.toString());
		TestApp.waitFor(() -> !window.isLoading(), 30);
		// The file is rewritten with two entries after the first open, so the reopened tab showing
		// both proves the file was read again.
		Files.writeString(file, LocalSourcesTest.event("o.A", T, "INFO", "recent1")
				+ LocalSourcesTest.event("o.A", T + 1000, "INFO", "recent2"));
		// The recent logs item is found by exact match with the abbreviated current URL of the
		// first tab's manager.
		String text = PathUtils.abbreviate(first.getManager().getCurrentURL());
		AtomicReference<JMenuItem> item = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			window.getFileMenu().populate();
			assertTrue(window.getFileMenu().recentMenu.isEnabled());
			for (Component c : window.getFileMenu().recentMenu.getMenuComponents()) {
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
					item.set((JMenuItem) c);
				}
			}
		});
		assertNotNull(item.get(), "Recent logs > " + text);
		SwingUtilities.invokeAndWait(item.get()::doClick);
		// loaded skips FIRST, so the match is the tab opened from the menu.
		assertEquals(List.of("recent1", "recent2"), LocalSourcesTest.messages(loaded(first, file)));
	}
}
