/*
 * Refreshes the dialog's move buttons while the mouse drags across the field table, because a drag
 * can move the selected row.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class FieldDragListener extends MouseMotionAdapter 
{
    
    private FieldSettingsDialog dialog = null ;
    
    FieldDragListener( FieldTable table , FieldSettingsDialog dialog )
    {
        this.dialog = dialog ;
    }
    
    @Override
    final public void mouseDragged( MouseEvent me ) 
    {
		dialog.updateButtons() ;
	}

}
