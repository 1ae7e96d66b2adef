/*
 * Moves the selected application one row up by calling the dialog's moveSelected with -1.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class MoveUpAction extends AbstractAction {
	private ExternalAppsDialog dialog;

	MoveUpAction(ExternalAppsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.moveSelected(-1);
	}
}
