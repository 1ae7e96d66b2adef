package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * ENTER in the value field of a filter row applies the filters of the filter bar.
 */
final class ValueKeyListener extends KeyAdapter {
    private FilterRowPanel panel = null;

    ValueKeyListener(FilterRowPanel panel) {
		this.panel = panel;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER) this.panel.filters.applyFilters(true, true);
    }
}
