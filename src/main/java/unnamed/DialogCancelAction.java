/*
 * Closes the applications dialog as cancelled. confirmed is cleared before hiding, so showDialog,
 * which resumes once the modal dialog hides, discards the edits.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class DialogCancelAction extends AbstractAction {
	private ExternalAppsDialog dialog;

	DialogCancelAction(ExternalAppsDialog dialog, String text) {
		super(text);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.confirmed = false;
		this.dialog.setVisible(false);
	}
}
