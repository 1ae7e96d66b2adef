/*
 * Gives focus back to the main window and then to the text component of the dialog's details. Both
 * focus calls are made on that component.
 */
package unnamed;

final class FocusMainWindowTask implements Runnable 
{
    
    private DetailsFindDialog panel = null ;
    
    FocusMainWindowTask( DetailsFindDialog panel )
    {
        this.panel = panel ;
    }
    
    @Override
    public final void run()
    {
        MainWindow.getInstance().requestFocusInWindow() ;
        
        panel.details.getTextComponent().requestFocus() ;
        panel.details.getTextComponent().requestFocusInWindow() ;
    }
    
}
