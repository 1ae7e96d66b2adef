/*
 * Action listener for the Back button of the tips dialog; it asks the dialog to show the page
 * before its current one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackAction implements ActionListener
    {
    private FirstUseTipsDialog dialog;


    BackAction( FirstUseTipsDialog dlg )
        {
        dialog = dlg;
        }


    @Override
    public final void actionPerformed( ActionEvent e )
        {
        dialog.showPage( dialog.page - 1 );
        }
    }
