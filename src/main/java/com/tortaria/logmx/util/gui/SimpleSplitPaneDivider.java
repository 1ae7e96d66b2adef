package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * The divider between the components in the {@link javax.swing.JSplitPane}.<br/>
 * <br/>
 * Its look is rudimentary: just two rows of dots along its middle.
 *
 * @see com.tortaria.logmx.util.gui.SimpleSplitPane
 */
public final class SimpleSplitPaneDivider extends BasicSplitPaneDivider {

    /** The color of this divider. */
    private final static Color DIVIDER_COLOR = UIManager.getColor("Panel.background").darker();

    public SimpleSplitPaneDivider(final BasicSplitPaneUI ui) {
        super(ui);
        setBorder(null);
    }

    public final void paint(final Graphics G) {
        super.paint(G);
        final int WIDTH = getWidth();
        final int HEIGHT = getHeight();
        G.setColor(splitPane == null ? DIVIDER_COLOR : splitPane.getBackground().darker());
        final int HALF_HEIGHT = HEIGHT / 2;
        for (int i = 0; i < WIDTH; i += 3) {
            G.drawLine(i, HALF_HEIGHT - 1, i, HALF_HEIGHT - 1);
            G.drawLine(i, HALF_HEIGHT + 2, i, HALF_HEIGHT + 2);
        }
    }
}
