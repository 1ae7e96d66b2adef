/*
 * Tests that drive bookmarks and workspaces through the real Swing menus and dialogs of a running
 * main window, and check the static AppConfig lists that those dialogs change. Before each test,
 * saveSettings copies the bookmark and workspace lists, two flags and the window's current filter.
 * After each test, restoreSettings writes them back and rebuilds the bookmark menu, so one test's
 * edits do not reach the next. Clicks that show a modal dialog are queued with invokeLater, so the
 * test thread stays free to find that dialog and answer it; short reads and setups run through
 * invokeAndWait on the event thread. The command-line test instead starts the application's main
 * class in a second JVM and reads its console output from a file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.LogFilter;

/**
 * Bookmarks and workspaces through their menus and dialogs: Bookmarks > "Bookmark file" /
 * "Bookmark all files..." (J71), Bookmarks > "Open bookmark" > name (J72), Bookmarks >
 * "Manage bookmarks..." (J73), File > "Workspaces..." and `workspace:` on the command line (J74).
 */
class WorkspacesTest {

	/**
	 * Started once per test by TestApp.start and read by helpers such as showsLoaded, which match
	 * tabs by file path.
	 */
	private MainWindow window;
	/**
	 * Copies of global state taken before each test: tests both replace these lists and add to
	 * them in place, so keeping references instead of copies would lose the old contents.
	 */
	private List<Bookmark> savedBookmarks;
	private List<Workspace> savedWorkspaces;
	private boolean savedCloseFiles;
	private boolean savedInterlaced;
	/**
	 * Opening a workspace makes it the window's current filter, as
	 * createWorkspaceWithDirectoryAndOpenIt asserts, so the filter is saved and put back here.
	 */
	private Workspace savedFilter;

	@BeforeEach
	void saveSettings() throws Exception {
		window = TestApp.start();
		// With earlier dialogs closed, the lookups that match any dialog of a class find only the
		// one this test opens.
		TestApp.closeDialogs();
		savedBookmarks = new ArrayList<>(AppConfig.bookmarks);
		savedWorkspaces = new ArrayList<>(AppConfig.workspaces);
		savedCloseFiles = AppConfig.closeFilesAtWorkspaceOpening;
		savedInterlaced = AppConfig.interlacedMerge; // the element editor's OK saves its "Interlace" box
		savedFilter = window.getCurrentFilter();
	}

	@AfterEach
	void restoreSettings() throws Exception {
		TestApp.closeDialogs();
		// Restored as new lists, so a later in-place add never reaches the saved snapshot.
		AppConfig.bookmarks = new ArrayList<>(savedBookmarks);
		AppConfig.workspaces = new ArrayList<>(savedWorkspaces);
		AppConfig.closeFilesAtWorkspaceOpening = savedCloseFiles;
		AppConfig.interlacedMerge = savedInterlaced;
		// Runs on the event thread because it touches Swing components. Rebuilding Bookmarks >
		// Open bookmark makes the menu match the restored list after tests have added or renamed
		// items.
		SwingUtilities.invokeAndWait(() -> {
			window.setCurrentFilter(savedFilter);
			window.getOptionsMenu().rebuildBookmarkItems();
		});
	}

	/**
	 * A fresh directory for each call, named by System.nanoTime, keeps runs apart. Directory-based
	 * tests place a sibling next to the returned file, so that folder holds exactly their two
	 * logs.
	 */
	private static Path log(String name, String message) throws Exception {
		return TestApp.write("WorkspacesTest-" + System.nanoTime() + "/" + name,
				LocalSourcesTest.event("w.A", 1299679347000L, "INFO", message));
	}

	/** Answers the option pane (question or input) showing now with the given button, after typing text if any. */
	private static void answer(String input, String buttonText) throws Exception {
		// Matches by content, a JOptionPane inside, rather than by title, so both confirmations
		// and input prompts are found. The click that shows the pane must be queued with
		// invokeLater; with invokeAndWait the test thread would wait until the modal pane closes.
		JDialog pane = TestApp.dialog(JDialog.class, d -> TestApp.find(d.getContentPane(), JOptionPane.class, p -> true) != null);
		SwingUtilities.invokeAndWait(() -> {
			if (input != null) {
				// A null input is used for yes/no questions, which have no text field; otherwise
				// the first text field of the pane gets the text.
				TestApp.find(pane.getContentPane(), JTextField.class, f -> true).setText(input);
			}
			TestApp.button(pane.getContentPane(), buttonText).doClick();
		});
	}

	/** Clicks a label button (export/import icons) as the mouse does, later, as it shows a modal dialog. */
	private static void clickLabelLater(Container root, String toolTip) {
		// A JLabel has no doClick, so a single left-button MOUSE_CLICKED event at (1,1) is
		// dispatched to it. It is queued because its listener opens a modal file dialog that would
		// otherwise block the caller.
		javax.swing.JLabel label = TestApp.find(root, javax.swing.JLabel.class, l -> toolTip.equals(l.getToolTipText()));
		SwingUtilities.invokeLater(() -> label.dispatchEvent(new java.awt.event.MouseEvent(label,
				java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, java.awt.event.MouseEvent.BUTTON1)));
	}

	/** Types a file path in the export or import file dialog showing now and presses its OK. */
	private static void chooseFile(String title, java.io.File file, String radio) throws Exception {
		// The chooser is found by its exact title. The radio is picked by text prefix, for example
		// "Selected" to export only the selected rows; null leaves the dialog's own choice.
		JDialog chooser = TestApp.dialog(JDialog.class, d -> title.equals(d.getTitle()));
		SwingUtilities.invokeAndWait(() -> {
			if (radio != null) {
				TestApp.find(chooser.getContentPane(), javax.swing.JRadioButton.class, r -> r.getText().startsWith(radio)).setSelected(true);
			}
			// The path is typed into the chooser's name field as a user would, instead of
			// navigating its folders.
			TestApp.find(chooser.getContentPane(), KeyAwareFileChooser.class, c -> true).getFileNameField().setText(file.getAbsolutePath());
		});
		// OK is polled until enabled, because doClick on a disabled button does nothing and the
		// test would then wait in vain.
		TestApp.waitFor(() -> TestApp.button(chooser.getContentPane(), "OK").isEnabled(), 20);
		SwingUtilities.invokeAndWait(() -> TestApp.button(chooser.getContentPane(), "OK").doClick());
	}

	/** Waits until a condition holds, closing the messages (option panes) shown meanwhile. */
	private static void closingMessages(java.util.function.BooleanSupplier done) throws Exception {
		// Each poll first disposes every dialog that holds a JOptionPane, such as result messages
		// or errors, and then checks the condition. A message left open could stop the work the
		// condition waits for.
		TestApp.waitFor(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> TestApp.dialogs().stream()
						.filter(d -> TestApp.find(d.getContentPane(), JOptionPane.class, p -> true) != null).forEach(JDialog::dispose));
			} catch (Exception e) {
				// invokeAndWait throws checked exceptions, which this lambda cannot throw, so they
				// are rethrown unchecked.
				throw new IllegalStateException(e);
			}
			return done.getAsBoolean();
		}, 30);
	}

	private boolean showsLoaded(Path file) {
		// Compares Path.toString with each tab's path string, so a tab counts only if it shows
		// that exact path and reports itself loaded.
		return window.getNonNullTabs().stream().anyMatch(t -> file.toString().equals(t.getFilePath()) && t.isLoaded());
	}

	/** The stored bookmarks, read on the event thread that changes them. */
	private static List<Bookmark> bookmarks() throws Exception {
		List<Bookmark> copy = new ArrayList<>();
		// The copy is taken on the event thread, where the dialogs change AppConfig.bookmarks, so
		// callers can stream and compare it while the UI keeps working.
		SwingUtilities.invokeAndWait(() -> copy.addAll(AppConfig.bookmarks));
		return copy;
	}

	private static boolean anyBookmark(Predicate<Bookmark> test) {
		// Wraps the checked exception so the check fits in polling lambdas that throw none.
		try {
			return bookmarks().stream().anyMatch(test);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String> names(List<Bookmark> bookmarks) {
		// Keeps list order, so the same list serves for order assertions and as readable failure
		// messages.
		return bookmarks.stream().map(Bookmark::getName).collect(Collectors.toList());
	}

	@Test
	void bookmarkCurrentFileAndAllFiles() throws Exception {
		Path a = log("a.xml", "in a");
		Path b = log("b.xml", "in b");
		ViewModel tabA = TestApp.open(a.toString());
		ViewModel tabB = TestApp.open(b.toString());
		// the load selects its tab after it is marked loaded: let it end before selecting tab a
		TestApp.waitFor(() -> window.getCurrentTab() == tabB && !window.isLoading(), 20);
		// Tab b is selected when its load ends; tab a is reselected through the toolbar so that
		// "Bookmark file" bookmarks a.
		SwingUtilities.invokeAndWait(() -> window.getToolBar().selectById(tabA.getId()));
		TestApp.waitFor(() -> window.getCurrentTab() == tabA, 20);

		// Bookmarks > Bookmark file: name it, no workspace, OK
		TestApp.click(window.getOptionsMenu(), "Bookmark file", false);
		AddBookmarkDialog dialog = TestApp.dialog(AddBookmarkDialog.class, d -> true);
		SwingUtilities.invokeAndWait(() -> {
			TestApp.find(dialog.getContentPane(), JTextField.class, f -> true).setText("WorkspacesTest-file");
			// Index 0 is the entry without a workspace, as the step comment above says.
			TestApp.find(dialog.getContentPane(), JComboBox.class, c -> true).setSelectedIndex(0);
			TestApp.button(dialog.getContentPane(), "OK").doClick();
		});
		// Polled because OK stores the bookmark through the dialog; both name and path must match,
		// which proves the current tab's file was used.
		TestApp.waitFor(() -> anyBookmark(bm -> "WorkspacesTest-file".equals(bm.getName())
				&& bm.getPath().equals(a.toString())), 20);

		// Bookmarks > Bookmark all files...: one bookmark a tab, named after its file (tab labels restored after)
		List<ViewModel> tabs = window.getNonNullTabs();
		// A null entry is kept for a tab without settings, so indexes stay in line with tabs in
		// the restore loop below.
		List<String> labels = tabs.stream().map(t -> t.getSettings() == null ? null : t.getSettings().label).collect(Collectors.toList());
		try {
			TestApp.click(window.getOptionsMenu(), "Bookmark all files...", false);
			// The name field must then be off, since "Bookmark all files" names each bookmark
			// after its file.
			TestApp.dialog(AddBookmarkDialog.class, d -> true);
			SwingUtilities.invokeAndWait(() -> {
				assertFalse(TestApp.find(dialog.getContentPane(), JTextField.class, f -> true).isEnabled());
				TestApp.find(dialog.getContentPane(), JComboBox.class, c -> true).setSelectedIndex(0);
				TestApp.button(dialog.getContentPane(), "OK").doClick();
			});
			TestApp.waitFor(() -> anyBookmark(bm -> bm.getPath().equals(b.toString())), 20);
			// With tabs a and b open, a now has two bookmarks, the named one from the first step
			// and one from "all files", while b has one; the names are printed if the count
			// differs.
			assertEquals(2, bookmarks().stream().filter(bm -> bm.getPath().equals(a.toString())).count(),
					String.valueOf(names(bookmarks())));
		} finally {
			// Runs in finally so the labels come back even when an assertion above fails.
			for (int i = 0; i < tabs.size(); i++) {
				if (tabs.get(i).getSettings() != null) {
					tabs.get(i).getSettings().label = labels.get(i);
				}
			}
		}
	}

	@Test
	void openBookmarkFromMenu() throws Exception {
		Path file = log("bookmarked.xml", "from bookmark");
		StringBuilder entries = new StringBuilder();
		// Twenty entries, "tail 1" to "tail 20", so that a small tail limit cannot show all of
		// them. The checks below expect the first entry to be cut off and the last one kept.
		for (int i = 1; i <= 20; i++) {
			entries.append(LocalSourcesTest.event("w.A", 1299679347000L + i, "INFO", "tail " + i));
		}
		Path tailed = TestApp.write("WorkspacesTest-" + System.nanoTime() + "/tailed.xml", entries.toString());
		MergeSettings tail = MergeSettings.createDefault();
		tail.timeMerge = true;
		tail.sizeLimit = SizeLimit.SMALL;
		String name = "WorkspacesTest-open-" + System.nanoTime();
		// Added straight to the config rather than through a dialog, so the menu is rebuilt on the
		// next line to show them.
		AppConfig.bookmarks.add(new Bookmark(name, file.toString(), MergeSettings.createDefault()));
		AppConfig.bookmarks.add(new Bookmark(name + "-tail", tailed.toString(), tail));
		SwingUtilities.invokeAndWait(() -> window.getOptionsMenu().rebuildBookmarkItems());

		// Bookmarks > Open bookmark > name
		for (Map.Entry<String, Path> bookmark : List.of(Map.entry(name + " ", file), Map.entry(name + "-tail", tailed))) {
			AtomicReference<JMenuItem> item = new AtomicReference<>();
			SwingUtilities.invokeAndWait(() -> item.set(TestApp.find(window.getOptionsMenu().bookmarkMenu.getPopupMenu(),
					EntryMenuItem.class, i -> i.getText().startsWith(bookmark.getKey()))));
			// Queued, so the test thread can poll for the load while the click runs on the event
			// thread.
			SwingUtilities.invokeLater(item.get()::doClick);
			TestApp.waitFor(() -> showsLoaded(bookmark.getValue()), 60);
		}
		// get() cannot fail here: the loop above waited until a tab showed this path.
		ViewModel tab = window.getNonNullTabs().stream().filter(t -> file.toString().equals(t.getFilePath())).findFirst().get();
		assertEquals(List.of("from bookmark"), LocalSourcesTest.messages(tab));

		// with tail settings (Small: last 1 KB) the last entries show at once, with the file's size and date
		ViewModel tailTab = window.getNonNullTabs().stream().filter(t -> tailed.toString().equals(t.getFilePath())).findFirst().get();
		TestApp.waitFor(() -> LocalSourcesTest.messages(tailTab).contains("tail 20"), 20);
		// messages returns whole strings, so contains("tail 1") does not match "tail 10" to "tail
		// 19"; it only checks the first entry.
		assertFalse(LocalSourcesTest.messages(tailTab).contains("tail 1"));
		// Only the tail of the file is shown, yet the file context still holds the whole file's
		// size and modification time.
		assertEquals(Files.size(tailed), tailTab.getFileContext().getFileSize());
		assertEquals(Files.getLastModifiedTime(tailed).toMillis(), tailTab.getFileContext().getFileDate());
	}

	@Test
	void manageBookmarksDialog() throws Exception {
		Path file = log("managed.xml", "managed");
		// A fresh list of three bookmarks on one file, so the row indexes below are known.
		AppConfig.bookmarks = new ArrayList<>();
		for (String n : List.of("WT-1", "WT-2", "WT-3")) {
			AppConfig.bookmarks.add(new Bookmark(n, file.toString(), MergeSettings.createDefault()));
		}
		TestApp.click(window.getOptionsMenu(), "Manage bookmarks...", false);
		BookmarksDialog dialog = TestApp.dialog(BookmarksDialog.class, d -> true);
		Container pane = dialog.getContentPane();

		// move the last one up, duplicate the first one, then delete the copy
		SwingUtilities.invokeAndWait(() -> {
			// Row 2 is WT-3; moving it up gives WT-1, WT-3, WT-2. The copy of row 0 is inserted
			// right after it, so row 1 is then the copy.
			dialog.selectRow(2);
			TestApp.button(pane, "Move bookmark up").doClick();
			assertEquals(List.of("WT-1", "WT-3", "WT-2"), names(dialog.bookmarkTable.getItems()));
			dialog.selectRow(0);
			TestApp.button(pane, "Duplicate bookmark").doClick();
			assertEquals(List.of("WT-1", "Copy of WT-1", "WT-3", "WT-2"), names(dialog.bookmarkTable.getItems()));
			dialog.selectRow(1);
		});
		// Delete asks for confirmation in a modal pane, so the click is queued and answer then
		// presses Yes; the table goes back to three rows.
		SwingUtilities.invokeLater(TestApp.button(pane, "Delete selected bookmark(s)")::doClick);
		answer(null, "Yes");
		TestApp.waitFor(() -> dialog.bookmarkTable.getItems().size() == 3, 20);

		// edit the first one: rename it in the bookmark editor
		SwingUtilities.invokeAndWait(() -> dialog.selectRow(0));
		// Queued because the bookmark editor is modal; the field is set on the event thread once
		// it is found.
		SwingUtilities.invokeLater(TestApp.button(pane, "Edit bookmark")::doClick);
		EditBookmarkDialog editor = TestApp.dialog(EditBookmarkDialog.class, d -> true);
		SwingUtilities.invokeAndWait(() -> editor.nameField.setText("WT-renamed"));
		TestApp.waitFor(() -> TestApp.button(editor.getContentPane(), "OK").isEnabled(), 30);
		SwingUtilities.invokeAndWait(() -> TestApp.button(editor.getContentPane(), "OK").doClick());
		// Polled until the editor is hidden, so the manage dialog's own OK below is not pressed
		// while the editor is still open.
		TestApp.waitFor(() -> !editor.isShowing(), 20);

		// OK keeps the edited list and rebuilds Bookmarks > Open bookmark
		SwingUtilities.invokeAndWait(() -> TestApp.button(pane, "OK").doClick());
		// The rebuilt menu must have three items, with the renamed bookmark first, matching the
		// table order after the move.
		TestApp.waitFor(() -> window.getOptionsMenu().bookmarkMenu.getMenuComponentCount() == 3
				&& ((JMenuItem) window.getOptionsMenu().bookmarkMenu.getMenuComponent(0)).getText().startsWith("WT-renamed"), 20);
		assertEquals(List.of("WT-renamed", "WT-3", "WT-2"), names(bookmarks()));
		// Renaming keeps the bookmark's path.
		assertEquals(file.toString(), bookmarks().get(0).getPath());
	}

	@Test
	void exportAndImportBookmarksInManageDialog() throws Exception {
		java.io.File export = TestApp.WORK.resolve("WorkspacesTest-bookmarks.export").toFile();
		// Deleted first, so export.length() > 0 can only become true after this test's export
		// writes the file.
		export.delete();
		// These paths are only stored and exported, never opened, so the files need not exist.
		AppConfig.bookmarks = new ArrayList<>(List.of(new Bookmark("WT-keep", "/tmp/WT-keep.log", MergeSettings.createDefault()),
				new Bookmark("WT-exported", "/tmp/WT-exported.log", MergeSettings.createDefault())));
		TestApp.click(window.getOptionsMenu(), "Manage bookmarks...", false);
		BookmarksDialog dialog = TestApp.dialog(BookmarksDialog.class, d -> true);
		Container pane = dialog.getContentPane();

		// export the selected bookmark only
		SwingUtilities.invokeAndWait(() -> dialog.selectRow(1));
		clickLabelLater(pane, "Export bookmark(s) to a file...");
		chooseFile("Export bookmarks...", export, "Selected");
		closingMessages(() -> export.length() > 0 && !dialog.bookmarkTable.getItems().isEmpty());
		// Reading the file back must give exactly one bookmark under the bookmarks type, which
		// shows that only the selected row was written.
		assertEquals(Map.of(DataType.BOOKMARKS, 1), AccountImporter.importFrom(export).counts);

		// delete it, then import the file again
		SwingUtilities.invokeLater(TestApp.button(pane, "Delete selected bookmark(s)")::doClick);
		answer(null, "Yes");
		TestApp.waitFor(() -> names(dialog.bookmarkTable.getItems()).equals(List.of("WT-keep")), 20);
		clickLabelLater(pane, "Import bookmark(s) from a file...");
		chooseFile("Import bookmarks...", export, null);
		closingMessages(() -> dialog.bookmarkTable.getItems().size() == 2);
		assertEquals(List.of("WT-exported", "WT-keep"), names(dialog.bookmarkTable.getItems())); // imported ones go first
		assertEquals("/tmp/WT-exported.log", dialog.bookmarkTable.getItems().get(0).getPath());
		// The imported list is only checked in the table; restoreSettings resets the config
		// whatever Cancel keeps.
		SwingUtilities.invokeAndWait(() -> TestApp.button(pane, "Cancel").doClick());
	}

	@Test
	void createWorkspaceWithDirectoryAndOpenIt() throws Exception {
		Path x = log("x.xml", "in x");
		// y sits in the same fresh folder as x, so the directory element added below covers both
		// files.
		Path y = x.resolveSibling("y.xml");
		Files.writeString(y, LocalSourcesTest.event("w.B", 1299679348000L, "INFO", "in y"));
		String name = "WorkspacesTest-ws-" + System.nanoTime();

		TestApp.click(window.getFileMenu(), "Workspaces...", false);
		WorkspaceDialog dialog = TestApp.dialog(WorkspaceDialog.class, d -> true);
		Container pane = dialog.getContentPane();
		SwingUtilities.invokeAndWait(() -> TestApp.find(pane, JCheckBox.class, c -> true).setSelected(false)); // keep the other tabs

		// "Add a Workspace": name it
		SwingUtilities.invokeLater(TestApp.button(pane, "Add a Workspace")::doClick);
		// The workspace name goes into the input prompt that "Add a Workspace" shows.
		answer(name, "OK");
		TestApp.waitFor(() -> dialog.tree.getSelectedNode() != null && dialog.tree.getSelectedNode().isWorkspace()
				&& name.equals(dialog.tree.getSelectedNode().getWorkspace().getName()), 20);

		// "Add workspace element(s)": the "Logs Directory" tab, with the folder of the two files
		SwingUtilities.invokeLater(TestApp.button(pane, "Add workspace element(s) to selected workspace"
				+ " (i.e. Bookmarks, URLs, or Logs Directories)")::doClick);
		BookmarkEditorDialog editor = TestApp.dialog(BookmarkEditorDialog.class, d -> true);
		SwingUtilities.invokeAndWait(() -> {
			editor.tabs.setSelectedIndex(2);
			editor.directoryField.setText(x.getParent().toString());
		});
		TestApp.waitFor(() -> TestApp.button(editor.getContentPane(), "OK").isEnabled(), 20);
		SwingUtilities.invokeAndWait(() -> TestApp.button(editor.getContentPane(), "OK").doClick());
		// After OK, the new element is selected rather than its workspace.
		TestApp.waitFor(() -> dialog.tree.getSelectedNode() != null && !dialog.tree.getSelectedNode().isWorkspace(), 20);

		// again, x and y picked together in the "New Bookmark/URL" tab, then Cancel
		SwingUtilities.invokeLater(TestApp.button(pane, "Add workspace element(s) to selected workspace"
				+ " (i.e. Bookmarks, URLs, or Logs Directories)")::doClick);
		// The same editor object is shown again, so waiting on isShowing is enough to find it.
		TestApp.waitFor(editor::isShowing, 20);
		SwingUtilities.invokeAndWait(() -> {
			editor.tabs.setSelectedIndex(0);
			// Two files are picked and then dropped with Cancel; the next opening checks that none
			// of this carries over.
			TestApp.find(editor.getContentPane(), KeyAwareFileChooser.class, c -> true).setSelectedFiles(new java.io.File[] {x.toFile(), y.toFile()});
			TestApp.button(editor.getContentPane(), "Cancel").doClick();
		});
		TestApp.waitFor(() -> !editor.isShowing(), 20);

		// again: OK is off with no file chosen (nothing kept from before), on with one file chosen, added to the list, a name typed
		SwingUtilities.invokeLater(TestApp.button(pane, "Add workspace element(s) to selected workspace"
				+ " (i.e. Bookmarks, URLs, or Logs Directories)")::doClick);
		TestApp.waitFor(editor::isShowing, 20);
		SwingUtilities.invokeAndWait(() -> editor.tabs.setSelectedIndex(0));
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(TestApp.button(editor.getContentPane(), "OK").isEnabled(), "OK with no file chosen");
			TestApp.find(editor.getContentPane(), KeyAwareFileChooser.class, c -> true).getFileNameField().setText(x.toString());
			assertTrue(TestApp.button(editor.getContentPane(), "OK").isEnabled(), "OK with a file typed");
			// Adds the typed file to the list of files to merge; the first text field then takes
			// the element's name.
			TestApp.button(editor.getContentPane(), "Add the currently selected file(s) to the list of files to merge").doClick();
			TestApp.find(editor.getContentPane(), JTextField.class, f -> true).setText("WT x");
		});
		TestApp.waitFor(() -> TestApp.button(editor.getContentPane(), "OK").isEnabled(), 20);
		SwingUtilities.invokeAndWait(() -> TestApp.button(editor.getContentPane(), "OK").doClick());
		// Done once the selected node is the new element for x.
		TestApp.waitFor(() -> dialog.tree.getSelectedNode() != null && !dialog.tree.getSelectedNode().isWorkspace()
				&& x.toString().equals(dialog.tree.getSelectedNode().getItem().getPath()), 20);

		// select the workspace and open it: its sources open, the workspace is kept
		SwingUtilities.invokeAndWait(() -> {
			// The element's parent is its workspace node; selecting that path lets "Open
			// workspace" act on the whole workspace.
			BookmarkTreeNode ws = (BookmarkTreeNode) dialog.tree.getSelectedNode().getParent();
			dialog.tree.setSelectionPath(new TreePath(ws.getPath()));
			TestApp.button(pane, "Open workspace").doClick();
		});
		// The directory element opens x and y, and the file element opens x again.
		TestApp.waitFor(() -> showsLoaded(x) && showsLoaded(y), 60);
		Workspace saved = AppConfig.workspaces.stream().filter(w -> name.equals(w.getName())).findFirst().get();
		// The stored entries keep insertion order, directory first then file, and the cancelled
		// pick added nothing.
		assertEquals(List.of(x.getParent().toString(), x.toString()),
				saved.getEntries().stream().map(FilterSource::getPath).collect(Collectors.toList()));
		assertEquals(name, window.getCurrentFilter().getName());
	}

	@Test
	void exportAndImportWorkspaces() throws Exception {
		java.io.File export = TestApp.WORK.resolve("WorkspacesTest-workspaces.export").toFile();
		export.delete();
		// The entry has a non-default merge mode and subtype, so the round trip checks that both
		// survive export and import.
		Workspace exported = new Workspace("WT-exported-ws");
		MergeSettings merged = MergeSettings.createDefault();
		merged.mergeType = MergeMode.WITH_CURRENT;
		merged.mergeSubtype = MergeType.MERGE_TYPE_INTERLACED;
		exported.getEntries().add(new UrlItem("/tmp/WT-ws.log", merged));
		AppConfig.workspaces = new ArrayList<>(List.of(new Workspace("WT-kept-ws"), exported));
		TestApp.click(window.getFileMenu(), "Workspaces...", false);
		WorkspaceDialog dialog = TestApp.dialog(WorkspaceDialog.class, d -> true);
		Container pane = dialog.getContentPane();

		// export the selected workspace, delete it, import the file again
		SwingUtilities.invokeAndWait(() -> dialog.tree.setSelectionRow(1));
		clickLabelLater(pane, "Export workspace(s) to a file...");
		chooseFile("Export workspaces...", export, "Selected");
		closingMessages(() -> export.length() > 0);
		assertEquals(Map.of(DataType.WORKSPACES, 1), AccountImporter.importFrom(export).counts);
		SwingUtilities.invokeLater(TestApp.button(pane, "Delete selected workspace")::doClick);
		answer(null, "Yes");
		// The dialog works on its own list, dialog.workspaces, which the checks read instead of
		// AppConfig.
		TestApp.waitFor(() -> dialog.workspaces.size() == 1, 20);
		clickLabelLater(pane, "Import workspace(s) from a file...");
		chooseFile("Import workspaces...", export, null);
		closingMessages(() -> dialog.workspaces.size() == 2);
		Workspace imported = dialog.workspaces.stream().filter(w -> "WT-exported-ws".equals(w.getName())).findFirst().get();
		assertEquals(List.of("/tmp/WT-ws.log"), imported.getEntries().stream().map(FilterSource::getPath).collect(Collectors.toList()));
		assertEquals(MergeMode.WITH_CURRENT, imported.getEntries().get(0).getEntry().mergeType);
		assertEquals(MergeType.MERGE_TYPE_INTERLACED, imported.getEntries().get(0).getEntry().mergeSubtype);
		SwingUtilities.invokeAndWait(() -> TestApp.button(pane, "Cancel").doClick());
	}

	@Test
	void workspaceWithAnUnreadableFolderOpensItsOtherSources() throws Exception {
		Path x = log("after-missing.xml", "in x");
		Workspace workspace = new Workspace("WT-missing-folder");
		// A directory entry for a folder that was never created comes first, so the test shows
		// that the later file entry still opens after the failure.
		workspace.getEntries().add(new DirectoryEntry(x.resolveSibling("missing").toString(), MergeSettings.createDefault()));
		workspace.getEntries().add(new UrlItem(x.toString(), MergeSettings.createDefault()));
		AppConfig.workspaces = new ArrayList<>(List.of(workspace));
		TestApp.click(window.getFileMenu(), "Workspaces...", false);
		WorkspaceDialog dialog = TestApp.dialog(WorkspaceDialog.class, d -> true);
		SwingUtilities.invokeAndWait(() -> {
			// The unchecked box keeps other tabs open; row 0 is the only workspace.
			TestApp.find(dialog.getContentPane(), JCheckBox.class, c -> true).setSelected(false);
			dialog.tree.setSelectionRow(0);
			TestApp.button(dialog.getContentPane(), "Open workspace").doClick();
		});
		// "Unable to read directory" is shown, then the next element opens
		closingMessages(() -> showsLoaded(x));
	}

	@Test
	void workspaceOnTheCommandLineOpensItsSources() throws Exception {
		Path x = log("cli-x.xml", "in x");
		Path y = x.resolveSibling("cli-y.xml");
		Files.writeString(y, LocalSourcesTest.event("w.B", 1299679348000L, "INFO", "in y"));
		Workspace workspace = new Workspace("WT cli");
		// The workspace holds the folder of cli-x and cli-y, so both files should be monitored.
		workspace.getEntries().add(new DirectoryEntry(x.getParent().toString(), MergeSettings.createDefault()));
		Alert alert = new Alert();
		alert.alertName = "WT alert";
		// An alert named "WT alert" with a single filter, which the --monitor argument below
		// refers to by name.
		alert.conditions = new FilterSet(List.of(new LogFilter(true, LogLevel.LEVEL, (byte) 0, "ERROR", false)));
		// Lines that stop the startup wizard and the version check, written first so the
		// properties below are appended after them.
		Path config = TestApp.write("WorkspacesTest-cli/logmx.properties", "displayWizardAtStartup=false\ncheckForNewVersion=false\n");
		java.util.Properties props = new java.util.Properties();
		// Lists are stored with ConfigValues.joinSemicolon; Properties.store escapes the values,
		// and APPEND keeps the lines written above.
		props.setProperty("workspaces", ConfigValues.joinSemicolon(List.of(workspace)));
		props.setProperty("alerts", ConfigValues.joinSemicolon(List.of(alert)));
		try (java.io.Writer w = Files.newBufferedWriter(config, java.nio.file.StandardOpenOption.APPEND)) {
			props.store(w, null);
		}
		Path out = config.resolveSibling("run.out");

		// logmx --console --monitor "WT alert" workspace:WT cli
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "-Dconfig.file=" + config, "com.tortaria.logmx.LogMX",
				"--console", "--monitor", "WT alert", "workspace:WT cli")
				.redirectErrorStream(true).redirectOutput(out.toFile()).start();
		// The child JVM uses this test's java.home and class path and reads its config through
		// -Dconfig.file; its output and errors both go to run.out.
		try {
			TestApp.waitFor(() -> {
				String text = Files.exists(out) ? read(out) : "";
				// Stops polling once both files are reported as monitored, or when the process has
				// exited, so a crash does not wait out the full limit.
				return text.contains("Monitoring file \"" + x) && text.contains("Monitoring file \"" + y) || !p.isAlive();
			}, 120);
			// A process that exited fails the test, and the captured output becomes the failure
			// message.
			assertTrue(p.isAlive(), read(out));
		} finally {
			// Runs in finally and waits for the process to end, so no child JVM outlives the test.
			p.destroyForcibly().waitFor();
		}
	}

	private static String read(Path file) {
		// Wraps IOException so the method can be used inside the polling lambda above.
		try {
			return Files.readString(file);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
