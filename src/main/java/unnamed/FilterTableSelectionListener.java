/*
 * Calls refresh on the FilterTable's listener once a selection change settles, skipping events
 * that are still adjusting, such as those during a drag.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class FilterTableSelectionListener implements ListSelectionListener {
	private FilterTable table ;
	
	FilterTableSelectionListener( FilterTable t) {
		table = t ;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			table.listener.refresh() ;
		}
	}
}
