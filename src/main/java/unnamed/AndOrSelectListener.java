package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Marks a highlighted (applied) filter row as changed when its AND/OR choice changes.
 */
final class AndOrSelectListener implements ItemListener {
    private FilterRowPanel panel = null;

    AndOrSelectListener(FilterRowPanel panel) {
		this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		this.panel.applyHighlight();
    }
}
