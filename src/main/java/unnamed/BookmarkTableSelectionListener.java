package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class BookmarkTableSelectionListener implements ListSelectionListener {
	
	private BookmarkTable table;
	
	BookmarkTableSelectionListener(BookmarkTable table) {
		this.table = table;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		// Done selecting/not selecting (as opposed to pressed but not released
		// yet)
		if (!e.getValueIsAdjusting()) {
			this.table.listener.onSelectionChanged();
		}
	}
	
}
