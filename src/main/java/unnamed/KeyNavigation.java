/*
 * Key handler for the calendar's combo boxes and time fields: Enter commits the highlighted day,
 * Escape hides the calendar, and other keys are ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyNavigation extends KeyAdapter {

	KeyNavigation(CalendarPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			this.owner.commitSelection();
		}
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.owner.hideCalendar();
		}
	}
	
	private CalendarPanel owner = null;
}
