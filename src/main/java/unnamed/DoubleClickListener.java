/*
 * Forwards a double click of the left mouse button on the application table to the host's
 * openSelected; every other click is ignored.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener extends MouseAdapter {
	private ApplicationTable table;

	DoubleClickListener(ApplicationTable table) {
		super();
		this.table = table;
	}

	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
			this.table.listener.openSelected();
		}
	}
}
