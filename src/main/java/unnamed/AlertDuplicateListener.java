/*
 * Handles the duplicate action: clones the selected alert, prefixes its name with "Copy of ",
 * inserts it below the selection, selects it and marks the panel dirty; with no selection nothing
 * happens.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.business.Alert;

final class AlertDuplicateListener implements ActionListener {
    
	private AlertPanel panel = null;
	
	AlertDuplicateListener(AlertPanel panel) {
	    this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
        Alert alert = panel.alertTable.getSelectedEntry();
        if(alert == null) {return;}
        Alert copy = (Alert)alert.clone();
        copy.alertName = "Copy of "+copy.alertName;
        // One past the selection, e.g. a selected row 2 puts the copy at row 3 and shifts later
        // rows down.
        int row = panel.alertTable.getSelectedRow()+1;
        
        // Add new row after selected row
        panel.alertTable.insertEntry(copy, row);
        panel.alertTable.refresh();
        
        // Select newly added row
        panel.alertTable.getSelectionModel().setSelectionInterval(row, row);
        panel.dirty = true;
    }
}
