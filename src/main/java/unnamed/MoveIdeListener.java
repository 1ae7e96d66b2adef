/*
 * Moves the selected IDE plugin one row up or down in the dialog's table, then keeps it selected
 * and scrolls it into view.
 */
package unnamed;

import com.tortaria.logmx.business.EditorLink;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

final class MoveIdeListener implements ActionListener {
    private IdePluginsDialog dialog;

    MoveIdeListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void actionPerformed(final ActionEvent e) {
        final int selectionIndex = dialog.table.getSelectedRow();
        // Up subtracts one and down adds one. The dialog enables these buttons only for a single
        // selection that has room to move, which keeps the new index in range.
        final int newIndex = selectionIndex + (e.getSource() == dialog.moveUpButton ? -1 : 1);

        final List<EditorLink> plugins = dialog.table.getParsers();
        // The entry is removed, then inserted. Moving row 1 down in a 3-row list removes it,
        // leaving 2 entries, and inserts it at index 2, the end.
        plugins.add(newIndex, plugins.remove(selectionIndex));
        dialog.table.updateColumnWidths();

        dialog.table.getSelectionModel().setSelectionInterval(newIndex, newIndex);
        dialog.table.scrollRectToVisible(dialog.table.getCellRect(newIndex, 0, false));
    }
}
