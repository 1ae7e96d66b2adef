/*
 * Forwards every item selection change to its filter row to refresh the row's controls, without
 * checking the row's listening flag.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OperatorSelectListener implements ItemListener {
    private FilterRowPanel panel = null;

    OperatorSelectListener(FilterRowPanel panel) {
		this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		this.panel.refreshControls();
    }
}
