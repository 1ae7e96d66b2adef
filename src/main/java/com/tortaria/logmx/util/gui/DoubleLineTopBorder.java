/*
 * Paints a two-pixel band across a component's top edge, with the top color in the first row and
 * the bottom color just below it, and reserves exactly those 2 pixels as top inset.
 */
package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A top border made of two lines.
 */
final class DoubleLineTopBorder implements Border {

	private Color topColor;

	private Color bottomColor;

	DoubleLineTopBorder(Color top, Color bottom) {
		this.topColor = top;
		this.bottomColor = bottom;
	}

	@Override
	public final Insets getBorderInsets(Component c) {
		return new Insets(2, 0, 0, 0);
	}

	@Override
	public final boolean isBorderOpaque() {
		return true;
	}

	@Override
	public final void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		// Saves the caller's color so it can be restored afterwards, because later painting reuses
		// this same Graphics.
		Color old = g.getColor();

		{
			// Top line:
			g.setColor(topColor);
			g.drawLine(x, y, w - 1, y);

			// Bottom line:
			g.setColor(bottomColor);
			g.drawLine(x, y + 1, w - 1, y + 1);
		}

		g.setColor(old);
	}

}
