/*
 * Cancel action for AdvancedOptionsDialog that clears its confirmed flag and then disposes it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AdvancedOptionsCancelAction extends AbstractAction {
	private AdvancedOptionsDialog dialog;
	AdvancedOptionsCancelAction(AdvancedOptionsDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e) {
		// The flag is cleared before dispose so code reading it after the dialog closes sees a
		// cancel.
		dialog.confirmed = false;
		dialog.dispose();
	}
}
