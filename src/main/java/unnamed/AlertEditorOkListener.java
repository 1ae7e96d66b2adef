/*
 * Action listener that calls finish(true) on its AlertEditor each time the action fires, as for an
 * OK press.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AlertEditorOkListener
implements ActionListener {
    
    private AlertEditor dialog = null;
    
    AlertEditorOkListener(AlertEditor dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.dialog.finish(true);
    }
    
}
