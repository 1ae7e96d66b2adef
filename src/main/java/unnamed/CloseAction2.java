package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction2 extends AbstractAction
    {
    private FirstUseTipsDialog dialog;


    CloseAction2( FirstUseTipsDialog dlg, String name )
        {
        super( name );

        dialog = dlg;
        }


    @Override
    public final void actionPerformed( ActionEvent e )
        {
        dialog.dispose();
        }
    }
