package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Border painting a one-pixel line of the given color around the component's own border
 * (the border it had when this one was built).
 */
final class ColoredBorder implements Border {

	/** Border of the component before this one was set. */
	private final Border innerBorder;

	/** Color of the outer line. */
	private final Color lineColor;

	ColoredBorder(JComponent component, Color lineColor) {
		this.innerBorder = component.getBorder();
		this.lineColor = lineColor;
	}

	public final Insets getBorderInsets(Component c) {
		if (innerBorder == null) {
			return new Insets(1, 1, 1, 1);
		}
		final Insets i = innerBorder.getBorderInsets(c);
		return new Insets(i.top + 1, i.left + 1, i.bottom + 1, i.right + 1);
	}

	public final boolean isBorderOpaque() {
		return true;
	}

	public final void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		final Color oldColor = g.getColor();
		g.setColor(lineColor);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(oldColor);
		if (innerBorder != null) {
			innerBorder.paintBorder(c, g, x + 1, y + 1, w - 2, h - 2);
		}
	}
}
