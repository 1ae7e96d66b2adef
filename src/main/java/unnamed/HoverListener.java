/*
 * Highlights a range label while the mouse is over it: opaque with the toolbar hover color on
 * enter, transparent again on exit. A click passes the label's date range to the panel's listener
 * first, and only then hides the panel.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

final class HoverListener extends MouseAdapter
{
	private RangeLabel target;
	
	HoverListener(RangeLabel label, DateRangePanel p)
	{
		super();
		target = label;
	}
	
	@Override public final void mouseExited(MouseEvent e)
	{
		target.setBackground(DateRangePanel.backgroundColor);
		target.setOpaque(false);
		target.repaint();
	}
	
	@Override public final void mouseEntered(MouseEvent e)
	{
		target.setBackground(ToolbarButton.HOVER_BACKGROUND);
		target.setOpaque(true);
		target.repaint();
	}
	
	@Override public final void mouseClicked(MouseEvent e)
	{
		Date[] dates = target.createRange().getDates();
		target.panel.listener.accept(dates);
		target.panel.hidePanel();
	}
}
