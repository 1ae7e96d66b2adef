/*
 * Opens the e-mail settings dialog from its configuration button; the editor keeps the edited
 * clone only when that dialog is validated.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmailConfigListener
implements ActionListener {
    
    private AlertEditor dialog = null;
    
    EmailConfigListener(AlertEditor dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.dialog.editEmailSettings();
    }

}
