package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class IdePluginsCancelAction extends AbstractAction {
    private IdePluginsDialog dialog;

    // ========================================================================
    // Actions
    // ========================================================================
    /** The action that is triggered by the Cancel button or the escape key. */
    IdePluginsCancelAction(IdePluginsDialog dialog, String string) {
        super(string);

        this.dialog = dialog;
    }

    @Override public final void actionPerformed(final ActionEvent e) {
        dialog.confirmed = false;
        dialog.dispose();
    }
}
