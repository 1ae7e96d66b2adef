/*
 * Refreshes the dialog's move buttons whenever the field table's selection changes.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class FieldSelectionListener implements ListSelectionListener {
    
    private FieldSettingsDialog dialog = null ;
    
    FieldSelectionListener( FieldTable table , FieldSettingsDialog dialog )
    {
        this.dialog = dialog ;
    }
    
    @Override
    public final void valueChanged( ListSelectionEvent e ) 
    {
		// Skips the intermediate events sent while a selection is still being adjusted, so buttons
		// update once per final selection.
		if( ! e.getValueIsAdjusting() ) 
			dialog.updateButtons() ;
	}

}
