/*
 * Item listener that asks its encoding chooser panel to recompute its enabled state on every item
 * change, whether selected or deselected.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RefreshItemListener implements ItemListener {
    private EncodingChooserPanel owner;

    RefreshItemListener(EncodingChooserPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        owner.updateEnabledState();
    }
}
