/*
 * Mouse motion listener that reports a selection change to the BookmarkTable's listener on every
 * drag event.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class BookmarkTableDragListener extends MouseMotionAdapter {

	private BookmarkTable table;
	
	BookmarkTableDragListener(BookmarkTable table) {
		this.table = table;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		this.table.listener.onSelectionChanged();
	}

}
