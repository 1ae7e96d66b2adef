/*
 * Mouse listener for top-level JMenus that sets the menu's delay to 1 on entry and to 0 on exit.
 * It repaints the parent each time so the menu bar redraws.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonModel;
import javax.swing.JMenu;

final class MenuHoverListener extends MouseAdapter {

	public final void mouseEntered(final MouseEvent e) {

		final Object o = e.getSource();
		if (o instanceof JMenu) {

			final JMenu m = (JMenu) o;

			// Top-level menus only
			if (!m.isTopLevelMenu()) {
				return;
			}

			// Skip menus that are armed, disabled or already selected
			final ButtonModel model = m.getModel();
			// Entry needs a menu that is enabled, unarmed and unselected, while exit only needs it
			// enabled. A menu that opens while hovered therefore still gets its delay reset when
			// the pointer leaves.
			if (model.isArmed() || !model.isEnabled() || model.isSelected()) {
				return;
			}

			m.setDelay(1);
			m.getParent().repaint();
		}
	}

	public final void mouseExited(final MouseEvent e) {

		final Object o = e.getSource();
		if (o instanceof JMenu) {

			final JMenu m = (JMenu) o;

			// Top-level menus only
			if (!m.isTopLevelMenu()) {
				return;
			}

			// Skip disabled menus
			final ButtonModel model = m.getModel();
			if (!model.isEnabled()) {
				return;
			}

			m.setDelay(0);
			m.getParent().repaint();
		}
	}
}
