/*
 * Confirms the field dialog when OK is pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FieldOkListener implements ActionListener {
	
	private FieldDialog dialog;

	FieldOkListener(FieldDialog _dialog) {
		dialog=_dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// The flag must be set before `dispose`, because disposing lets `edit` resume and read it.
		dialog.confirmed=true;
		dialog.dispose();
	}
}
