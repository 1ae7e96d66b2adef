/*
 * Mouse listener that hides its CalendarPanel when a press lands in the top-right corner, up to 12
 * pixels in from the right and 12 down; with a width of 200 that means x of 188 or more.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CalendarCloseClickListener extends MouseAdapter {
	CalendarCloseClickListener(CalendarPanel p) {
		this.owner = p;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// While hasFocusListener is set, presses never close the calendar.
		if (owner.hasFocusListener) {
			return;
		}
		
		if (e.getPoint().x >= this.owner.getWidth() - 12 && e.getPoint().y <= 12) {
			this.owner.hideCalendar();
		}
	}

	private CalendarPanel owner = null;
}
