package com.tortaria.logmx.util.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.security.InvalidParameterException;

import javax.swing.JLabel;

/**
 * JLabel which can have its background color mixed with a 'transparent' color.
 */
public class FadingLabel extends JLabel {

	/** Transparency. */
	private float alpha = 1;

	/** Overlay color. */
	private Color overlayColor = null;
	
	/**
	 * Instantiates a transparent JLabel.
	 * 
	 * @param alpha ignored; the transparency is initially 1.
	 */
	public FadingLabel(final float alpha) {
		setTransparency(1f);
	}

	/**
	 * Paints the component.
	 */
	public void paint(final Graphics g) {
		super.paint(g);
		final Graphics2D g2d = (Graphics2D)g;
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g2d.setColor(getBackground());
		g2d.fillRect(0, 0, getWidth(), getHeight());		
	}

	/**
	 * Sets the transparency.
	 */
	public final void setTransparency(final float f) {
		if (f < 0 || f > 1) {		
			throw new InvalidParameterException("specified alpha not in [0;1]: " + f);
		}
		alpha = 1 - f;
	}
}
