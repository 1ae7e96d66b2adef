/*
 * Cancels the field dialog, whether from its Cancel button or from the Escape key.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FieldCancelAction extends AbstractAction {
	
	private FieldDialog dialog;

	FieldCancelAction(FieldDialog _dialog,String name) {
		super(name);
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Clearing the flag makes `edit` return null.
		dialog.confirmed=false;
		dialog.dispose();
	}
}
