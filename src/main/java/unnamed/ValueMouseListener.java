package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click in the value field of a date filter row opens the date picker; with Ctrl held down the
 * date is typed in the field instead.
 */
final class ValueMouseListener extends MouseAdapter {
    private FilterRowPanel panel = null;

    ValueMouseListener(FilterRowPanel panel) {
		this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
		if(!this.panel.valueField.isEnabled() || e.isControlDown()) return;
		if(this.panel.getSelectedType() == OperandType.DATE) this.panel.showPicker();
    }
}
