/*
 * Passes focus loss from the calendar's combo boxes to a FocusLostTask queued with invokeLater, so
 * the check of where focus went runs after the current focus event is handled.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingUtilities;

final class FocusDelegate extends FocusAdapter {
	FocusDelegate(CalendarPanel owner, FocusListener delegate) {
		super();
		this.owner = owner;
		this.listener = delegate;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		SwingUtilities.invokeLater(new FocusLostTask(this, event));
	}

	final FocusListener listener;

	final CalendarPanel owner;
}
