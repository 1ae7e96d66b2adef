/*
 * Creates a new alert through the alert editor. When the editor is confirmed, the alert is added
 * both to the global alert list and to the dialog's table.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.Alert;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddAlertListener implements ActionListener {
    private ViewModel config;
    private AlertsDialog alertsDialog;

    AddAlertListener(AlertsDialog alertsDialog, ViewModel config) {
        this.alertsDialog = alertsDialog;
        this.config = config;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // A new alert is edited; nothing is added if the editor
        // is cancelled.
        final Alert alert = new Alert();
        AlertEditor editor = new AlertEditor(alertsDialog, alert, config);
        // Open alert editor
        final boolean added = editor.showDialog();
        if (added) {
            // Setting this flag makes the new alert part of the selection, since
            // AlertsDialog.close returns the entries whose disabled flag is true.
            alert.disabled = true;
            // The global list changes right away, not only when the dialog's OK is pressed.
            AppConfig.alerts.add(alert);
            alertsDialog.table.addEntry(alert);
            alertsDialog.table.refresh();
        }
    }

}
