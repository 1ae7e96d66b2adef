/*
 * Mouse handling for the bookmark table. A left-button double-click goes to the table's listener.
 * A popup trigger makes sure the row under the pointer is selected, then shows the table's popup
 * menu if one is set. The press and release handlers contain identical logic because Swing
 * platforms differ in which of the two events reports the popup trigger.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseListener extends MouseAdapter {
	
	private BookmarkTable table;
	
	TableMouseListener(BookmarkTable table) {
		this.table = table;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
		// Only the first button with a click count of exactly 2 counts, so triple-clicks and other
		// buttons are ignored.
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
			this.table.listener.onDoubleClick();
		}
	}


	@Override
	public final void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			int rowAtPoint = this.table.rowAtPoint(new Point(e.getX(), e.getY()));
			if (rowAtPoint != -1) {
				int[] selectedRows = this.table.getSelectedRows();
				// The selection is empty...
				boolean outside = (selectedRows.length == 0);
				if (outside == false) {
					outside = true;
					for (int row : selectedRows) {
						if (row == rowAtPoint) {
							outside = false;
							break;
						}
					}
				}
				if (outside) {
					// Select the row
					this.table.setRowSelectionInterval(rowAtPoint, rowAtPoint);
				}
			}
			// The menu also opens over empty table area, where rowAtPoint is -1 and the selection
			// is left unchanged.
			if (this.table.popupMenu != null) {
				this.table.popupMenu.show(this.table, e.getX(), e.getY());
			}
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			int rowAtPoint = this.table.rowAtPoint(new Point(e.getX(), e.getY()));
			if (rowAtPoint != -1) {
				int[] selectedRows = this.table.getSelectedRows();
				// The selection is empty...
				boolean outside = (selectedRows.length == 0);
				if (outside == false) {
					outside = true;
					for (int row : selectedRows) {
						if (row == rowAtPoint) {
							outside = false;
							break;
						}
					}
				}
				if (outside) {
					// Select the row
					this.table.setRowSelectionInterval(rowAtPoint, rowAtPoint);
				}
			}
			if (this.table.popupMenu != null) {
				this.table.popupMenu.show(this.table, e.getX(), e.getY());
			}
		}
	}

}
