/*
 * Action listener that calls findNext on its FindDialog each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {

	private FindDialog dialog;

	ReloadActionListener(FindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.findNext();
	}
}
