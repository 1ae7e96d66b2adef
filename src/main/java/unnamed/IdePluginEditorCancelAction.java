/*
 * Cancels the IDE plugin editor dialog: it clears the dialog's confirmed flag, then disposes the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class IdePluginEditorCancelAction extends AbstractAction {
    private IdePluginEditor dialog;

    IdePluginEditorCancelAction(IdePluginEditor dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
