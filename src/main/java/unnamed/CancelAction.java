/*
 * Cancel behaviour used by both the Cancel button and the Escape binding: clearing confirmed
 * before dispose makes editSettings return null.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class CancelAction
		extends AbstractAction {
	private SftpSudoDialog dialog;

	CancelAction(SftpSudoDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose();
	}
}
