/*
 * OK handler of the alert editor: finish(false) copies the trimmed fields into the alert and
 * closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AlertOkListener implements ActionListener {

	private AlertEditorDialog h;
	AlertOkListener(AlertEditorDialog alertEditorDialog) {
		h = alertEditorDialog;
	}

	public final void actionPerformed(ActionEvent e) {
		h.finish(false);
	}
}
