/*
 * Tool bar UI that adds a white-to-grey gradient over Metal's painting. The gradient is split into
 * top and bottom halves for horizontal bars, and into left and right halves for vertical ones.
 * Each instance is bound to its own component and registers a ToolBarPropertyListener on it, which
 * sets noGradient so that a client property can turn the gradient off.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

import unnamed.MXLookAndFeel;

public final class MXToolBarUI extends MetalToolBarUI {

	private JComponent component;

	private final ToolBarPropertyListener propertyListener;

	/**
	 * Package-private so ToolBarPropertyListener can write it; paint reads it on each call.
	 */
	boolean noGradient = false;

	private MXToolBarUI(final JComponent c) {

		super();
		this.component = c;
		this.propertyListener = new ToolBarPropertyListener(this);
		this.component.addPropertyChangeListener(this.propertyListener);
	}

	public void uninstallUI(final JComponent c) {

		super.uninstallUI(c);
		// Removing the listener keeps a discarded UI from still receiving this component's
		// property changes.
		this.component.removePropertyChangeListener(this.propertyListener);
	}

	public static ComponentUI createUI(JComponent c) {

		return new MXToolBarUI(c);
	}

	public final void paint(final Graphics g, final JComponent c) {

		super.paint(g, c);

		if (this.noGradient) {
			return;
		}

		int orientation = SwingConstants.HORIZONTAL;

		// Components that are not a JToolBar are painted as horizontal.
		if (c instanceof JToolBar) {
			orientation = ((JToolBar) c).getOrientation();
		}

		if (orientation == SwingConstants.HORIZONTAL) {
			final Rectangle topRect = new Rectangle(0, 0, c.getWidth(), c.getHeight() / 2);
			MXLookAndFeel.paintGradient(g, MXLookAndFeel.white, MXLookAndFeel.transparentWhite,
					topRect, true);
			final Rectangle bottomRect = new Rectangle(0, c.getHeight() / 2, c.getWidth(),
					c.getHeight() / 2);
			MXLookAndFeel.paintGradient(g, MXLookAndFeel.transparentLightGray, MXLookAndFeel.lightGray,
					bottomRect, true);
		} else {
			final Rectangle leftRect = new Rectangle(0, 0, c.getWidth() / 2, c.getHeight());
			MXLookAndFeel.paintGradient(g, MXLookAndFeel.white, MXLookAndFeel.transparentWhite,
					leftRect, false);
			final Rectangle rightRect = new Rectangle(c.getWidth() / 2, 0, c.getWidth() / 2,
					c.getHeight());
			MXLookAndFeel.paintGradient(g, MXLookAndFeel.transparentLightGray, MXLookAndFeel.lightGray,
					rightRect, false);
		}
	}
}
