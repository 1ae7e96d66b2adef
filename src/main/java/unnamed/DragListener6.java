package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener6 extends MouseMotionAdapter {

	private BookmarkTable table;
	
	DragListener6(BookmarkTable table) {
		this.table = table;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		this.table.listener.onSelectionChanged();
	}

}
