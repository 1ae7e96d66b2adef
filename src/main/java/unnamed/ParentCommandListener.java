/*
 * Starts the custom IDE dialog's icon browsing whenever this listener's action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParentCommandListener
implements ActionListener {
    
    private CustomIdeDialog dialog = null;
    
    ParentCommandListener(CustomIdeDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.dialog.browseIcon();
    }

}
