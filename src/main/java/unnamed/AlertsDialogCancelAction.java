/*
 * Cancel action for AlertsDialog that calls close(true) on it; the button text is the string given
 * at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AlertsDialogCancelAction extends AbstractAction {
    private AlertsDialog alertsDialog;

    AlertsDialogCancelAction(AlertsDialog alertsDialog, String cancel) {
        super(cancel);
        this.alertsDialog = alertsDialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        alertsDialog.close(true);
    }
}
