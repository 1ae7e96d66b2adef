/*
 * Moves the selected field one row up or down for both move buttons, depending on which one fired.
 * It then redisplays the table and keeps the moved row selected and visible.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

final class MoveFieldListener implements ActionListener {

    private FieldSettingsDialog dialog = null ;
    
    MoveFieldListener( FieldSettingsDialog dialog )
    {
        this.dialog = dialog ;
    }
    
    @Override
    public final void actionPerformed( ActionEvent ae )
    {
        int selected = dialog.table.getSelectedRow() ;
        int newSelected = selected + ( ae.getSource() == dialog.moveBeforeButton ? -1 : 1 ) ;
        
        List< ExportRow > rows = dialog.table.getRows() ;
        // Removing and reinserting shifts the row. For [A, B, C] with row 1 selected, moving after
        // gives [A, C, B] and moving before gives [B, A, C]. updateButtons keeps the target index
        // inside the list.
        rows.add( newSelected , rows.remove( selected ) ) ;
        
        dialog.table.refreshColumns() ;
        
        dialog.table.getSelectionModel().setSelectionInterval( 
                newSelected , newSelected ) ;
        dialog.table.scrollRectToVisible( 
                dialog.table.getCellRect( newSelected , 0 , false ) ) ;
        
    }
}
