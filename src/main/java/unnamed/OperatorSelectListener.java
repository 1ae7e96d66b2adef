package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OperatorSelectListener implements ItemListener {
    private FilterPanel3 panel = null;

    OperatorSelectListener(FilterPanel3 panel) {
		this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		this.panel.refreshControls();
    }
}
