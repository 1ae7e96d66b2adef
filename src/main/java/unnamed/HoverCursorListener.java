/*
 * Updates the cursor and tool tip of a file text field as the mouse moves. It also keeps the
 * field's hovered flag in step with whether the pointer is over the bookmark icon.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import com.tortaria.logmx.util.gui.GuiUtils;

final class HoverCursorListener extends MouseMotionAdapter
{
	private FileDragTextField owner = null;
	
	HoverCursorListener(FileDragTextField owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public final void mouseMoved(MouseEvent e)
	{
		// The icon zone is the rightmost 22 pixels: at width 200, any x above 178 counts as on the
		// bookmark. The leftmost 16 pixels act as the drag handle.
		boolean onBookmark = e.getX() > owner.getWidth() - 22;
		if (e.getX() < 16)
		{
			owner.setCursor(GuiUtils.BOX_HAND_CURSOR);
			owner.setToolTipText("Drag'n'Drop file");
		}
		else if (onBookmark)
		{
			owner.setCursor(GuiUtils.DEFAULT_CURSOR);
		}
		else
		{
			owner.setCursor(GuiUtils.TEXT_CURSOR);
			owner.setToolTipText(null);
		}
		// The tool tip and repaint change only when the pointer enters or leaves the icon zone,
		// not on every move.
		if (onBookmark != owner.hovered)
		{
			// Change to 'hover' state
			owner.hovered = onBookmark;
			if (owner.hovered)
			{
				owner.setToolTipText(owner.bookmarked ? "File is bookmarked" : "Bookmark file");
			}
			else
			{
				owner.setToolTipText(null);
			}
			owner.repaint();
		}
	}
}
