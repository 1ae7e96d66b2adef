/*
 * Hides the date range panel only if focus has ended up outside both its calendar and its title
 * strip.
 */
package unnamed;

final class HidePopupTask implements Runnable 
{
    
    private PopupFocusListener owner = null ;
    
    HidePopupTask( PopupFocusListener owner )
    {
        this.owner = owner ;
    }
    
    @Override
    public final void run()
    {
        // This runs after the focus change has finished, so it checks where focus actually landed.
        // Focus moving between parts of the panel leaves it open.
        if( 
                ! owner.owner.dateChooser.hasFocusWithin() && 
                ! owner.owner.arrowPanel.hasFocus() )
            owner.owner.hidePanel() ;
    }
    
}
