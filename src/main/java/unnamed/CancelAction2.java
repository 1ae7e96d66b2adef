package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction2 extends AbstractAction {
    private AlertsDialog alertsDialog;

    CancelAction2(AlertsDialog alertsDialog, String cancel) {
        super(cancel);
        this.alertsDialog = alertsDialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        alertsDialog.close(true);
    }
}
