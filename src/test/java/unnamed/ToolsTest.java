/*
 * Drives the Tools menu of the shared main window against small XML logs written under the test
 * work directory. Each test opens its own tab through openTab and picks an item through tools,
 * which clicks later on the event thread so that the test thread stays free to answer the modal
 * dialog that follows, through answerYes, pressOk or the dialog lookups. Tests that end at the
 * upgrade notice wait for a dialog holding AlertsExportTest.UPGRADE. Any static AppConfig field a
 * test changes is saved first and put back in finally, and every showing dialog is disposed after
 * each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.CorrelationSettings;
import com.tortaria.logmx.business.ExternalApp;

/**
 * Tools menu jobs: auto-refresh / tail (J57), file change detection (J58), export to a new tab
 * reaching its gate (J65), merge logs (J67), correlate reaching its gate (J68), flush and delete
 * file (J69), external applications (J70).
 */
class ToolsTest {

	/**
	 * Base timestamp of the generated events; offsets such as T0 + 1000 place entries one second
	 * apart, which fixes their order once they are sorted by time.
	 */
	private static final long T0 = 1299679347000L;

	@AfterEach
	void close() throws Exception {
		// Disposes whatever a finished or failed test left open, so a leftover modal dialog cannot
		// block the next test.
		TestApp.closeDialogs();
	}

	/** Opens a local log in its own tab and waits until that tab is the current one. */
	private static ViewModel openTab(String name, String content) throws Exception {
		TestApp.start();
		// The prefix keeps these files apart from those of other test classes in the shared work
		// directory.
		Path file = TestApp.write("tools-" + name, content);
		ViewModel tab = TestApp.open(file.toString());
		// After the first run, start only returns the running window instance.
		MainWindow mw = TestApp.start();
		// open only waits for the load; this also waits for the new tab to become the current one
		// before any menu is used.
		TestApp.waitFor(() -> mw.getCurrentTab() == tab && !mw.isLoading(), 30);
		return tab;
	}

	/** Picks a Tools menu item as the user does: the menu is populated, then the enabled item is clicked. */
	private static void tools(String text) throws Exception {
		// Filled on the event thread inside the poll and read afterwards on the test thread, so an
		// AtomicReference carries it across threads.
		AtomicReference<JMenuItem> item = new AtomicReference<>();
		// Populate-and-search is repeated until the item both exists and is enabled; the test
		// fails if that takes more than 10 s.
		TestApp.waitFor(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> {
					ToolsMenu menu = MainWindow.getInstance().getViewMenu();
					menu.populate();
					for (Component c : menu.getMenuComponents()) {
						if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
							item.set((JMenuItem) c);
						}
					}
					// The external applications submenu is searched too, so a launcher added by
					// manageExternalAppsThenLaunchReachesTheGate is found by its name; a match
					// there overrides one in the top-level menu.
					for (Component c : menu.externalAppsMenu.getMenuComponents()) {
						if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
							item.set((JMenuItem) c);
						}
					}
				});
			} catch (Exception e) {
				// invokeAndWait throws checked exceptions that a BooleanSupplier cannot, so they
				// are rethrown unchecked and end the wait.
				throw new IllegalStateException(e);
			}
			return item.get() != null && item.get().isEnabled();
		}, 10);
		// With invokeAndWait the test thread would only get control back once the modal dialog
		// opened by the click had been closed.
		SwingUtilities.invokeLater(item.get()::doClick); // modal dialogs follow
	}

	private static void answerYes(String question) throws Exception {
		// The confirmation is found by a part of its shown text rather than by its title.
		JDialog ask = TestApp.dialog(d -> TestApp.text(d).contains(question));
		SwingUtilities.invokeAndWait(() -> TestApp.button(ask.getContentPane(), "Yes").doClick());
	}

	private static void pressOk(JDialog dlg) throws Exception {
		// Clicked later, because OK can lead straight into another modal dialog, such as the
		// upgrade notice, that the test then waits for.
		SwingUtilities.invokeLater(TestApp.button(dlg.getContentPane(), "OK")::doClick);
	}

	private static void upgradeShown() throws Exception {
		// Returns only once such a dialog shows and fails after 30 s; the dialog itself is left
		// for the AfterEach cleanup.
		TestApp.dialog(d -> TestApp.text(d).contains(AlertsExportTest.UPGRADE));
	}

	@Test
	void autoRefreshShowsAppendedEntries() throws Exception {
		ViewModel tab = openTab("tail.xml", LocalSourcesTest.event("t.A", T0, "INFO", "before"));
		// The tab's path is the absolute file written by openTab; appending to it is what
		// auto-refresh must pick up.
		Path file = Path.of(tab.getFilePath());
		toggleAutoRefresh(); // Tools > "Auto refresh file content"
		try {
			// Waits for the tab to report auto-refresh on before appending, so the new entry
			// reaches the tab through the refresh and not through the first load.
			TestApp.waitFor(tab::isAutoRefreshOn, 10);
			Files.writeString(file, LocalSourcesTest.event("t.A", T0 + 1000, "ERROR", "appended"), StandardOpenOption.APPEND);
			// Success needs both messages in order: the original entry kept and the appended one
			// after it.
			TestApp.waitFor(() -> LocalSourcesTest.messages(tab).equals(List.of("before", "appended")), 30);
		} finally {
			toggleAutoRefresh(); // same item, now "Disable file auto-refresh"
		}
		assertFalse(tab.isAutoRefreshOn());
	}

	/**
	 * Reaches the item through its field rather than by its text, because the label changes
	 * between enabling and disabling; the click runs with invokeAndWait, so the toggle has been
	 * handled when this returns.
	 */
	private static void toggleAutoRefresh() throws Exception {
		ToolsMenu menu = MainWindow.getInstance().getViewMenu();
		SwingUtilities.invokeAndWait(menu::populate);
		assertTrue(menu.autoRefreshMenuItem.isEnabled(), menu.autoRefreshMenuItem.getText() + " enabled");
		SwingUtilities.invokeAndWait(menu.autoRefreshMenuItem::doClick);
	}

	@Test
	void fileChangeMarksTheTab() throws Exception {
		// File monitoring is switched on before the tab opens, and the previous setting is put
		// back in finally.
		boolean monitoring = AppConfig.fileMonitoring;
		AppConfig.fileMonitoring = true;
		try {
			ViewModel tab = openTab("changed.xml", LocalSourcesTest.event("c.A", T0, "INFO", "one"));
			FileTabBar tabs = MainWindow.getInstance().getToolBar();
			// Waits until the watcher's lastFileSize is no longer -1, that is until it holds a
			// reading of the file, so the later append is measured against a known size.
			TestApp.waitFor(() -> ((FileWatcher) tab.getFileWatcher()).lastFileSize != -1, 20);
			// Guards against a false pass: the tab must not count as modified before the append.
			assertFalse(tabs.modifiedIds.contains(tab.getId()));
			Files.writeString(Path.of(tab.getFilePath()), LocalSourcesTest.event("c.A", T0 + 1, "INFO", "two"), StandardOpenOption.APPEND);
			// The tab bar records the modified tab by its id.
			TestApp.waitFor(() -> tabs.modifiedIds.contains(tab.getId()), 20);
		} finally {
			AppConfig.fileMonitoring = monitoring;
		}
	}

	@Test
	void exportToNewTabReachesTheGate() throws Exception {
		// Export settings are saved by reference and restored, so whatever this run stores there
		// does not reach later tests.
		ExportSettings saved = AppConfig.exportSettings;
		try {
			openTab("export-tab.xml", LocalSourcesTest.event("e.A", T0, "INFO", "exported"));
			// Tools > Export log entries... > "LogMX tab" > OK: FailingTask.execute throws ValidationException
			tools("Export log entries...");
			// The dialog is found by class; its destination button is a field the test reaches
			// directly.
			ExportDialog dlg = (ExportDialog) TestApp.dialog(ExportDialog.class::isInstance);
			SwingUtilities.invokeAndWait(dlg.logmxTabButton::doClick);
			pressOk(dlg);
			upgradeShown();
		} finally {
			AppConfig.exportSettings = saved;
		}
	}

	@Test
	void mergeLogsIntoTimeOrderedTab() throws Exception {
		// Times interleave across the two files: a1 at T0, b1 at T0 + 1000 and a2 at T0 + 2000, so
		// a timestamp-sorted merge gives a1, b1, a2 where plain concatenation would not.
		ViewModel a = openTab("merge-a.xml", LocalSourcesTest.event("m.A", T0, "INFO", "a1")
				+ LocalSourcesTest.event("m.A", T0 + 2000, "INFO", "a2"));
		ViewModel b = openTab("merge-b.xml", LocalSourcesTest.event("m.B", T0 + 1000, "INFO", "b1"));
		MainWindow mw = MainWindow.getInstance();
		// Tab count before the merge, so the merged tab can be told apart as the one added after
		// it.
		int before = mw.getNonNullTabs().size();
		// Saved and put back in finally because the dialog's interlaced checkbox is ticked below.
		boolean interlaced = AppConfig.interlacedMerge;
		try {
			tools("Merge logs...");
			MergeFilesDialog dlg = (MergeFilesDialog) TestApp.dialog(MergeFilesDialog.class::isInstance);
			SwingUtilities.invokeAndWait(() -> {
				// untick every tab but the two to merge, tick "Interlaced merge (sort entries by timestamp)"
				for (int i = 0; i < dlg.listModel.getSize(); i++) {
					MergeListEntry entry = dlg.listModel.get(i);
					// Tabs left by earlier tests are listed too; each entry is ticked only if it
					// is one of the two files to merge.
					entry.selected = entry.file == a || entry.file == b;
					if (entry.selected) { // listed by the name its tab shows
						assertEquals(mw.getToolBar().getTabTitle(entry.file.getId()), entry.label);
					}
				}
				// The selection flags were set on the model entries directly, so the OK button
				// state is recomputed by hand.
				dlg.updateOkButton();
				checkBox(dlg.getContentPane(), "Interlaced merge").setSelected(true);
			});
			pressOk(dlg);
			// The merge adds a new tab; it is done once the count has grown and the last tab has
			// loaded.
			TestApp.waitFor(() -> mw.getNonNullTabs().size() > before && TestApp.last(mw).isLoaded(), 30);
			ViewModel merged = TestApp.last(mw);
			assertEquals(EntryType.TYPE_FILE_MERGE, merged.getType());
			assertEquals(List.of("a1", "b1", "a2"), LocalSourcesTest.messages(merged));
			// "Merged file" column: the file each entry comes from
			EntryTableModel rows = merged.getTableModel();
			// Column 6 of the merged model holds each entry's source path: row 0 (a1) must come
			// from a and row 1 (b1) from b; the check is polled rather than asserted at once.
			TestApp.waitFor(() -> a.getFilePath().equals(rows.getValueAt(0, 6)) && b.getFilePath().equals(rows.getValueAt(1, 6)), 10);
		} finally {
			AppConfig.interlacedMerge = interlaced;
		}
	}

	private static JCheckBox checkBox(Container root, String text) {
		// Matched by a part of the label, so the full checkbox text need not be spelled out;
		// returns null when absent.
		return TestApp.find(root, JCheckBox.class, c -> c.getText().contains(text));
	}

	@Test
	void correlateReachesTheGateAfterTheDialog() throws Exception {
		// Correlation settings are saved by reference and restored after the dialog has run.
		CorrelationSettings saved = AppConfig.correlationSettings;
		try {
			openTab("correlate.xml", LocalSourcesTest.event("k.A", T0, "INFO", "x"));
			// Tools > Correlate... > OK: SourceLoader.openDocument shows the upgrade message
			tools("Correlate...");
			// The dialog is accepted with its defaults.
			pressOk(TestApp.dialog(CorrelateDialog.class::isInstance));
			upgradeShown();
		} finally {
			AppConfig.correlationSettings = saved;
		}
	}

	@Test
	void flushThenDeleteLocalFile() throws Exception {
		ViewModel tab = openTab("flush.xml", LocalSourcesTest.event("f.A", T0, "INFO", "gone soon"));
		// Kept so that the same path can be checked after the flush and after the delete.
		Path file = Path.of(tab.getFilePath());
		MainWindow mw = MainWindow.getInstance();

		tools("Flush file");
		// The flush asks for confirmation first; Yes must be answered before anything is emptied.
		answerYes("This operation will empty");
		// Done when the file is zero bytes on disk and the current tab has reloaded with no
		// entries.
		TestApp.waitFor(() -> file.toFile().length() == 0 && !mw.isLoading() && mw.getCurrentTab().isLoaded()
				&& mw.getCurrentTab().getLogEntries().isEmpty(), 30);
		// Flushing empties the file but must not remove it.
		assertTrue(Files.exists(file));

		TestApp.closeDialogs(); // such as "no entry found" after reloading the empty file
		// Before the delete, waits until the current tab is again the flushed file.
		TestApp.waitFor(() -> file.toString().equals(mw.getCurrentTab().getFilePath()), 10);
		tools("Delete file");
		answerYes("This operation will delete");
		// After Yes, the file must disappear from disk and then its tab from the window.
		TestApp.waitFor(() -> !Files.exists(file), 20);
		TestApp.waitFor(() -> mw.getNonNullTabs().stream().noneMatch(t -> file.toString().equals(t.getFilePath())), 20);
	}

	@Test
	void manageExternalAppsThenLaunchReachesTheGate() throws Exception {
		// A copy, so the original list survives whatever the dialog does to AppConfig.extApps and
		// can be put back.
		List<ExternalApp> saved = new ArrayList<>(AppConfig.extApps);
		try {
			openTab("ext-app.xml", LocalSourcesTest.event("x.A", T0, "INFO", "x"));
			// Tools > External applications... > Manage external applications... > Add application
			tools("Manage external applications...");
			ExternalAppsDialog apps = (ExternalAppsDialog) TestApp.dialog(ExternalAppsDialog.class::isInstance);
			SwingUtilities.invokeAndWait(() -> apps.appTable.getSelectionModel().clearSelection());
			// Clicked later because it opens the modal program editor, which is then looked up by
			// class.
			SwingUtilities.invokeLater(TestApp.button(apps.getContentPane(), "Add application")::doClick);
			ProgramEditorDialog editor = (ProgramEditorDialog) TestApp.dialog(ProgramEditorDialog.class::isInstance);
			SwingUtilities.invokeAndWait(() -> {
				editor.nameField.setText("Viewer copy");
				editor.programField.setText("/bin/cp");
			});
			// The editor's OK must be enabled once a name and a program are filled in.
			assertTrue(editor.okButton.isEnabled());
			SwingUtilities.invokeAndWait(editor.okButton::doClick);
			// The new row must show in the table before the dialog is accepted.
			TestApp.waitFor(() -> apps.appTable.getApplications().size() == saved.size() + 1, 10);
			pressOk(apps);
			// Waits for the accepted dialog to store the application in AppConfig.extApps.
			TestApp.waitFor(() -> AppConfig.extApps.stream().anyMatch(a -> "Viewer copy".equals(a.name)), 10);

			// the new menu entry launches the application: gate of this version
			tools("Viewer copy");
			upgradeShown();
		} finally {
			AppConfig.extApps = saved;
			// Rebuilds the submenu from the restored list, so the added launcher does not show in
			// later tests.
			SwingUtilities.invokeAndWait(() -> MainWindow.getInstance().getViewMenu().rebuildExternalAppsMenu());
		}
	}
}
