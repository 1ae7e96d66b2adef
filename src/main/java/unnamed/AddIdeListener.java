/*
 * Handles the add button of the IDE plugins dialog: a new, empty EditorLink is edited in an
 * IdePluginEditor and then appended to the dialog's table.
 */
package unnamed;

import com.tortaria.logmx.business.EditorLink;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddIdeListener implements ActionListener {
    private IdePluginsDialog dialog;

    AddIdeListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void actionPerformed(final ActionEvent e) {
        final IdePluginEditor pe = new IdePluginEditor(dialog);
        final EditorLink plugin = new EditorLink();
        // The entry is added only when edit returns true; otherwise it is dropped.
        if (pe.edit(plugin)) {
            dialog.table.addParser(plugin);
            dialog.table.updateColumnWidths();
        }
    }
}
