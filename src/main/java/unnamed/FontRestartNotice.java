/*
 * Task that shows an information message, with the main window as parent, advising a restart so
 * the new font applies to all elements.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

final class FontRestartNotice implements Runnable {
	/* package */ FontRestartNotice(PreferencesDialog optionsDialog) {
	}

	public final void run() {
		DialogUtils.showInfo(
				"To apply the new font, it's recommended to restart LogMX.\n" +
				"(most graphical elements now display the new font so that you can see a preview).",
				MainWindow.getInstance()
				);
	}
}
