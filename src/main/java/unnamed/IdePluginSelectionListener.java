/*
 * Refreshes the IDE plugins dialog's button states when the table selection changes.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class IdePluginSelectionListener implements ListSelectionListener {
    private IdePluginsDialog dialog;

    IdePluginSelectionListener(IdePluginTable parent, IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    public final void valueChanged(ListSelectionEvent e) {
        // Skips the interim events fired while a selection is still being adjusted, so the update
        // runs once per finished change.
        if (!e.getValueIsAdjusting()) {
            this.dialog.updateButtonStates();
        }

    }
}
