/*
 * Action that marks its field settings dialog as cancelled and then disposes it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FieldSettingsCancelAction extends AbstractAction 
{
    
    private FieldSettingsDialog dialog = null ;
    
    FieldSettingsCancelAction( FieldSettingsDialog dialog , String text )
    {
        super( text ) ;
        this.dialog = dialog ;
    }
    
    @Override
    public final void actionPerformed( ActionEvent ae )
    {
        // The flag is set before dispose, so it is already true when the dialog closes.
        dialog.cancelled = true ;
        dialog.dispose() ;
    }
}
