/*
 * OK listener for AdvancedOptionsDialog that sets its confirmed flag to true and then disposes the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AdvancedOptionsOkListener implements ActionListener {
	private AdvancedOptionsDialog dialog;
	AdvancedOptionsOkListener(AdvancedOptionsDialog dialog) {
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = true;
		dialog.dispose();
	}
}
