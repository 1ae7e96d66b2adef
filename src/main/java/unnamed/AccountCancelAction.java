package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel button (and Escape key) of the user account dialog: nothing is saved.
 */
@SuppressWarnings("serial")
final class AccountCancelAction extends AbstractAction {

	private UserAccountDialog dialog;

	AccountCancelAction(UserAccountDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose();
	}
}
