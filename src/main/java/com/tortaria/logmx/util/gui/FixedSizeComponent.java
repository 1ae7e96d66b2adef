package com.tortaria.logmx.util.gui;

import java.awt.Dimension;

import javax.swing.JComponent;

final class FixedSizeComponent extends JComponent {
	/** Preferred size. */
	private Dimension dimension = null;

	/**
	 * Instantiates a non visible component having a specific preferred size.
	 */
	FixedSizeComponent(Dimension dimension) {
		this.dimension = dimension;
	}

	public final Dimension getPreferredSize() {
		return dimension;
	}
}
