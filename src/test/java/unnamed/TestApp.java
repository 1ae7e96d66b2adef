package unnamed;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.tortaria.logmx.LogMX;

/**
 * Starts the program once per test JVM through its start class (GUI mode, no file, no wizard,
 * no update check) and drives its main window as the menus do.
 */
public final class TestApp {

	public static final Path WORK = Paths.get("target", "test-work").toAbsolutePath();

	private static boolean started = false;

	public static synchronized MainWindow start() throws Exception {
		if (!started) {
			Files.createDirectories(WORK);
			Path config = WORK.resolve("logmx.properties");
			Files.writeString(config, "displayWizardAtStartup=false\ncheckForNewVersion=false\nconfirmExit=false\n");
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
				&& last(window).isLoaded(), 60);
		return last(window);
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
	public static String text(java.awt.Container root) {
		StringBuilder sb = new StringBuilder();
		for (java.awt.Component c : root.getComponents()) {
			if (c instanceof javax.swing.JLabel) {
				sb.append(((javax.swing.JLabel) c).getText()).append('\n');
			} else if (c instanceof javax.swing.text.JTextComponent) {
				sb.append(((javax.swing.text.JTextComponent) c).getText()).append('\n');
			}
			if (c instanceof java.awt.Container) {
				sb.append(text((java.awt.Container) c));
			}
		}
		return sb.toString();
	}

	/** The first button (depth first) showing this text. */
	public static javax.swing.AbstractButton button(java.awt.Container root, String text) {
		for (java.awt.Component c : root.getComponents()) {
			if (c instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) c).getText())) {
				return (javax.swing.AbstractButton) c;
			}
			if (c instanceof java.awt.Container) {
				javax.swing.AbstractButton b = button((java.awt.Container) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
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
