package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Border painting a line at the bottom of the component.
 */
final class BottomLineBorder implements Border {
	
	/** Color of the line. */
	private Color lineColor = null;
	
	/**
	 * Instantiates a custom component border that paints a bottom line of the given color.
	 */
	BottomLineBorder(Color lineColor) {
		this.lineColor = lineColor;
	}
	
	public final Insets getBorderInsets(Component component) {
		return new Insets(0, 0, 1, 0);
	}

	public final boolean isBorderOpaque() {
		return true;
	}

	public final void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
		Color c = graphics.getColor();
		graphics.setColor(lineColor);
		graphics.drawLine(x, height - 1, width - 1, height - 1);
		graphics.setColor(c);
	}
}
