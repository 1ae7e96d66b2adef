/*
 * Edits the alert selected in the alerts dialog in place through the alert editor, then redraws
 * the table if the editor reports a change.
 */
package unnamed;

import com.tortaria.logmx.business.Alert;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditAlertListener implements ActionListener {
    private ViewModel config;
    private AlertsDialog alertsDialog;

    EditAlertListener(AlertsDialog alertsDialog, ViewModel config) {
        this.alertsDialog = alertsDialog;
        this.config = config;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final Alert alert = alertsDialog.table.getSelectedEntry();
        // With no row selected there is nothing to edit, so the action does nothing.
        if (alert == null) {
            return;
        }
        // The editor works directly on the table's Alert object; no copy is made here.
        AlertEditor editor = new AlertEditor(alertsDialog, alert, config);
        final boolean edited = editor.showDialog();
        if (edited) {
            alertsDialog.table.refresh();
        }
    }

}
