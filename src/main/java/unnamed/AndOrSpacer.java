/*
 * An empty panel whose preferred size always matches its row's andOrCombo, so it takes up the same
 * space.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JPanel;

final class AndOrSpacer extends JPanel {
    private FilterRowPanel panel = null;

    AndOrSpacer(FilterRowPanel panel) {
    	super();
        this.panel = panel;
    }

    @Override
    public final Dimension getPreferredSize() {
    	return this.panel.andOrCombo.getPreferredSize();
    }
}
