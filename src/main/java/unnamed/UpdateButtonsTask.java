package unnamed;

final class UpdateButtonsTask implements Runnable 
{

    private FilterPanel panel = null ;
    
    UpdateButtonsTask( FilterPanel panel )
    {
        this.panel = panel ;
    }
    
    @Override
    public final void run()
    {
        boolean enabled = panel.textField.getText().length() != 0 ;
		panel.addButton.setEnabled( enabled ) ;
		panel.removeButton.setEnabled( enabled ) ;	    
    }
    
}
