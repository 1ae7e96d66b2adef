package unnamed;

import java.awt.event.ItemEvent;

final class ItemChangeTask
implements Runnable {
    
    private ItemChangeListener2 listener = null;
    private ItemEvent event = null;
    
    ItemChangeTask(ItemChangeListener2 listener, ItemEvent event) {
        this.listener = listener;
        this.event = event;
    }

    public final void run() {
        this.listener.dialog.updateEnabled();
        this.listener.dialog.onCheckBoxChanged(this.event.getSource());
    }
    
}
