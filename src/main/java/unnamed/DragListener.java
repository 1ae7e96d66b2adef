/*
 * Asks the table's host to refresh its state on every mouse drag over the table, since a drag can
 * change the selection.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener extends MouseMotionAdapter {
	private ApplicationTable table;

	DragListener(ApplicationTable table) {
		super();
		this.table = table;
	}

	public final void mouseDragged(MouseEvent e) {
		this.table.listener.refreshState();
	}
}
