/*
 * Opens the external program editor from its configuration button; the editor stores the returned
 * settings unless the dialog returns null.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExternalProgramConfigListener
implements ActionListener {
    
    private AlertEditor dialog = null;
    
    ExternalProgramConfigListener(AlertEditor dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.editExternalProgramSettings();
    }
    
}
