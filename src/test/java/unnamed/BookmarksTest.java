package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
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

	private static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	private static boolean showsFile(MainWindow window, Path file) {
		for (ViewModel tab : window.getNonNullTabs()) {
			if (tab.getFilePath() != null && tab.getFilePath().endsWith(file.getFileName().toString()) && tab.isLoaded()) {
				return true;
			}
		}
		return false;
	}

	@Test
	void bookmarkFileThenOpenBookmark() throws Exception {
		TestApp.start(); // loads the configuration, which sets firstFileLoad
		AppConfig.firstFileLoad = false; // no "First use tips" dialog
		Path file = SearchFilterTest.sampleLog("bookmarked-app.xml");
		ViewModel tab = TestApp.open(file.toString());
		MainWindow window = MainWindow.getInstance();
		TestApp.closeDialogs();

		// Bookmarks > Bookmark file
		SwingUtilities.invokeLater(() -> window.getOptionsMenu().getBookmarkFileAction()
				.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, "Bookmark file")));
		TestApp.waitFor(() -> TestApp.dialogs().stream().anyMatch(d -> d instanceof AddBookmarkDialog), 20);
		AddBookmarkDialog dialog = AddBookmarkDialog.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			find(dialog.getContentPane(), JTextField.class).get(0).setText("my-bookmark");
			find(dialog.getContentPane(), JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		TestApp.waitFor(() -> !dialog.isShowing(), 20);
		// the dialog adds the bookmark once its modal loop has returned
		TestApp.waitFor(() -> AppConfig.bookmarks.stream().anyMatch(b -> "my-bookmark".equals(b.getName())
				&& b.getPath().endsWith("bookmarked-app.xml")), 20);

		// close the tab, then Bookmarks > Open bookmark > my-bookmark
		SwingUtilities.invokeAndWait(() -> window.closeTab(tab));
		TestApp.waitFor(() -> !showsFile(window, file), 20);
		List<AbstractButton> items = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			for (Component c : window.getOptionsMenu().bookmarkMenu.getMenuComponents()) {
				if (c instanceof EntryMenuItem && ((EntryMenuItem) c).getText().startsWith("my-bookmark")) {
					items.add((AbstractButton) c);
				}
			}
		});
		assertTrue(items.size() == 1, "menu items: " + items.size());
		SwingUtilities.invokeLater(() -> items.get(0).doClick());
		TestApp.waitFor(() -> showsFile(window, file), 60);
		AppConfig.bookmarks.removeIf(b -> "my-bookmark".equals(b.getName()));
		SwingUtilities.invokeAndWait(() -> window.getOptionsMenu().rebuildBookmarkItems());
	}

	/** Runs a step on the EDT as a button would, closing the messages it shows, until it ends. */
	private static void runClosingDialogs(Runnable step) throws Exception {
		java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			try {
				step.run();
			} finally {
				done.set(true);
			}
		});
		TestApp.waitFor(() -> {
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
	void exportAllOptionsAndImportKeepsBookmark() throws Exception {
		MainWindow window = TestApp.start();
		List<Bookmark> saved = new ArrayList<>(AppConfig.bookmarks);
		java.io.File zip = TestApp.WORK.resolve("bm/all-options.zip").toFile();
		zip.getParentFile().mkdirs();
		zip.delete();
		try {
			AppConfig.bookmarks.add(new Bookmark("zip-bookmark", "/tmp/zipped.log", MergeSettings.createDefault()));
			// Options > File > "Export all options...": every category, to a zip
			runClosingDialogs(() -> new AccountExporter(zip, "test export", window)
					.export(AccountExporter.itemsByCategory(new ArrayList<>(AccountExporter.countByCategory().keySet()))));
			assertTrue(zip.length() > 0);
			AppConfig.bookmarks.removeIf(b -> "zip-bookmark".equals(b.getName()));

			// "Import options...": the file's categories as the import dialog lists them
			ImportedOptions scanned = AccountImporter.importFrom(zip);
			assertTrue(scanned.counts.containsKey(DataType.BOOKMARKS), String.valueOf(scanned.counts));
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
