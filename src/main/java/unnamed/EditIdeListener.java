/*
 * Forwards the edit button's action to the dialog's editSelectedIde.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditIdeListener implements ActionListener {
    private IdePluginsDialog dialog;

    EditIdeListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void actionPerformed(final ActionEvent e) {
        dialog.editSelectedIde();
    }
}
