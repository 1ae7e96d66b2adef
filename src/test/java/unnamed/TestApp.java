package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.util.gui.AbstractLogMenu;

/**
 * Starts the program once per test JVM through its start class (GUI mode, no file, no wizard,
 * no first-load tips, no update check) and drives its main window as the menus do.
 */
public final class TestApp {

	public static final Path WORK = Paths.get("target", "test-work").toAbsolutePath();

	private static boolean started = false;

	public static synchronized MainWindow start() throws Exception {
		if (!started) {
			Files.createDirectories(WORK);
			Path config = WORK.resolve("logmx.properties");
			Files.writeString(config, "displayWizardAtStartup=false\ncheckForNewVersion=false\nconfirmExit=false\nfirstFileLoad=false\n");
			System.setProperty("config.file", config.toString());
			LogMX.main(new String[0]);
			started = true;
		}
		waitFor(() -> MainWindow.getInstance() != null && MainWindow.getInstance().isShowing(), 60);
		return MainWindow.getInstance();
	}

	/** Opens a location in a new tab, as File > Open does, and waits for the load to end. */
	public static ViewModel open(String location) throws Exception {
		MainWindow window = start();
		int before = window.getNonNullTabs().size();
		// The load goes into the empty tab (shown at start-up, or after the last tab closed) instead
		// of a new one; checked before the open, which may set the path at once.
		boolean emptyStartTab = before == 1 && last(window).getFilePath() == null;
		SwingUtilities.invokeAndWait(() -> window.openFileInTab(location, true, null, MergeSettings.createDefault()));
		waitFor(() -> (window.getNonNullTabs().size() > before || emptyStartTab && last(window).getFilePath() != null)
				&& last(window).isLoaded() && !window.isLoading(), 60);
		return last(window);
	}

	/** A column of the rows the tab's table draws: as many rows as the table is tall, read on the event thread. */
	public static List<String> shown(ViewModel tab, String column) {
		List<String> values = new ArrayList<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				LogTable table = tab.getTable();
				int c = table.getColumnModel().getColumnIndex(column);
				for (int row = 0; row < table.getHeight() / table.getRowHeight(); row++) {
					values.add(row < table.getRowCount() ? String.valueOf(table.getValueAt(row, c)) : null);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	static ViewModel last(MainWindow window) {
		List<ViewModel> tabs = window.getNonNullTabs();
		return tabs.get(tabs.size() - 1);
	}

	public static Path write(String name, String content) throws Exception {
		Path file = WORK.resolve(name);
		Files.createDirectories(file.getParent());
		Files.writeString(file, content);
		return file;
	}

	/** Modal dialogs showing now (messages, upgrade notices...). */
	public static List<JDialog> dialogs() {
		List<JDialog> shown = new java.util.ArrayList<>();
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				shown.add((JDialog) w);
			}
		}
		return shown;
	}

	/** All the text a window shows (labels, text and HTML panes, option pane messages). */
	public static String text(Container root) {
		StringBuilder sb = new StringBuilder();
		for (Component c : root.getComponents()) {
			if (c instanceof javax.swing.JLabel) {
				sb.append(((javax.swing.JLabel) c).getText()).append('\n');
			} else if (c instanceof javax.swing.text.JTextComponent) {
				sb.append(((javax.swing.text.JTextComponent) c).getText()).append('\n');
			}
			if (c instanceof Container) {
				sb.append(text((Container) c));
			}
		}
		return sb.toString();
	}

	/** The components of a type below root, depth first (a menu's items after the menu). */
	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		if (root instanceof JMenu) {
			found.addAll(all(((JMenu) root).getPopupMenu(), type));
		}
		return found;
	}

	/** The first component of a type below root (depth first) that passes the test; null if none. */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<? super T> which) {
		return all(root, type).stream().filter(which).findFirst().orElse(null);
	}

	/** The first component of a type below root (depth first); null if none. */
	public static <T extends Component> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}

	/** The first button (depth first) whose text (trimmed) or tooltip is this label; fails if none. */
	public static AbstractButton button(Container root, String label) {
		AbstractButton b = find(root, AbstractButton.class, x -> label.equals(x.getText() == null ? null : x.getText().trim())
				|| label.equals(x.getToolTipText()));
		if (b == null) {
			throw new AssertionError("no button " + label);
		}
		return b;
	}

	/** An item of the window's menu bar: menu text, then item text; fails if none. */
	public static JMenuItem menuItem(MainWindow window, String menu, String item) {
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
			JMenu m = window.getJMenuBar().getMenu(i);
			if (m != null && menu.equals(m.getText())) {
				for (int j = 0; j < m.getItemCount(); j++) {
					if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
						return m.getItem(j);
					}
				}
			}
		}
		throw new AssertionError("no menu item " + menu + " > " + item);
	}

	/**
	 * Picks a menu item as the user does: the menu is populated, then the enabled item clicked, at once
	 * (wait) or later on the event thread (when it shows a modal dialog).
	 */
	public static void click(AbstractLogMenu menu, String text, boolean wait) throws Exception {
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

	/** Waits (30 s at most) for a showing dialog of a type that passes the test, and returns it. */
	public static <T extends JDialog> T dialog(Class<T> type, Predicate<? super T> which) throws Exception {
		AtomicReference<T> found = new AtomicReference<>();
		waitFor(() -> {
			dialogs().stream().filter(type::isInstance).map(type::cast).filter(which).findFirst().ifPresent(found::set);
			return found.get() != null;
		}, 30);
		return found.get();
	}

	/** Waits (30 s at most) for a showing dialog of a type, and returns it. */
	public static <T extends JDialog> T dialog(Class<T> type) throws Exception {
		return dialog(type, d -> true);
	}

	/** Waits (30 s at most) for a showing dialog that passes the test, and returns it. */
	public static JDialog dialog(Predicate<JDialog> which) throws Exception {
		return dialog(JDialog.class, which);
	}

	/** Waits (30 s at most) for a showing dialog with this title, and returns it. */
	public static JDialog dialog(String title) throws Exception {
		return dialog(JDialog.class, d -> title.equals(d.getTitle()));
	}

	public static void closeDialogs() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialogs().forEach(JDialog::dispose));
	}

	public static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + seconds + " s");
			}
			Thread.sleep(100);
		}
	}

	private TestApp() {
	}
}
