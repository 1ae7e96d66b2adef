/*
 * Removes the selected rows from the merge panel's file table and refreshes the table. It then
 * lets the owning options panel update its buttons for the shorter list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveFileListener implements ActionListener {

    private MergePanel mergePanel;

    RemoveFileListener(MergePanel w) {
        mergePanel = w;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        mergePanel.fileTable.removeSelected();
        mergePanel.fileTable.refresh();
        mergePanel.owner.updateButtons();
    }
}
