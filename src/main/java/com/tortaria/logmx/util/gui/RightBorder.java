package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Right border.
 */
final class RightBorder implements Border {

    private Color innerColor;
    private Color outerColor;

    /**
     * Create a new right border.
     * 
     * @param innerColor inner color.
     * @param outerColor outer color.
     */
    RightBorder(Color innerColor, Color outerColor) {

        this.innerColor = innerColor;
        this.outerColor = outerColor;
    }

    /**
     * Get the area of this component used by this
     * border. Only the right is non-zero.
     */
    @Override
    public final Insets getBorderInsets(Component c) {
        return new Insets(0, 0, 0, 2);
    }

    /**
     * Get if this border is opaque.
     */
    @Override
    public final boolean isBorderOpaque() {
        return true;
    }

    /**
     * Paint the border.
     */
    @Override
    public final void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        
        Color oldColor = g.getColor();

        g.setColor(innerColor);
        g.drawLine(w-2, 0, w-2, h);

        g.setColor(outerColor);
        g.drawLine(w-1, 0, w-1, h);
        
        g.setColor(oldColor);
    }
}
