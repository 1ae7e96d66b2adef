/*
 * Handles the edit action by opening AlertEditor on the selected entry itself; the entry is not
 * re-added, so a true result from showDialog only leads to a table refresh and the dirty flag.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.business.Alert;

final class AlertEditListener implements ActionListener {
    
	private AlertPanel panel = null;
	
	AlertEditListener(AlertPanel panel) {
	    this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt ) {
        
        Alert alert = panel.alertTable.getSelectedEntry();
        if(alert == null) {return;}
        AlertEditor editor = new AlertEditor(panel.parent, alert, null);
        if(editor.showDialog()) {
        	panel.alertTable.refresh();
            panel.dirty = true;
        }
    }
}
