/*
 * Deletes the selected rows from the editor's string list, then selects the row at the first
 * removed position, or the new last row if that position is past the end.
 */
package unnamed;

import java.util.List;

final class RemoveRowsTask implements Runnable {

    private FilterStateEditor owner;

    RemoveRowsTask(FilterStateEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int[] selectedRows;
        if ((selectedRows = owner.table.getSelectedRows()) != null && selectedRows.length > 0) {
            int minRow = selectedRows[0];
            List values = owner.model.getValues();
            // Removing from the highest index down keeps the lower indexes valid; going upward
            // would shift them after each removal.
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                values.remove(selectedRows[i]);
            }
            owner.model.fireTableDataChanged();
            // If rows 3 and 4 of five are removed, three remain, so selection moves to row 2.
            int selectRow = Math.min(minRow, values.size() - 1);
            owner.table.getSelectionModel().setSelectionInterval(selectRow, selectRow);
            owner.table.repaint();
        }
    }
}
