/*
 * Mouse motion listener for the calendar's close button: inside the top-right zone it sets the
 * default cursor, a "Close calendar" tooltip and the hot icon; elsewhere it sets the move cursor,
 * no tooltip and the plain icon.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

import com.tortaria.logmx.util.gui.GuiUtils;

final class CalendarCloseHoverListener extends MouseMotionAdapter {
	CalendarCloseHoverListener(CalendarPanel parentPanel, JPanel panel) {
		this.owner = parentPanel;
		this.panel = panel;
	}

	@Override
	public final void mouseMoved(MouseEvent e) {
		// The zone reaches 14 pixels in from the right edge, so with a width of 200 any x from 186
		// with y up to 12 counts; while hasFocusListener is set the plain state is always used.
		if (!this.owner.hasFocusListener && e.getPoint().x >= this.owner.getWidth() - 12 - 2 && e.getPoint().y <= 12) {
			this.panel.setCursor(GuiUtils.DEFAULT_CURSOR);
			this.panel.setToolTipText("Close calendar");
			this.owner.buttonImage = GuiUtils.CLOSE_HOT_ICON.getImage();
		}
		else {
			this.panel.setCursor(GuiUtils.MOVE_CURSOR);
			this.panel.setToolTipText(null);
			this.owner.buttonImage = GuiUtils.CLOSE_ICON.getImage();
		}
		
		// Repaints so the changed button image is drawn.
		this.panel.repaint();
	}

	private CalendarPanel owner = null;
	private JPanel panel = null;
}
