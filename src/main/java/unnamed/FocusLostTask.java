/*
 * Runs after focus loss and does nothing if focus is still inside the calendar. Otherwise it hides
 * the calendar when no listener was given, or passes the original event to that listener.
 */
package unnamed;

import java.awt.event.FocusEvent;

final class FocusLostTask implements Runnable {
	FocusLostTask(FocusDelegate p, FocusEvent event) {
		this.owner = p;
		this.event = event;
	}
	
	@Override
	public final void run() {
		if (this.owner.owner.hasFocusWithin()) {
			return;
		}

		if (this.owner.listener == null) {
			this.owner.owner.hideCalendar();
		}
		else {
			this.owner.listener.focusLost(event);
		}
	}
	
	private FocusEvent event = null;
	private FocusDelegate owner = null;
}
