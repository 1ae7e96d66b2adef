package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Marks a highlighted (applied) filter row as changed when its AND/OR choice changes.
 */
final class AndOrSelectListener implements ItemListener {
    private FilterPanel3 panel = null;

    AndOrSelectListener(FilterPanel3 panel) {
		this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		this.panel.applyHighlight();
    }
}
