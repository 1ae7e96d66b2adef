/*
 * Forwards item selection changes to the owning filter row, so that it rebuilds its operator
 * choices.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FieldSelectListener implements ItemListener {
    private FilterRowPanel panel = null;

    FieldSelectListener(FilterRowPanel panel) {
		this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		// Ignored while the row's listening flag is false.
		if(this.panel.listening) this.panel.updateOperators();
    }
}
