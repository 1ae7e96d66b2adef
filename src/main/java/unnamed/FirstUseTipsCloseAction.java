/*
 * Action with the given name that closes the first-use tips dialog by disposing of it, which
 * releases its window resources.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FirstUseTipsCloseAction extends AbstractAction
    {
    private FirstUseTipsDialog dialog;


    FirstUseTipsCloseAction( FirstUseTipsDialog dlg, String name )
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
