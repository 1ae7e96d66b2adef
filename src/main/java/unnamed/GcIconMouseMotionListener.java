/*
 * Keeps the GC icon's hover flag in step with the pointer, using the icon bounds from the last
 * GcIconPanel.paint, then repaints.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class GcIconMouseMotionListener extends MouseMotionAdapter {

	private MemoryStatusPanel status;
	
	GcIconMouseMotionListener(MemoryStatusPanel status) {
		this.status = status;
	}

	public final void mouseMoved(MouseEvent e) {
		status.gcPanel.hot = status.gcPanel.isOver(e.getX(), e.getY());
		status.gcPanel.repaint();
	}
}
