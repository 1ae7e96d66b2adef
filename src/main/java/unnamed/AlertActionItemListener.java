/*
 * Item listener for AlertEditor that handles no change itself: each ItemEvent goes into an
 * ItemChangeTask queued with SwingUtilities.invokeLater, to run later on the event dispatch
 * thread.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

final class AlertActionItemListener
implements ItemListener {
    
    final AlertEditor dialog;
    
    AlertActionItemListener(AlertEditor dialog) {
        this.dialog = dialog;
    }

    public final void itemStateChanged(final ItemEvent evt) {
        SwingUtilities.invokeLater(new ItemChangeTask(this, evt));
    }
    
}
