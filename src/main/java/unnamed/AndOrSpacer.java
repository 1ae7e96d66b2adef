package unnamed;

import java.awt.Dimension;

import javax.swing.JPanel;

final class AndOrSpacer extends JPanel {
    private FilterPanel3 panel = null;

    AndOrSpacer(FilterPanel3 panel) {
    	super();
        this.panel = panel;
    }

    @Override
    public final Dimension getPreferredSize() {
    	return this.panel.andOrCombo.getPreferredSize();
    }
}
