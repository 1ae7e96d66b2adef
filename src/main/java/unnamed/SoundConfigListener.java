/*
 * Opens the sound settings dialog from its configuration button; the editor replaces its settings
 * with the edited clone only when validated.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SoundConfigListener
implements ActionListener {
    
    private AlertEditor dialog = null;
    
    SoundConfigListener(AlertEditor dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.dialog.editSoundSettings();
    }
    
}
