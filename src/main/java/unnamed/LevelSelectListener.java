package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LevelSelectListener implements ItemListener {
    private FilterPanel3 panel = null;

    LevelSelectListener(FilterPanel3 panel) {
		this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		this.panel.applyHighlight();
    }
}
