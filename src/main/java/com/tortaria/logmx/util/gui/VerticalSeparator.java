/*
 * Draws an engraved vertical line at the horizontal middle: a darker dashed line with a brighter
 * one just to its right. The preferred size is fixed at 32 by 15.
 */
package com.tortaria.logmx.util.gui;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A GUI component that draws a 3D-looking vertical dashed line.
 */
public final class VerticalSeparator extends JPanel {

    private static final Dimension PREFERRED_SIZE = new Dimension(32, 15);

    public final Dimension getPreferredSize() {
        return PREFERRED_SIZE;
    }

    public final void paint(final Graphics G) {
        final int XAxis = getWidth() / 2;
        final Graphics2D G2D = (Graphics2D) G;
        G2D.setColor(getBackground().darker());
        final float[] DASH = { 2f, 2f };
        // The dash is 2 pixels on and 2 off. The second line below uses the same stroke, so it is
        // dashed as well.
        G2D.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 2f, DASH, 0f));
        G2D.drawLine(XAxis, 0, XAxis, getHeight());
        G2D.setColor(getBackground().brighter());
        G2D.drawLine(XAxis + 1, 0, XAxis + 1, getHeight());
    }
}
