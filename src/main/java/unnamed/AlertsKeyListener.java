/*
 * Keyboard shortcuts for the alerts table: Escape cancels the dialog and Enter acts as the OK
 * button.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AlertsKeyListener extends KeyAdapter {
    private AlertsDialog alertsDialog;

    AlertsKeyListener(AlertsDialog alertsDialog) {
        this.alertsDialog = alertsDialog;
    }

    @Override
    public final void keyPressed(final KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // A cancelled close records no selection, so showAlerts returns null.
            alertsDialog.close(true);
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Equivalent to hitting 'Ok'
            alertsDialog.okButton.doClick();
        }
    }
}
