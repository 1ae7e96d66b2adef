package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddTextAction implements ActionListener 
{
    
    private FilterPanel panel = null ;
    
    AddTextAction( FilterPanel panel )
    {
        this.panel = panel ;
    }
    
    @Override
    public final void actionPerformed( ActionEvent ae )
    {
        FilterPanel.findText( panel , panel.searchField.getText() , true );
    }
}
