/*
 * Hides the date range panel when a watched component loses focus, but decides only after focus
 * has settled.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

final class PopupFocusListener extends FocusAdapter 
{

    final DateRangePanel owner ;
    
    PopupFocusListener( DateRangePanel owner )
    {
        super() ;
        this.owner = owner ;
    }
    
    @Override
    public final void focusLost( FocusEvent e )
    {
        // Deferring the check lets the new focus owner take focus first, so HidePopupTask can tell
        // whether focus stayed inside the panel.
        SwingUtilities.invokeLater( 
                new HidePopupTask( this ) ) ;
    }
}
