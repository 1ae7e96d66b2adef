/*
 * Mouse listener that, when the pointer enters or leaves a button, writes a string into the
 * button's "MXButton.hot" client property and repaints the button so its painter reads the new
 * value.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

import unnamed.RolloverButton;

/**
 * Updates the "MXButton.hot" client property of enabled buttons on mouse enter and exit.
 * 
 */
final class HotButtonMouseListener extends MouseAdapter {

	public final void mouseEntered(final MouseEvent e) {

		final AbstractButton button = (AbstractButton) e.getSource();
		// RolloverButton instances and disabled buttons are skipped, so their property keeps its
		// previous value.
		if (button instanceof RolloverButton) {
			return;
		}
		if (!button.isEnabled()) {
			return;
		}
		button.putClientProperty("MXButton.hot", "false");
		button.repaint();
	}

	public final void mouseExited(final MouseEvent e) {

		final AbstractButton button = (AbstractButton) e.getSource();
		if (button instanceof RolloverButton) {
			return;
		}
		if (!button.isEnabled()) {
			return;
		}
		button.putClientProperty("MXButton.hot", "true");
		button.repaint();
	}

}
