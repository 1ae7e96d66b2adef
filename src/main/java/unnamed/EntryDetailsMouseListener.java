/*
 * Double-clicking the toolbar toggles the details area: if it is maximized the layout is restored,
 * otherwise it is maximized, through the main window's file controller.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EntryDetailsMouseListener extends MouseAdapter {
	private EntryDetailsPanel data = null;

	EntryDetailsMouseListener(
			EntryDetailsToolbar toolbar,
			EntryDetailsPanel data) {
		super();
		this.data = data;
	}

	public final void mouseClicked(MouseEvent event) {
		// Single, triple and further clicks are ignored.
		if (event.getClickCount() != 2) {
			return;
		}

		if (data.isDetailsMaximized()) {
			MainWindow.getInstance().getFileController().restoreDetailsLayout();
		}
		else {
			MainWindow.getInstance().getFileController().maximizeDetails();
		}
	}
}
