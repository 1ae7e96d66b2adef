package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.util.DialogUtils;

final class AlertDeleteListener implements ActionListener {
    
	private AlertPanel panel = null;
	
	AlertDeleteListener(AlertPanel panel) {
	    this.panel = panel;
	}
	
    @Override
    public final void actionPerformed(ActionEvent evt) {
        
        Alert alert = panel.alertTable.getSelectedEntry();
        if(alert == null) {return;}
        String base = "Remove this alert?";
        
        // Check if alert is used by a currently open file so that we can warn the user
        List<ViewModel> openFiles = AlertProcessor.getAlertsFor(alert);
        if(!openFiles.isEmpty()) {
            String others = "";
            Iterator<ViewModel> l = openFiles.iterator();
            while(l.hasNext())
                others += l.next().getName()+"\n";
            base = "This alert is currently active for the following opened file(s):\n\n"+others+"\n"
            +"Deleting this alert will make them unavailable for these files.\n"+base;
        }
        
        
        // Confirm before deleting
        if(DialogUtils.askQuestion(base, panel.parent) == 0) {
            panel.alertTable.removeSelected();
            panel.alertTable.refresh();
            panel.dirty = true;
            
            // If removed alert was used by open files, make a note about it
            if(!openFiles.isEmpty()) panel.removedAlerts.add(alert);
        }
    }
}
