/*
 * OK listener that sets the dialog's confirmed flag to true and then disposes of it, so the result
 * is set before the window closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CustomIdeOkListener
implements ActionListener {
    
    private CustomIdeDialog dialog = null;
    
    CustomIdeOkListener(CustomIdeDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.dialog.confirmed = true;
        this.dialog.dispose();
    }

}
