/*
 * Mouse listener that calls the table listener's onDoubleClick only on a left-button double click;
 * all other clicks are ignored.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FilterTableDoubleClickListener extends MouseAdapter {
	private FilterTable table ;
	
	FilterTableDoubleClickListener( FilterTable t) {
		table = t;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				table.listener.onDoubleClick() ;
			}
		}
	}
}
