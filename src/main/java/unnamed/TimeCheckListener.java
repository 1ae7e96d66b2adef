/*
 * Calls the time panel's refresh whenever the check box is checked or unchecked, including changes
 * made through setCheckedSilently.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TimeCheckListener implements ItemListener
{

    private TimeFieldsPanel panel ;
    
    TimeCheckListener( TimeFieldsPanel panel )
    {
        this.panel = panel ;
    }
    
    @Override
    public final void itemStateChanged( ItemEvent ie )
    {
        panel.refresh() ;
    }
    
}
