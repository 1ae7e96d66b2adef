/*
 * Handles the add action: a new Alert goes to AlertEditor, and only when showDialog returns true
 * is it appended to the table, the table refreshed and the panel marked dirty.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.business.Alert;

final class AlertAddListener implements ActionListener {
    
	private AlertPanel panel = null;
	
	AlertAddListener(AlertPanel panel) {
	    this.panel = panel;
	}

    @Override
    public final void actionPerformed(ActionEvent evt) {
        Alert alert = new Alert();
        AlertEditor editor = new AlertEditor(panel.parent, alert, null);
        if(editor.showDialog()) {
        	panel.alertTable.addEntry(alert);
        	panel.alertTable.refresh();
            panel.dirty = true;
        }
    }
}
