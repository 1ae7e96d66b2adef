package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener2 extends MouseMotionAdapter {
	private FilterTable table ;
	
	DragListener2( FilterTable t) {
		table = t ;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		table.listener.refresh() ;
	}
}
