/*
 * Attached only to the None radio. When None is deselected, because a sudo mode was chosen, every
 * user, option and path widget is enabled; when None is selected, they are all disabled.
 * Validation then reruns so that the OK button and field colours match the new mode.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SubstitutionModeListener
		implements ItemListener {
	private SftpSudoDialog dialog;

	SubstitutionModeListener(SftpSudoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		boolean enabled = e.getStateChange() == ItemEvent.DESELECTED;
		dialog.newUserLabel.setEnabled(enabled);
		dialog.userField.setEnabled(enabled);
		dialog.providePasswordCheck.setEnabled(enabled);
		dialog.simulateLoginCheck.setEnabled(enabled);
		dialog.passwordHint.setEnabled(enabled);
		dialog.loginHint.setEnabled(enabled);
		dialog.sftpPathLabel.setEnabled(enabled);
		dialog.serverCombo.setEnabled(enabled);
		dialog.serverCombo.getEditor().getEditorComponent().setEnabled(
				enabled);
		dialog.pathHint.setEnabled(enabled);
		dialog.updateFieldStates();
	}
}
