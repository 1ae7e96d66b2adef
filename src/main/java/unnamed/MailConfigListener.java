/*
 * Each press of the mail configuration button creates a new MailConfigDialog for the panel's
 * parent dialog and calls edit on it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MailConfigListener implements ActionListener {
    
    private AlertPanel panel = null;
    
    MailConfigListener(AlertPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        MailConfigDialog dialog = new MailConfigDialog(this.panel.parent);
        dialog.edit();
    }
}
