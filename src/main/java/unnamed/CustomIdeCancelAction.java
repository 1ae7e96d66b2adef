/*
 * Cancel action that sets the dialog's confirmed flag to false before disposing of it, so code
 * reading confirmed afterwards sees a cancel.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CustomIdeCancelAction
extends AbstractAction {
    
    private CustomIdeDialog dialog = null;
    
    CustomIdeCancelAction(CustomIdeDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }

}
