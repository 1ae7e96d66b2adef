/*
 * Calls refresh on the FilterTable's listener on every mouse drag event over the table.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class FilterTableDragListener extends MouseMotionAdapter {
	private FilterTable table ;
	
	FilterTableDragListener( FilterTable t) {
		table = t ;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		table.listener.refresh() ;
	}
}
