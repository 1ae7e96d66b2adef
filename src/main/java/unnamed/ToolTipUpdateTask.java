/*
 * Sets the pane's tooltip to the preview HTML on the event thread. It then sends a synthetic
 * mouse-moved event at the hover point to the shared tooltip manager, so the tooltip appears
 * without the user moving the mouse.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

final class ToolTipUpdateTask implements Runnable
{
	private String text;
	private Point point;
	private SourceLinkMouseHandler owner;
	
	ToolTipUpdateTask(SourceLinkMouseHandler owner, String html, Point p)
	{
		this.owner = owner;
		text = html;
		point = p;
	}
	
	@Override public final void run()
	{
		owner.textPane.setToolTipText(text);
		MouseEvent me = new MouseEvent(
			owner.textPane,
			MouseEvent.MOUSE_MOVED,
			System.currentTimeMillis(),
			0, point.x, point.y,
			0, false);
		ToolTipManager.sharedInstance().mouseMoved(me);
	}
}
