/*
 * Rebuilds the shared AppConfig.entryDetailsFields list from the checked rows of the dialog's
 * table, keeping the table's order, and then closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.AppConfig;

final class FieldSettingsOkAction implements ActionListener {
    
    private FieldSettingsDialog dialog = null ;
    
    FieldSettingsOkAction( FieldSettingsDialog dialog )
    {
        this.dialog = dialog ;
    }
    
    @Override
    final public void actionPerformed( ActionEvent ae ) 
    {
        // Cleared first so unchecked fields are dropped. If no row is checked, the list ends up
        // empty.
        AppConfig.entryDetailsFields.clear() ;
        for( ExportRow row : dialog.table.getRows() )
            if( row.selected )
                AppConfig.entryDetailsFields.add( row.logField ) ;
        dialog.dispose() ;
    }

}
