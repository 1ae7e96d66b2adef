/*
 * Keeps the chooser's file hiding in step with the panel's checkbox.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class HiddenFilesToggleListener implements ItemListener {
    private ShowHiddenChooserPanel panel;

    HiddenFilesToggleListener(ShowHiddenChooserPanel showHiddenChooserPanel) {
        this.panel = showHiddenChooserPanel;
    }

    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        // State change 2 is ItemEvent.DESELECTED, so unchecking the box hides hidden files and
        // checking it shows them.
        this.panel.chooser.setFileHidingEnabled(itemEvent.getStateChange() == 2);
    }
}
