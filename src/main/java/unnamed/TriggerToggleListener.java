/*
 * Enables the condition panel only while the match-based trigger is chosen; both radios share a
 * group, so either choice fires this listener.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TriggerToggleListener
implements ItemListener {
    
    private AlertEditor dialog = null;
    
    TriggerToggleListener(AlertEditor dialog) {
        this.dialog = dialog;
    }
    
    public final void itemStateChanged(ItemEvent ie) {
        this.dialog.entryPanel.setEnabled(!this.dialog.anyEntryRadio.isSelected());
    }

}
