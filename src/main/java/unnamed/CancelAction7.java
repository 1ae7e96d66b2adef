package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction7 extends AbstractAction 
{
    
    private FieldSettingsDialog dialog = null ;
    
    CancelAction7( FieldSettingsDialog dialog , String text )
    {
        super( text ) ;
        this.dialog = dialog ;
    }
    
    @Override
    public final void actionPerformed( ActionEvent ae )
    {
        dialog.cancelled = true ;
        dialog.dispose() ;
    }
}
