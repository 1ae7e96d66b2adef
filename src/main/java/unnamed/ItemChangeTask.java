/*
 * Runs the editor's reaction to an action check-box change: the OK button state is refreshed
 * first, then the changed box's settings are handled.
 */
package unnamed;

import java.awt.event.ItemEvent;

final class ItemChangeTask
implements Runnable {
    
    private AlertActionItemListener listener = null;
    private ItemEvent event = null;
    
    ItemChangeTask(AlertActionItemListener listener, ItemEvent event) {
        this.listener = listener;
        this.event = event;
    }

    public final void run() {
        this.listener.dialog.updateEnabled();
        this.listener.dialog.onCheckBoxChanged(this.event.getSource());
    }
    
}
