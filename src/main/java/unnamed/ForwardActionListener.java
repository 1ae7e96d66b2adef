/*
 * Routes an action to the main window's find-previous action on behalf of a FindDialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardActionListener implements ActionListener {

	private FindDialog dialog;

	ForwardActionListener(FindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The new event has previousButton as its source, id 0 and no command string.
		dialog.mainWindow.getEditMenu().getFindPrevAction().actionPerformed(
			new ActionEvent(dialog.previousButton, 0, null));
	}
}
