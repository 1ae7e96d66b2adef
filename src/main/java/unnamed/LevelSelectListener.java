/*
 * Forwards each item selection change to its filter row, which reapplies its highlight, without
 * checking the listening flag.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LevelSelectListener implements ItemListener {
    private FilterRowPanel panel = null;

    LevelSelectListener(FilterRowPanel panel) {
		this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		this.panel.applyHighlight();
    }
}
