/*
 * Duplicates the selected IDE plugin of the dialog's table. The clone's IDE is renamed with a
 * "Copy of " prefix, inserted directly below the original, and becomes the selection.
 */
package unnamed;

import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.business.IdeEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DuplicateIdeListener implements ActionListener {
    private IdePluginsDialog dialog;

    DuplicateIdeListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void actionPerformed(final ActionEvent e) {
        final EditorLink parent = dialog.table.getSelectedParser();
        // With no selection there is nothing to copy.
        if (parent == null)
            return;

        final EditorLink copy = (EditorLink) parent.clone();
        IdeEntry entry = copy.getIde();
        entry.setName(new StringBuilder("Copy of ").append(copy.getIde().getName()).toString());

        // Insert the copy after the selected entry.
        final int newPos = dialog.table.getSelectedRow() + 1;
        // The copy goes at the selected row plus one. A selection at row 2 puts the copy at row 3,
        // which is then selected.
        dialog.table.insertParser(copy, newPos);
        dialog.table.updateColumnWidths();

        // Select the duplicated entry.
        dialog.table.getSelectionModel().setSelectionInterval(newPos, newPos);
    }
}
