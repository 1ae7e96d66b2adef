/*
 * Action that edits the selected application by delegating entirely to the dialog's editSelected.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class EditAppAction extends AbstractAction {
	private ExternalAppsDialog dialog;

	EditAppAction(ExternalAppsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.editSelected();
	}
}
