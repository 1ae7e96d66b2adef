/*
 * Opens the toolbar customizer through the main window's file controller when the button is
 * clicked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarCustomizeListener implements ActionListener {
	
	/**
	 * The panel argument is not kept.
	 */
	ToolbarCustomizeListener(EntriesOptionsPanel entriesOptionsPanel) {}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainWindow.getInstance().getFileController().customizeToolbar();
	}
}
