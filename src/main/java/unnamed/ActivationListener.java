/*
 * Sets the editor's activated flag on window activation; only after that does checking an action
 * box open its settings dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ActivationListener
extends WindowAdapter {
    
    private AlertEditor dialog = null;
    
    ActivationListener(AlertEditor dialog) {
        super();
        this.dialog = dialog;
    }
    
    public final void windowActivated(WindowEvent e) {
        dialog.activated = true;
    }

}
