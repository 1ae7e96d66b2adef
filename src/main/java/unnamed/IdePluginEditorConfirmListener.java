/*
 * Closes the IDE plugin editor dialog as confirmed. It sets the dialog's confirmed flag to true
 * and then disposes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IdePluginEditorConfirmListener implements ActionListener {
    private IdePluginEditor dialog;

    IdePluginEditorConfirmListener(IdePluginEditor dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.confirmed = true;
        this.dialog.dispose();
    }
}
