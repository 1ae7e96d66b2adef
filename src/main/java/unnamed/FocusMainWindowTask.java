package unnamed;

final class FocusMainWindowTask implements Runnable 
{
    
    private FilterPanel panel = null ;
    
    FocusMainWindowTask( FilterPanel panel )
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
