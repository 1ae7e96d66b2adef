/*
 * Refreshes the owning panel's buttons on any item state change. It passes false as the first flag
 * and, as the second, the checkExists value fixed at construction.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OtherItemChangeListener implements ItemListener {

    private boolean checkExists;
    private RemoteManagerPanel owner;

    OtherItemChangeListener(RemoteManagerPanel w, boolean ce) {
        owner = w;
        checkExists = ce;
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        owner.refreshButtons(false, checkExists);
    }
}
