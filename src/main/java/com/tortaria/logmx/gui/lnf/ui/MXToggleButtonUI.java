/*
 * Toggle button UI that paints everything itself. It lays out the icon and text with
 * SwingUtilities.layoutCompoundLabel and fills the button with primary2 when it is pressed or
 * selected. It then overlays a white-to-grey two-band gradient on opaque buttons and finally draws
 * the icon and text on top. One shared instance and three static rectangles serve every toggle
 * button, and each paint call resets them before use.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToggleButtonUI;

import unnamed.MXLookAndFeel;
import unnamed.MXTheme;

public final class MXToggleButtonUI extends MetalToggleButtonUI {

	private static final MXToggleButtonUI sharedInstance = new MXToggleButtonUI();

	private static Rectangle bounds = new Rectangle();
	private static Rectangle leftBounds = new Rectangle();
	private static Rectangle rightBounds = new Rectangle();

	public static ComponentUI createUI(final JComponent b) {

		return sharedInstance;
	}

	public final void paint(final Graphics g, final JComponent c) {

		final AbstractButton button = (AbstractButton) c;
		final ButtonModel model = button.getModel();

		// Get Bounds
		final Insets insets = c.getInsets();
		bounds.x = insets.left;
		bounds.y = insets.top;
		bounds.width = button.getWidth() - (insets.right + bounds.x);
		bounds.height = button.getHeight() - (insets.bottom + bounds.y);

		// layoutCompoundLabel writes the icon rectangle into rightBounds and the text rectangle
		// into leftBounds, so both are zeroed first to drop the previous button's values.
		leftBounds.x = leftBounds.y = leftBounds.width = leftBounds.height = 0;

		rightBounds.x = rightBounds.y = rightBounds.width = rightBounds.height = 0;

		// Lay out the icon (right bounds) and the text (left bounds)
		g.setFont(c.getFont());
		final String text = SwingUtilities.layoutCompoundLabel(c, g.getFontMetrics(), button.getText(), button.getIcon(),
				button.getVerticalAlignment(), button.getHorizontalAlignment(), button.getVerticalTextPosition(),
				button.getHorizontalTextPosition(), bounds, rightBounds, leftBounds,
				button.getText() == null ? 0 : button.getIconTextGap());

		// Paint the pressed state
		if ((model.isArmed() && model.isPressed()) || model.isSelected()) {
			paintButtonPressed(g, button);
		}

		if (c.isOpaque()) {
			// Each band is half the height rounded down. With height 21 the bands cover rows 0 to
			// 9 and 10 to 19, and row 20 gets no gradient.
			final Rectangle topRect = new Rectangle(0, 0, c.getWidth(), c.getHeight() / 2);
			MXLookAndFeel.paintGradient(g, MXLookAndFeel.white, MXLookAndFeel.transparentWhite, topRect, true);

			final Rectangle bottomRect = new Rectangle(0, c.getHeight() / 2, c.getWidth(), c.getHeight() / 2);
			MXLookAndFeel.paintGradient(g, MXLookAndFeel.transparentLightGray, MXLookAndFeel.lightGray,
					bottomRect, true);
		}

		// Draw icon
		if (button.getIcon() != null) {
			paintIcon(g, c, rightBounds);
		}

		// Draw text
		if (text != null && text.length() != 0) {
			paintText(g, c, leftBounds, text);
		}
	}

	protected final void paintButtonPressed(final Graphics g, final AbstractButton b) {

		if (b.isContentAreaFilled()) {
			final Dimension size = b.getSize();
			g.setColor(MXTheme.primary2);
			g.fillRect(0, 0, size.width, size.height);
		}
	}
}
