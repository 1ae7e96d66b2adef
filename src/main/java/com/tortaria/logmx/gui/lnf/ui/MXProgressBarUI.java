/*
 * Progress bar UI that lets Metal paint the bar first, then redraws the one-pixel top and leading
 * border edges. The filled stretch is drawn in the dark primary shadow and the rest in the control
 * shadow. Determinate bars take the filled length from getAmountFull, and indeterminate bars take
 * the moving box from getBox. Neither method adds anything when the border is not painted or the
 * Graphics is not a Graphics2D.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalProgressBarUI;

public class MXProgressBarUI extends MetalProgressBarUI {

	public static ComponentUI createUI(final JComponent c) {

		return new MXProgressBarUI();
	}

	public void paintDeterminate(final Graphics g, final JComponent c) {

		super.paintDeterminate(g, c);
		if (!(g instanceof Graphics2D)) {
			return;
		}

		if (this.progressBar.isBorderPainted()) {
			// Edge coordinates are inclusive pixel positions inside the insets: a bar 100 wide
			// with insets of 1 gives barRectWidth 98, left 1 and right 98.
			final Insets b = this.progressBar.getInsets(); // area for border
			final int barRectWidth = this.progressBar.getWidth() - (b.right + b.left);
			final int barRectHeight = this.progressBar.getHeight() - (b.top + b.bottom);

			final int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

			final JComponent component = c;
			final boolean leftToRight = component.getComponentOrientation().isLeftToRight();

			final int left = b.left;
			final int top = b.top;
			final int right = b.left + barRectWidth - 1;
			final int bottom = b.top + barRectHeight - 1;

			final Graphics2D g2d = (Graphics2D) g;
			g2d.setStroke(new BasicStroke(1.0f));

			if (this.progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
				g2d.setColor(MetalLookAndFeel.getControlShadow());
				g2d.drawLine(left, top, right, top);
				if (amountFull > 0) {
					g2d.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
					// Left-to-right, the fill grows from the left end, so amountFull 49 darkens x
					// 1 to 49. Right-to-left, it grows from the right end, running from 98 back to
					// 50.
					if (leftToRight) {
						g2d.drawLine(left, top, left + amountFull - 1, top);
					} else {
						g2d.drawLine(right, top, right - amountFull + 1, top);
						if (this.progressBar.getPercentComplete() != 1.0) {
							g2d.setColor(MetalLookAndFeel.getControlShadow());
						}
					}
				}
				// The left edge takes the current colour. It is dark when a left-to-right bar has
				// any fill or a right-to-left bar is complete, and the control shadow otherwise.
				g2d.drawLine(left, top, left, bottom);
			} else { // VERTICAL
				g2d.setColor(MetalLookAndFeel.getControlShadow());
				g2d.drawLine(left, top, left, bottom);
				if (amountFull > 0) {
					g2d.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
					// Vertical bars fill upward, so the dark stretch starts at the bottom.
					g2d.drawLine(left, bottom, left, bottom - amountFull + 1);
				}
				g2d.setColor(MetalLookAndFeel.getControlShadow());
				// The top edge of a vertical bar turns dark only once the bar is complete.
				if (this.progressBar.getPercentComplete() == 1.0) {
					g2d.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
				}
				g2d.drawLine(left, top, right, top);
			}
		}
	}

	public void paintIndeterminate(final Graphics g, final JComponent c) {

		super.paintIndeterminate(g, c);
		if (!this.progressBar.isBorderPainted()) {
			return;
		}

		if (!(g instanceof Graphics2D)) {
			return;
		}

		final Insets b = this.progressBar.getInsets(); // area for border
		final int barRectWidth = this.progressBar.getWidth() - (b.right + b.left);
		final int barRectHeight = this.progressBar.getHeight() - (b.top + b.bottom);

		final Rectangle box = getBox(null);

		final int left = b.left;
		final int top = b.top;
		final int right = b.left + barRectWidth - 1;
		final int bottom = b.top + barRectHeight - 1;

		final Graphics2D g2d = (Graphics2D) g;
		g2d.setStroke(new BasicStroke(1.0f));

		if (this.progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
			g2d.setColor(MetalLookAndFeel.getControlShadow());
			g2d.drawLine(left, top, right, top);
			g2d.drawLine(left, top, left, bottom);

			g2d.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
			// Only the span of the top edge under the moving box is darkened.
			g2d.drawLine(box.x, top, box.x + box.width - 1, top);
		} else {
			g2d.setColor(MetalLookAndFeel.getControlShadow());
			g2d.drawLine(left, top, left, bottom);
			g2d.drawLine(left, top, right, top);

			g2d.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
			g2d.drawLine(left, box.y, left, box.y + box.height - 1);
		}
	}
}
