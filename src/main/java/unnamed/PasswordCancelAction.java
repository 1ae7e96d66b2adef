package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel button (and Escape key) of the password prompt.
 */
@SuppressWarnings("serial")
final class PasswordCancelAction extends AbstractAction {

	private PasswordDialog dialog;

	PasswordCancelAction(PasswordDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.cancelled = true;
		dialog.dispose();
	}
}
