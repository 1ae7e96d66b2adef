/*
 * Closes the find dialog for both the Close button and Escape, clearing searchText before
 * disposing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DetailsFindCloseAction extends AbstractAction {
	private DetailsFindDialog dialog = null;
	
	DetailsFindCloseAction(DetailsFindDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		// Clear the search text.
		dialog.searchText = null;
		
		dialog.dispose();
	}
}
