/*
 * Re-evaluates the merge list's button states whenever the interlace checkbox changes, because
 * interlacing disables moving rows up or down.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class InterlaceToggleListener implements ItemListener {

    private MergePanel mergePanel;

    InterlaceToggleListener(MergePanel w) {
        mergePanel = w;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        mergePanel.updateButtonStates();
    }
}
