package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener2 implements ListSelectionListener {
	private FilterTable table ;
	
	SelectionListener2( FilterTable t) {
		table = t ;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			table.listener.refresh() ;
		}
	}
}
