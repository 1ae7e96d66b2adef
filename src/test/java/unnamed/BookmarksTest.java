/*
 * Checks bookmarks in the running program: a taken name refused by the add dialog, and a bookmark
 * kept through an export of all options to a zip and an import back. Both tests copy
 * AppConfig.bookmarks first and restore it in place at the end. runClosingDialogs queues a step on
 * the event thread and keeps closing the dialogs the step opens until it finishes, since a modal
 * message would keep the step from ending.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;

/** Bookmark a file and open it again from the Bookmarks menu (J71, J72). */
class BookmarksTest {

	@AfterEach
	void close() throws Exception {
		TestApp.closeDialogs();
	}

	/** Runs a step on the EDT as a button would, closing the messages it shows, until it ends. */
	private static void runClosingDialogs(Runnable step) throws Exception {
		java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			try {
				step.run();
			} finally {
				// Set in finally, so a failing step still ends the wait.
				done.set(true);
			}
		});
		TestApp.waitFor(() -> {
			// Dialogs are closed only while the step is running; the wait lasts up to 60 seconds.
			if (!done.get()) {
				try {
					TestApp.closeDialogs();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			return done.get();
		}, 60);
	}

	@Test
	void bookmarkNameTakenThenWindowClosedAddsNothing() throws Exception {
		MainWindow window = TestApp.start();
		TestApp.open(TestApp.write("bm/taken.xml", LocalSourcesTest.event("a.B", 1299679347000L, "INFO", "first")).toString());
		List<Bookmark> saved = new ArrayList<>(AppConfig.bookmarks);
		try {
			// A bookmark named taken is added first, so the dialog finds a clash.
			AppConfig.bookmarks.add(new Bookmark("taken", "/tmp/other.log", MergeSettings.createDefault()));
			SwingUtilities.invokeLater(TestApp.menuItem(window, "Bookmarks", "Bookmark file")::doClick);
			AddBookmarkDialog dialog = TestApp.dialog(AddBookmarkDialog.class);
			SwingUtilities.invokeAndWait(() -> TestApp.find(dialog.getContentPane(), JTextField.class).setText("taken"));
			SwingUtilities.invokeLater(TestApp.button(dialog.getContentPane(), "OK")::doClick);
			JDialog warning = TestApp.dialog(d -> TestApp.text(d).contains("already exists"));
			SwingUtilities.invokeAndWait(warning::dispose);
			// Closing the dialog with its close box after the warning must add nothing.
			SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
			TestApp.waitFor(() -> !dialog.isShowing(), 10);
			// An empty invokeAndWait lets any event-thread work queued by the close finish before
			// the count.
			SwingUtilities.invokeAndWait(() -> { });
			// Only the bookmark added directly may be new, so the size must be the saved size plus
			// one.
			assertEquals(saved.size() + 1, AppConfig.bookmarks.size(), String.valueOf(AppConfig.bookmarks));
		} finally {
			// Refilled in place, so the same list object holds the saved bookmarks again.
			AppConfig.bookmarks.clear();
			AppConfig.bookmarks.addAll(saved);
		}
	}

	@Test
	void exportAllOptionsAndImportKeepsBookmark() throws Exception {
		MainWindow window = TestApp.start();
		List<Bookmark> saved = new ArrayList<>(AppConfig.bookmarks);
		java.io.File zip = TestApp.WORK.resolve("bm/all-options.zip").toFile();
		zip.getParentFile().mkdirs();
		// Deleted first, so the size check sees only this run's export.
		zip.delete();
		try {
			AppConfig.bookmarks.add(new Bookmark("zip-bookmark", "/tmp/zipped.log", MergeSettings.createDefault()));
			// Options > File > "Export all options...": every category, to a zip
			runClosingDialogs(() -> new AccountExporter(zip, "test export", window)
					.export(AccountExporter.itemsByCategory(new ArrayList<>(AccountExporter.countByCategory().keySet()))));
			assertTrue(zip.length() > 0);
			// Removed so that only the import can bring it back.
			AppConfig.bookmarks.removeIf(b -> "zip-bookmark".equals(b.getName()));

			// "Import options...": the file's categories as the import dialog lists them
			ImportedOptions scanned = AccountImporter.importFrom(zip);
			assertTrue(scanned.counts.containsKey(DataType.BOOKMARKS), String.valueOf(scanned.counts));
			// No local bookmark of that name remains, so KEEP_LOCAL has no conflict that would
			// keep the imported one out.
			runClosingDialogs(() -> new AccountImporter<Addressable>(zip, ConflictPolicy.KEEP_LOCAL, null, null, window)
					.importOnly(new ArrayList<>(scanned.counts.keySet())));
			assertTrue(AppConfig.bookmarks.stream().anyMatch(b -> "zip-bookmark".equals(b.getName())
					&& "/tmp/zipped.log".equals(b.getPath())), String.valueOf(AppConfig.bookmarks));
		} finally {
			AppConfig.bookmarks.clear();
			AppConfig.bookmarks.addAll(saved);
		}
	}
}
