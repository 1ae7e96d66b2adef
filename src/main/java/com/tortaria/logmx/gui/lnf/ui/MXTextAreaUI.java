/*
 * Text area UI that paints the normal background and then fills the top half of the visible editor
 * area with a gradient from pale grey to transparent pale grey. The gradient is skipped once the
 * component's "MXText.noGradient" property is set to the String "true".
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;

import unnamed.MXLookAndFeel;

public final class MXTextAreaUI extends BasicTextAreaUI {

	private boolean noGradient = false;

	private MXTextAreaUI(final JComponent c) {

		super();
	}

	public static ComponentUI createUI(final JComponent c) {

		return new MXTextAreaUI(c);
	}

	protected final void propertyChange(final PropertyChangeEvent evt) {

		super.propertyChange(evt);
		if ("MXText.noGradient".equals(evt.getPropertyName())) {
			// Any other value, including Boolean.TRUE or null, turns the gradient back on.
			this.noGradient = "true".equals(evt.getNewValue());
		}
	}

	protected final void paintBackground(final Graphics g) {

		super.paintBackground(g);

		if (this.noGradient) {
			return;
		}

		final Rectangle r = this.getVisibleEditorRect();
		// Halving rounds down: a visible height of 41 gives a 20-pixel band, and the gradient runs
		// from y 0 to y 20.
		final int h = r.height / 2;

		final Rectangle topRect = new Rectangle(r.x, r.y, r.width, h);
		final Graphics2D g2d = (Graphics2D) g;

		g2d.setPaint(new GradientPaint(0, 0, MXLookAndFeel.paleGray, 0, h, MXLookAndFeel.transparentPaleGray, false));
		g2d.fill(topRect);
	}
}
