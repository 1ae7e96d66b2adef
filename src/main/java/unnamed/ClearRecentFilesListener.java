/*
 * Flush-button handler that empties the recent-files list in AppConfig at once, then rebuilds the
 * main window's recent-files menu to match.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearRecentFilesListener implements ActionListener {
	private AdvancedOptionsDialog dialog;
	ClearRecentFilesListener(AdvancedOptionsDialog dialog) {
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e) {
		com.tortaria.logmx.AppConfig.getRecentFiles().clear();
		MainWindow.getInstance().getFileMenu().rebuildRecentMenu();
	}
}
