/*
 * Moves the selected manager one row up or down in ManagerListPanel's table; the source button
 * picks an offset of -1 or +1, the entry is removed and reinserted at the new index, and
 * selection, scrolling and managersChanged follow.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

// Action to move manager up/down
final class ManagerMoveListener implements ActionListener {
    
    private ManagerListPanel owner = null;
    
    ManagerMoveListener(ManagerListPanel owner) {this.owner = owner;}

    @Override
    public final void 
    actionPerformed(ActionEvent actionEvent) {
        
        int row    = owner.managerTable.getSelectedRow();
        int newRow = row + ((actionEvent.getSource() == owner.moveUpButton) ? -1 : 1);
        List rows = owner.managerTable.getEntries();
        // Remove, then add: moving row 1 down in [a,b,c] gives [a,c], then [a,c,b].
        rows.add(newRow, rows.remove(row));
        owner.managerTable.refreshTable();
        owner.managerTable.getSelectionModel().setSelectionInterval(newRow, newRow);
        owner.managerTable.scrollRectToVisible(owner.managerTable.getCellRect(newRow, 0, false));
        owner.managersChanged = true;
    }       
}
