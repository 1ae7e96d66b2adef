/*
 * Re-checks the alert rate when either combo changes, acting only on SELECTED events so the
 * DESELECTED event for the old item does not warn again.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlertItemListener implements ItemListener {
    
    private AlertPanel panel = null;
    
    AlertItemListener(AlertPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent event) {
        
        if(event.getStateChange() == ItemEvent.SELECTED)
            panel.warnIfTooFrequent();
    }
}
