package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class UrlSelectionListener implements ListSelectionListener {

	private UrlTable table;
	
	UrlSelectionListener(UrlTable table) {
		this.table = table;
	}

	/**
	 * 
	 * Handle selection changes
	 * 
	 * @param evt
	 */
	@Override
	public void valueChanged(ListSelectionEvent evt) {

		// If the user is still moving the selection
		// we don't touch this false event yet!
		if (!evt.getValueIsAdjusting()) {
			table.filePanel.updateButtonStates();
		}
	}	
}
