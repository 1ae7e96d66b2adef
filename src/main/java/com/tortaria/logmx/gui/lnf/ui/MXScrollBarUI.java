/*
 * Scroll bar UI built on Metal that creates a ScrollArrowButton for each arrow. It paints the
 * thumb as a flat fill, then a translucent shadow gradient across its width or height, then an
 * outline. The thumb colours are static and are read from UIManager on every createUI call, so all
 * instances share the values read most recently.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

import unnamed.ScrollArrowButton;

public final class MXScrollBarUI extends MetalScrollBarUI {

	private static Color thumbColor;
	private static Color thumbShadowColor;

	private static final Color transparentColor = new Color(0, 0, 0, 0);
	private static final Color translucentShadowColor = new Color(0, 0, 0, 30);

	public static ComponentUI createUI(final JComponent c) {

		thumbColor = UIManager.getColor("ScrollBar.thumb");
		thumbShadowColor = UIManager.getColor("ScrollBar.thumbShadow");

		return new MXScrollBarUI();
	}

	protected final JButton createDecreaseButton(final int orientation) {

		this.decreaseButton = new ScrollArrowButton(orientation, this.scrollBarWidth, this.isFreeStanding);
		return this.decreaseButton;
	}

	protected final JButton createIncreaseButton(final int orientation) {

		this.increaseButton = new ScrollArrowButton(orientation, this.scrollBarWidth, this.isFreeStanding);
		return this.increaseButton;
	}

	protected final void paintThumb(final Graphics gr, final JComponent c, final Rectangle thumbBounds) {

		final boolean vertical = this.scrollbar.getOrientation() == JScrollBar.VERTICAL;
		// Painting runs in thumb-relative coordinates. The translate back at the end restores the
		// origin for the rest of the scroll bar.
		gr.translate(thumbBounds.x, thumbBounds.y);

		// A side of exactly 15 pixels is filled in full, and any other side loses 2. Vertical
		// thumbs then keep their full height, and horizontal ones regain the 2 in width. Example:
		// a vertical 13x40 thumb fills 11x40, and its outline is drawRect(0, 0, 11, 39).
		int widthAdjust = thumbBounds.width == 15 ? 0 : -2;
		int heightAdjust = thumbBounds.height == 15 ? 0 : -2;

		if (vertical) {
			heightAdjust = 0;
		} else {
			widthAdjust = widthAdjust + 2;
		}

		final int rectWidthAdjust = vertical ? widthAdjust : widthAdjust - 1;
		final int rectHeightAdjust = vertical ? heightAdjust - 1 : heightAdjust;

		gr.setColor(thumbColor);
		gr.fillRect(0, 0, thumbBounds.width + widthAdjust, thumbBounds.height + heightAdjust);

		final Graphics2D g = (Graphics2D) gr;
		final Rectangle shadowRect;
		if (vertical) {
			shadowRect = new Rectangle(1, 0, thumbBounds.width, thumbBounds.height);
			g.setPaint(new GradientPaint(1, 0, transparentColor, 1 + thumbBounds.width, 0,
					translucentShadowColor, false));
		} else {
			shadowRect = new Rectangle(0, 1, thumbBounds.width, thumbBounds.height);
			g.setPaint(new GradientPaint(0, 1, transparentColor, 0, 1 + thumbBounds.height,
					translucentShadowColor, false));
		}

		g.fill(shadowRect);

		gr.setColor(thumbShadowColor);
		gr.drawRect(0, 0, thumbBounds.width + rectWidthAdjust, thumbBounds.height + rectHeightAdjust);
		gr.translate(-thumbBounds.x, -thumbBounds.y);
	}
}
