/*
 * Closes the IDE plugins dialog as confirmed: it sets the confirmed flag to true, then disposes
 * the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IdePluginsOkListener implements ActionListener {
    private IdePluginsDialog dialog;

    IdePluginsOkListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void actionPerformed(final ActionEvent e) {
        dialog.confirmed = true;
        dialog.dispose();
    }
}
