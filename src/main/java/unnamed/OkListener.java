/*
 * OK button action: closes the alerts dialog as confirmed, which stores the marked alerts as the
 * result of showAlerts.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {
    private AlertsDialog alertsDialog;

    OkListener(AlertsDialog alertsDialog) {
        this.alertsDialog = alertsDialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        alertsDialog.close(false);
    }

}
