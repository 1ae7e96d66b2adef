/*
 * Text field UI that paints the normal background and then passes the top half of the field to
 * MXLookAndFeel.paintGradient, with pale grey and transparent pale grey.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

import unnamed.MXLookAndFeel;

public final class MXTextFieldUI extends BasicTextFieldUI {

	private JComponent component;

	/**
	 * paintBackground reads component, which only the private constructor used by createUI sets.
	 */
	public MXTextFieldUI() {

	}

	private MXTextFieldUI(final JComponent c) {

		this.component = c;
	}

	public static ComponentUI createUI(final JComponent c) {

		return new MXTextFieldUI(c);
	}

	protected final void paintBackground(final Graphics g) {

		super.paintBackground(g);

		final Rectangle gradRect = new Rectangle(0, 0, this.component.getWidth(),
				this.component.getHeight() / 2);
		MXLookAndFeel.paintGradient(g, MXLookAndFeel.paleGray, MXLookAndFeel.transparentPaleGray, gradRect, true);
	}
}
