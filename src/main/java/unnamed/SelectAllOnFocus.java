/*
 * Selects all the text of a field when it gains focus, so typing replaces the old value.
 * TimeFieldsPanel attaches it to its numeric fields.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

final class SelectAllOnFocus extends FocusAdapter 
{
    SelectAllOnFocus( TimeFieldsPanel tfp )
    {
        
    }
    
    @Override
    public final void focusGained( FocusEvent e ) 
    {
        Component o = e.getComponent() ;
        // The component is cast to JTextField, so this listener may only be added to text fields.
        if( o != null )
            ((JTextField)o).selectAll() ;
    }
    
}
