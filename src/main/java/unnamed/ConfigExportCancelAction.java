/*
 * Cancel action for ConfigExportDialog that clears accepted and then disposes the dialog, which
 * makes showDialog return null.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class ConfigExportCancelAction extends AbstractAction {

    private ConfigExportDialog dialog;

    ConfigExportCancelAction(ConfigExportDialog dialog, String text) {
        super(text);
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.accepted = false;
        dialog.dispose();
    }
}
