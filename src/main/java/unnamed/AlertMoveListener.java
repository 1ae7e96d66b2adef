/*
 * Moves the selected alert one row in the list; the source button sets the offset, and selection
 * and scrolling follow the moved row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

final class AlertMoveListener implements ActionListener {
    
	private AlertPanel panel = null;
	
	AlertMoveListener(AlertPanel panel) {
	    this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
        
        int row    = panel.alertTable.getSelectedRow();
        int newRow = row + ((evt.getSource() == panel.moveUpButton)?-1 : 1);
        List rows = panel.alertTable.getEntries();
        // Removal comes first and the index still lands right: moving c down in [a,b,c,d] removes
        // it to give [a,b,d], then inserts at 3 for [a,b,d,c].
        rows.add(newRow, rows.remove(row));
        panel.alertTable.refresh();
        panel.alertTable.getSelectionModel().setSelectionInterval(newRow, newRow);
        panel.alertTable.scrollRectToVisible(panel.alertTable.getCellRect(newRow, 0, false));
        panel.dirty = true;
    }
}
