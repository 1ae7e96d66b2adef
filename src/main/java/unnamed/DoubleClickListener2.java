package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener2 extends MouseAdapter {
	private FilterTable table ;
	
	DoubleClickListener2( FilterTable t) {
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
