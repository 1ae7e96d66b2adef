/*
 * Moves the selected application one row down by calling the dialog's moveSelected with +1.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class MoveDownAction extends AbstractAction {
	private ExternalAppsDialog dialog;

	MoveDownAction(ExternalAppsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.moveSelected(+1);
	}
}
