/*
 * Runs the dialog's restoreDefaults when the defaults button is clicked. The config changes only
 * if the dialog is then confirmed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreDefaultsListener implements ActionListener {
    private IdePluginsDialog dialog;

    RestoreDefaultsListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void actionPerformed(final ActionEvent event) {
        this.dialog.restoreDefaults();
    }
}
