package com.tortaria.logmx.util.gui;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Label showing an 'hover' icon when the mouse pointer hovers over it.
 */
public final class HoverIconLabel extends JLabel {
	
	/** Regular icon. */
	private ImageIcon normalIcon = null;
	
	/** Icon when the mouse hovers over the label. */
	private ImageIcon hoverIcon = null;
	
	/** Indicates whether the mouse currently hovers over the label. */
	boolean hovered = false;
	
	/**
	 * Instantiates a hover icon label.
	 * 
	 * @param normalIcon the normal icon of the label.
	 * @param hoverIcon the hover icon of the label.
	 * @param tooltip the tooltip for the label.
	 * @param action the action run when the label is clicked.
	 */
	public HoverIconLabel(final ImageIcon normalIcon, final ImageIcon hoverIcon, final String tooltip, final Runnable action) {
		super(normalIcon);
		this.normalIcon = normalIcon;
		this.hoverIcon = hoverIcon;
		setToolTipText(tooltip);
		addMouseListener(new HoverMouseListener(this, action));
	}
	
	public final void refreshIcon() {
		setIcon(hovered ? hoverIcon : normalIcon);
	}

	/**
	 * Sets the hover icon.
	 * @param icon the new icon.
	 */
	public final void setHoverIcon(final ImageIcon icon) {
		hoverIcon = icon;
	}

	/**
	 * Sets the normal icon.
	 */
	public final void setNormalIcon(final ImageIcon icon) {
		normalIcon = icon;
	}

	/**
	 * Returns the normal icon.
	 */
	public final ImageIcon getNormalIcon() {
		return normalIcon;
	}
}
