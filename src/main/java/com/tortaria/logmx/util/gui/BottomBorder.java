package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Bottom border.
 */
final class BottomBorder implements Border {

    private Color upperColor;
    private Color lowerColor;

    /**
     * Create a new bottom border.
     * 
     * @param upperColor upper line color.
     * @param lowerColor lower line color.
     */
    BottomBorder(Color upperColor, Color lowerColor) {

        this.upperColor = upperColor;
        this.lowerColor = lowerColor;
    }

    /**
     * Get the area of this component used by this
     * border. Only the bottom is non-zero.
     */
    @Override
    public final Insets getBorderInsets(Component c) {
        return new Insets(0, 0, 2, 0);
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

        g.setColor(upperColor);
        g.drawLine(x, h-2, w-1, h-2);

        g.setColor(lowerColor);
        g.drawLine(x, h-1, w-1, h-1);
        
        g.setColor(oldColor);
    }
}
