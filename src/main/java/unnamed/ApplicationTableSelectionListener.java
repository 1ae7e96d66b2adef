/*
 * Selection listener that asks the ApplicationTable's listener to refresh its state once a
 * selection change is complete.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ApplicationTableSelectionListener implements ListSelectionListener {
	private ApplicationTable table;

	ApplicationTableSelectionListener(ApplicationTable table) {
		this.table = table;
	}

	public final void valueChanged(ListSelectionEvent e) {
		// Adjusting events arrive while the selection is still changing; skipping them gives one
		// refresh for each finished change.
		if (e.getValueIsAdjusting()) {
			return;
		}
		this.table.listener.refreshState();
	}
}
