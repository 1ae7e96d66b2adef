/*
 * Popup menu that closes itself on Escape.
 */
package com.tortaria.logmx.util.gui;

import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

public class EscapeClosingPopupMenu extends JPopupMenu {
	public void processKeyEvent(final KeyEvent e, final MenuElement[] path, final MenuSelectionManager manager) {
		super.processKeyEvent(e, path, manager);
		// Checked after the default handling, so Escape closes the popup only if no menu element
		// already consumed it.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !e.isConsumed()) {
			setVisible(false);
			e.consume();
		}
	}
}
