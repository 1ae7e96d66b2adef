/*
 * Close action for HealthReportDialog, also bound to Escape; it disposes the dialog, which also
 * ends the modal setVisible call in showReport.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles a click on 'Close' button.
 */
final class HealthReportCloseAction extends AbstractAction {

	private HealthReportDialog dialog = null;

	HealthReportCloseAction(final HealthReportDialog _dialog, String title) {
		super(title);
		this.dialog = _dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
