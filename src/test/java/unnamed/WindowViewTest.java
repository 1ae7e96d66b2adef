/*
 * Drives the main window's panes through synthetic mouse presses and the popups they open, using a
 * six-entry log whose emitters fall under the packages web, db and mail. Each test opens a new
 * file in its own tab and selects it; after each test the menu selection is cleared, dialogs are
 * disposed and the tab is closed if it is still there. press sends a press straight to a
 * component, and popupItem then reads the open popup from MenuSelectionManager and clicks one of
 * its items, so popup actions run without a real mouse. AppConfig fields a test changes are
 * restored in finally.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.PackageNode;
import com.tortaria.logmx.util.AppUtils;

/**
 * The main window's panes and tabs, driven through their menus and popups: entry details (J42),
 * emitters tree (J43), overview ruler (J45), table columns (J46), timeline (J48), tabs and window
 * (J49) and memory status (J50).
 */
class WindowViewTest {

	/**
	 * Six entries one second apart: web.Http at rows 0 and 4, db.Pool at row 1 (WARN), db.Query at
	 * rows 2 (ERROR) and 3, mail.Smtp at row 5; the emitter, level, outline and timeline tests
	 * count on these positions.
	 */
	private static final String LINES =
			"2011-03-09 14:02:27,145 INFO [main] web.Http - Request received\n"
			+ "2011-03-09 14:02:28,145 WARN [main] db.Pool - Pool nearly full\n"
			+ "2011-03-09 14:02:29,145 ERROR [worker] db.Query - Query failed on table users\n"
			+ "2011-03-09 14:02:30,145 INFO [worker] db.Query - Retried\n"
			+ "2011-03-09 14:02:31,145 INFO [main] web.Http - Response sent\n"
			+ "2011-03-09 14:02:32,145 INFO [main] mail.Smtp - Mail sent\n";

	private MainWindow window;
	private ViewModel tab;
	private Path file;

	@BeforeEach
	void openFile() throws Exception {
		window = TestApp.start();
		TestApp.closeDialogs();
		// A nanoTime name keeps each test's file and tab apart from the others'.
		file = TestApp.write("WindowViewTest-" + System.nanoTime() + ".log", LINES);
		tab = openTab(file);
		assertEquals(6, tab.getLogEntries().size());
	}

	@AfterEach
	void closeAll() throws Exception {
		// Closes any popup menu the test left open.
		SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
		TestApp.closeDialogs();
		// The tab may already be gone, since tabsAndWindow closes it through Close others.
		if (window.getNonNullTabs().contains(tab)) {
			SwingUtilities.invokeAndWait(() -> window.closeTab(tab));
		}
	}

	private ViewModel openTab(Path path) throws Exception {
		ViewModel vm = TestApp.open(path.toString());
		// Selected through the tab bar, and the wait makes sure the window has switched to it
		// before the test goes on.
		SwingUtilities.invokeAndWait(() -> window.getToolBar().selectById(vm.getId()));
		TestApp.waitFor(() -> window.getCurrentTab() == vm && !window.isLoading(), 30);
		return vm;
	}

	/** Sends a mouse press (a popup trigger for the right button) to a component. */
	private static void press(Component c, int x, int y, boolean popup) throws Exception {
		// The event goes straight to the component on the event thread; the popup-trigger flag
		// with BUTTON3 makes it act as a right-click, otherwise as a left-click, with a click
		// count of 1.
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK,
				x, y, 1, popup, popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
	}

	/** Waits for the popup menu shown by the last right-click and clicks its item holding the text. */
	private static void popupItem(String text, boolean wait) throws Exception {
		AtomicReference<JMenuItem> item = new AtomicReference<>();
		TestApp.waitFor(() -> {
			// The popup shown by the last press is the first element of the selected menu path.
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			if (path.length > 0 && path[0] instanceof JPopupMenu && ((JPopupMenu) path[0]).isVisible()) {
				for (Component c : ((JPopupMenu) path[0]).getComponents()) {
					// Matched by a part of the text among visible items only; if several match,
					// the last one wins.
					if (c instanceof JMenuItem && c.isVisible() && ((JMenuItem) c).getText().contains(text)) {
						item.set((JMenuItem) c);
					}
				}
			}
			return item.get() != null;
		}, 10);
		Runnable doClick = () -> {
			// The menu path is cleared first, closing the popup, then the item is clicked; wait is
			// false where the item opens a modal dialog.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			item.get().doClick();
		};
		if (wait) {
			SwingUtilities.invokeAndWait(doClick);
		} else {
			SwingUtilities.invokeLater(doClick);
		}
	}

	private static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/**
	 * Message column of the rows the table currently draws.
	 */
	private List<String> shown() {
		return TestApp.shown(tab, "Message");
	}

	private void select(int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> tab.getTable().setRowSelectionInterval(row, row));
	}

	@Test
	void entryDetailsShowFindWrapAndCopy() throws Exception {
		EntryDetailsPanel details = window.getDetailPanel();
		select(2);
		// The details pane follows the selection, so its text is polled until it shows the ERROR
		// entry.
		TestApp.waitFor(() -> details.textArea.getText().contains("Query failed on table users"), 10);
		String text = details.textArea.getText();

		// The menu item is found directly to check its accelerator, Alt+Shift+F.
		JMenuItem findItem = Arrays.stream(window.getEditMenu().getMenuComponents()).filter(c -> c instanceof JMenuItem)
				.map(c -> (JMenuItem) c).filter(i -> "Find in entry details...".equals(i.getText())).findFirst().get();
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
				findItem.getAccelerator());
		TestApp.click(window.getEditMenu(), "Find in entry details...", true);
		JDialog find = TestApp.dialog("Find text in entry details");
		DetailsFindDialog panel = (DetailsFindDialog) find;
		SwingUtilities.invokeAndWait(() -> {
			// The search ignores case: TABLE selects the text table, at the position of table
			// users in the details.
			panel.searchField.setText("TABLE");
			panel.nextButton.doClick();
		});
		assertEquals("table", details.textArea.getSelectedText());
		assertEquals(text.indexOf("table users"), details.textArea.getSelectionStart());
		SwingUtilities.invokeAndWait(() -> {
			// A backward search for e from the current selection must stop at the last e before
			// table users.
			panel.searchField.setText("e");
			panel.previousButton.doClick();
		});
		assertEquals(text.lastIndexOf('e', text.indexOf("table users")), details.textArea.getSelectionStart());
		SwingUtilities.invokeAndWait(() -> {
			panel.searchField.setText("no such words");
			panel.nextButton.doClick();
		});
		// A miss is reported in the dialog's status label.
		assertEquals("Text not found", panel.statusLabel.getText());
		SwingUtilities.invokeAndWait(() -> TestApp.button(find.getContentPane(), "Close").doClick());
		assertFalse(find.isShowing());

		// Word wrap is toggled once, and flipped back in finally if the setting still differs from
		// what it was.
		boolean wrap = AppConfig.entryDetailsWordWrap;
		AbstractButton wrapButton = TestApp.button(details, "Toggle word-wrap");
		try {
			SwingUtilities.invokeAndWait(wrapButton::doClick);
			assertEquals(!wrap, AppConfig.entryDetailsWordWrap);
		} finally {
			if (AppConfig.entryDetailsWordWrap != wrap) {
				SwingUtilities.invokeAndWait(wrapButton::doClick);
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			// The selection left by the find is cleared first; copy must still put the whole
			// details text on the clipboard.
			details.textArea.select(0, 0);
			TestApp.button(details, "Copy entry details to clipboard").doClick();
		});
		assertEquals(text, clipboard());
	}

	/** Right-clicks (or left-clicks on the icon of) the emitters tree node of a package/emitter. */
	private void treeClick(String path, boolean popup) throws Exception {
		LogTree tree = tab.getTree();
		AtomicReference<Rectangle> bounds = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			PackageNode node = tree.getNode(path);
			TreePath treePath = new TreePath(node.getPath());
			// The node is scrolled into view so its bounds are on screen; the press then lands 3
			// px from its left edge, on the icon, at mid-height.
			tree.scrollPathToVisible(treePath);
			bounds.set(tree.getPathBounds(treePath));
		});
		press(tree, bounds.get().x + 3, bounds.get().y + bounds.get().height / 2, popup);
	}

	@Test
	void emitterTreeHidesShowsOnlyAndGoesToFirstEntry() throws Exception {
		List<String> all = shown();
		// the left icon of a package hides it and its emitters
		treeClick("db", false);
		// Hiding db removes its three entries, rows 1 to 3, and leaves the web and mail messages.
		TestApp.waitFor(() -> shown().size() == 3, 10);
		assertEquals(List.of("Request received", "Response sent", "Mail sent"), shown());
		assertEquals(3, tab.getTable().getRowCount());
		// A second left-click on the icon shows the package again.
		treeClick("db", false);
		TestApp.waitFor(() -> shown().equals(all), 10);

		treeClick("web", true);
		// Show only web hides db and mail, which are then shown again by clicking their icons.
		popupItem("Show only package and children", true);
		TestApp.waitFor(() -> shown().size() == 2, 10);
		assertEquals(List.of("Request received", "Response sent"), shown());
		treeClick("db", false);
		treeClick("mail", false);
		TestApp.waitFor(() -> shown().equals(all), 10);

		// From row 5, Go to first entry on db must select row 1, the first db entry.
		select(5);
		treeClick("db", true);
		popupItem("Go to first entry", true);
		TestApp.waitFor(() -> tab.getTable().getSelectedRow() == 1, 10);
		assertEquals("Pool nearly full", tab.getSelectedEntry().getMessage());
	}

	/** Right-click a tree node > Filter by log level... > the item holding the text. */
	private void levelOfNode(String path, String level) throws Exception {
		treeClick(path, true);
		// Waits for the popup to open before reading it from the menu path.
		TestApp.waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0, 10);
		SwingUtilities.invokeAndWait(() -> {
			JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			// TestApp.all also walks submenu popups, so the level item inside the submenu is
			// found; JMenu instances are skipped so a submenu title is never clicked.
			JMenuItem item = TestApp.all(popup, JMenuItem.class).stream()
					.filter(i -> !(i instanceof JMenu) && i.getText().contains(level)).findFirst().get();
			MenuSelectionManager.defaultManager().clearSelectedPath();
			item.doClick();
		});
	}

	@Test
	void packageLevelReachesTheEmittersUnderIt() throws Exception {
		// WARN on db hides the db entries below that level: only Retried (INFO) goes, leaving 5
		// rows.
		levelOfNode("db", "WARN");
		TestApp.waitFor(() -> shown().size() == 5, 10);
		assertFalse(shown().contains("Retried"));
		levelOfNode("db", "No filter");
		TestApp.waitFor(() -> shown().size() == 6, 10);
	}

	@Test
	void overviewRulerMarksErrorsAndWarnings() throws Exception {
		OutlinePanel outline = tab.getOutlinePanel();
		// Waits for exactly one error mark and one warning mark and for a laid-out ruler taller
		// than 100 px.
		TestApp.waitFor(() -> outline.errors.size() == 1 && outline.warnings.size() == 1 && outline.getHeight() > 100, 10);
		assertEquals("Query failed on table users", outline.errors.get(0).entry.getMessage());
		assertEquals("Pool nearly full", outline.warnings.get(0).entry.getMessage());

		int height = outline.usableHeight();
		// A mark's row is its index times usableHeight shifted right by 9, that is divided by 512,
		// plus fixed offsets; with index 256 and height 400 that gives 34 + 200 + 2 = 236. emptyY,
		// near the bottom, gives the background colour to compare against.
		int errorY = 34 + (outline.errors.get(0).index * height >> 9) + 2;
		int warningY = 34 + (outline.warnings.get(0).index * height >> 9) + 2;
		int emptyY = 34 + height - 2;
		int[] before = pixels(outline, errorY, warningY, emptyY);
		// Each mark's pixel must differ from the background pixel.
		assertNotEquals(before[2], before[0], "error mark drawn");
		assertNotEquals(before[2], before[1], "warning mark drawn");
		try {
			press(outline, 3, 5, false); // the filter icon opens the popup
			popupItem("Errors", true);
			// Unticking Errors clears showErrors; after repainting, the error row must match the
			// background while the warning row keeps its colour.
			assertFalse(outline.showErrors);
			int[] after = pixels(outline, errorY, warningY, emptyY);
			assertEquals(after[2], after[0], "error mark hidden");
			assertEquals(before[1], after[1], "warning mark kept");
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				// Restores both the popup's check state and the flag, since the test changed them
				// through the popup.
				outline.filterMenu.errorsItem.setSelected(true);
				outline.showErrors = true;
			});
		}
	}

	/** Paints the outline and returns the colours at x=5 of the given rows. */
	private static int[] pixels(OutlinePanel outline, int... rows) throws Exception {
		int[] colours = new int[rows.length];
		SwingUtilities.invokeAndWait(() -> {
			// Paints into an offscreen image of the ruler's size on the event thread and samples
			// column x = 5.
			BufferedImage image = new BufferedImage(outline.getWidth(), outline.getHeight(), BufferedImage.TYPE_INT_RGB);
			outline.paint(image.getGraphics());
			for (int i = 0; i < rows.length; i++) {
				colours[i] = image.getRGB(5, rows[i]);
			}
		});
		return colours;
	}

	private List<String> headers() {
		List<String> names = new ArrayList<>();
		// Only the columns currently in the column model are listed, so a hidden column is absent.
		for (TableColumn c : java.util.Collections.list(tab.getTable().getColumnModel().getColumns())) {
			names.add(String.valueOf(c.getHeaderValue()));
		}
		return names;
	}

	@Test
	void columnsHideShowAndDefaultSettings() throws Exception {
		List<String> before = headers();
		// The second column is hidden and shown again through the header popup, which lists the
		// columns by name.
		String column = before.get(1);
		press(tab.getTable().getTableHeader(), 5, 5, true);
		popupItem(column, true);
		TestApp.waitFor(() -> !headers().contains(column), 10);
		press(tab.getTable().getTableHeader(), 5, 5, true);
		popupItem(column, true);
		// Showing it again must restore the original order.
		TestApp.waitFor(() -> headers().equals(before), 10);

		List<EntriesTableColumn> defaults = AppConfig.entriesTableColumns;
		try {
			press(tab.getTable().getTableHeader(), 5, 5, true);
			// Opens a modal dialog, so the item is clicked later.
			popupItem("Columns default settings...", false);
			ColumnsDialog dialog = (ColumnsDialog) TestApp.dialog("Entries table columns");
			assertEquals(defaults.size(), dialog.columnsTable.getRowCount());
			SwingUtilities.invokeAndWait(() -> {
				dialog.columnsTable.setRowSelectionInterval(0, 0);
				// Moving row 0 after its neighbour swaps the first two columns in the stored
				// defaults once OK closes the dialog.
				TestApp.button(dialog.getContentPane(), "Move column after").doClick();
				TestApp.button(dialog.getContentPane(), "OK").doClick();
			});
			TestApp.waitFor(() -> !dialog.isShowing(), 10);
			assertEquals(defaults.get(1).index, AppConfig.entriesTableColumns.get(0).index);
			assertEquals(defaults.get(0).index, AppConfig.entriesTableColumns.get(1).index);
		} finally {
			// The previous list is put back by reference.
			AppConfig.entriesTableColumns = defaults;
		}
	}

	@Test
	void timelineShowsEntryCounts() throws Exception {
		TestApp.click(window.getViewMenu(), "Show timeline", true);
		try {
			// Waits until the tab reports the timeline shown and its histogram is on screen.
			TestApp.waitFor(() -> tab.isTimelineShown() && tab.getHistogram().isShowing(), 10);
			TimelineData data = tab.getTimelineData();
			// The bucket counts sum to the six entries, buckets 0 and 1999 hold one entry each,
			// and the bucket checked for the ERROR entry must carry the flag value 2.
			assertEquals(6, Arrays.stream(data.bucketCounts).sum());
			assertEquals(1, data.bucketCounts[0]);
			assertEquals(1, data.bucketCounts[1999]);
			assertEquals(2, data.bucketFlags[799], "error bucket flagged");
		} finally {
			// Hidden again in finally; afterwards the bottom panel must be hidden too.
			TestApp.click(window.getViewMenu(), "Hide timeline", true);
		}
		assertFalse(tab.isTimelineShown());
		assertFalse(window.getBottomPanel().isVisible());
	}

	/** Right-clicks the tab of a view in the tab bar. */
	private void tabPopup(ViewModel vm) throws Exception {
		FileTabBar bar = window.getToolBar();
		AtomicReference<Integer> x = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			// Scans the bar left to right at y = 12 for the first x inside the view's tab, skipped
			// while the bar is in close mode, and presses 4 px further in.
			for (int i = 0; i < bar.getWidth() && x.get() == null; i++) {
				int index = bar.tabIndexAt(i, 12);
				if (index >= 0 && bar.tabs.get(index).tabId == vm.getId() && !bar.closeMode) {
					x.set(i + 4);
				}
			}
		});
		press(bar, x.get(), 12, true);
	}

	@Test
	void tabsAndWindow() throws Exception {
		// Two more tabs with the same entries under fixed names, so the Window menu can list b by
		// its file name.
		ViewModel b = openTab(TestApp.write("WindowViewTest-b.log", LINES));
		ViewModel c = openTab(TestApp.write("WindowViewTest-c.log", LINES));
		// With c current, Previous must go to b and Next back to c.
		TestApp.click(window.getWindowMenu(), "Previous", true);
		TestApp.waitFor(() -> window.getCurrentTab() == b, 10);
		TestApp.click(window.getWindowMenu(), "Next", true);
		TestApp.waitFor(() -> window.getCurrentTab() == c, 10);
		// Window > Select lists the tabs by the names the tab strip shows
		WindowItem selectB = TestApp.find(window.getWindowMenu().windowMenu, WindowItem.class, i -> "WindowViewTest-b.log".equals(i.getText()));
		assertNotNull(selectB, "Window > Select > WindowViewTest-b.log");
		SwingUtilities.invokeAndWait(selectB::doClick);
		TestApp.waitFor(() -> window.getCurrentTab() == b, 10);

		tabPopup(b);
		// Rename opens a modal dialog, so the item is clicked later.
		popupItem("Rename tab...", false);
		JDialog rename = TestApp.dialog("Rename tab");
		SwingUtilities.invokeAndWait(() -> {
			TestApp.all(rename.getContentPane(), JTextField.class).get(0).setText("renamed b");
			TestApp.button(rename.getContentPane(), "OK").doClick();
		});
		TestApp.waitFor(() -> "renamed b".equals(window.getToolBar().getTabTitle(b.getId())), 10);

		tabPopup(b);
		popupItem("Copy file path", true);
		// The copied path is the absolute path that TestApp.write created under the work
		// directory.
		assertEquals(TestApp.WORK.resolve("WindowViewTest-b.log").toString(), clipboard());

		try {
			// Always on top must change both the stored setting and the window; finally resets
			// both whatever happens.
			TestApp.click(window.getWindowMenu(), "Set window always on top", true);
			assertTrue(AppConfig.alwaysOnTop && window.isAlwaysOnTop());
			TestApp.click(window.getWindowMenu(), "Unset window always on top", true);
			assertFalse(AppConfig.alwaysOnTop || window.isAlwaysOnTop());
		} finally {
			AppConfig.alwaysOnTop = false;
			SwingUtilities.invokeAndWait(window::applyWindowSettings);
		}

		// the tab popup selected b: Window > Close closes it, Close others then keeps the selected tab only
		assertEquals(b, window.getCurrentTab());
		// Close acts on b, which the tab popup selected; the wait also requires another tab to be
		// current.
		TestApp.click(window.getWindowMenu(), "Close", true);
		TestApp.waitFor(() -> !window.getNonNullTabs().contains(b) && window.getCurrentTab() != b, 10);
		SwingUtilities.invokeAndWait(() -> window.getToolBar().selectById(c.getId()));
		TestApp.waitFor(() -> window.getCurrentTab() == c, 10);
		// Close others with c current closes every other tab, this test's main tab included, so
		// the AfterEach check finds it gone.
		TestApp.click(window.getWindowMenu(), "Close others", true);
		TestApp.waitFor(() -> window.getNonNullTabs().equals(List.of(c)), 10);
		// c is closed here since the AfterEach only closes the main tab.
		SwingUtilities.invokeAndWait(() -> window.closeTab(c));
	}

	@Test
	void memoryStatusShowsHeapValues() throws Exception {
		boolean shown = AppConfig.showMemStatusPanel;
		MemoryStatusPanel status = MemoryStatusPanel.getInstance(window);
		try {
			// If the panel is already shown it is hidden first, so that Show memory status is the
			// item offered.
			if (shown) {
				TestApp.click(window.getViewMenu(), "Hide memory status", true);
				TestApp.waitFor(() -> !status.isShowing(), 10);
			}
			TestApp.click(window.getViewMenu(), "Show memory status", true);
			// The heap figures must be filled and ordered: used above 0, total at least used, and
			// max at least total.
			TestApp.waitFor(() -> status.isShowing() && status.usedMemory > 0 && status.totalMemory >= status.usedMemory
					&& status.maxMemory >= status.totalMemory, 10);
			assertTrue(AppConfig.showMemStatusPanel);
			// A synthetic mouse move over the bar before its tooltip is read; the tooltip must
			// quote the max heap as AppUtils.formatBytes formats it.
			SwingUtilities.invokeAndWait(() -> status.barPanel.dispatchEvent(new MouseEvent(status.barPanel,
					MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 3, 3, 0, false)));
			String tip = status.barPanel.getToolTipText();
			assertTrue(tip.contains("Heap max: </B>" + AppUtils.formatBytes(status.maxMemory, true)), tip);
		} finally {
			if (AppConfig.showMemStatusPanel != shown) {
				SwingUtilities.invokeAndWait(() -> window.getFileController().setTimelineMode(shown));
			}
		}
	}
}
