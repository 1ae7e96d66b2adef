/*
 * Flags the settings dialog as cancelled when the user closes its window, so that showDialog
 * returns false for a window close just as it does for Cancel.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseDialogListener extends WindowAdapter 
{
    
    private FieldSettingsDialog dialog = null ;
    
    CloseDialogListener( FieldSettingsDialog dialog )
    {
        this.dialog = dialog ;
    }
    
    @Override
    public final void windowClosing( WindowEvent we ) 
    {
        dialog.cancelled = true ;
    }
}
