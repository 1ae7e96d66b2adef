/*
 * Next button listener that reads the search field's text at click time and runs
 * DetailsFindDialog.findText forward, which searches and then updates the status label.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DetailsFindNextListener implements ActionListener 
{
    
    private DetailsFindDialog panel = null ;
    
    DetailsFindNextListener( DetailsFindDialog panel )
    {
        this.panel = panel ;
    }
    
    @Override
    public final void actionPerformed( ActionEvent ae )
    {
        DetailsFindDialog.findText( panel , panel.searchField.getText() , true );
    }
}
