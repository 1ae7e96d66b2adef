/*
 * Refreshes the owning panel's buttons on any item state change. It passes false as the first flag
 * and, as the second, the checkExists value fixed at construction.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemChangeListener implements ItemListener {

    private boolean checkExists;
    private RemoteManagerPanel owner;

    ItemChangeListener(RemoteManagerPanel w, boolean ce) {
        owner = w;
        checkExists = ce;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        owner.refreshButtons(false, checkExists);
    }
}
