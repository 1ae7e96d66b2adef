/*
 * Enables the find dialog's next and previous buttons only while the search field is not empty.
 */
package unnamed;

final class UpdateButtonsTask implements Runnable 
{

    private DetailsFindDialog panel = null ;
    
    UpdateButtonsTask( DetailsFindDialog panel )
    {
        this.panel = panel ;
    }
    
    @Override
    public final void run()
    {
        boolean enabled = panel.searchField.getText().length() != 0 ;
		panel.nextButton.setEnabled( enabled ) ;
		panel.previousButton.setEnabled( enabled ) ;	    
    }
    
}
