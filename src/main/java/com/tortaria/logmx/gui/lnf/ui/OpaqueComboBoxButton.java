/*
 * Combo box button that paints the selected value through the combo's renderer. If the renderer is
 * an opaque JComponent with a ColorUIResource background, it is made non-opaque for that one paint
 * and then restored. Icon-only buttons and buttons without a combo box use Metal's painting
 * unchanged.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalComboBoxButton;

final class OpaqueComboBoxButton extends MetalComboBoxButton {

	public OpaqueComboBoxButton(final MXComboBoxUI ui, final JComboBox cb, final Icon icon,
			final boolean noFocus, final CellRendererPane rp, final JList list) {

		super(cb, icon, noFocus, rp, list);
	}

	public final void paintComponent(final Graphics g) {

		if (this.iconOnly || this.comboBox == null) {
			super.paintComponent(g);
			return;
		}

		JComponent renderer = null;
		boolean renderChanged = false;
		final ListCellRenderer currentRenderer = this.comboBox.getRenderer();
		if (currentRenderer instanceof JComponent) {
			renderer = (JComponent) currentRenderer;
			// A ColorUIResource background marks a look-and-feel default, so renderers given an
			// application colour stay opaque and keep that colour.
			if (renderer.isOpaque() && renderer.getBackground() instanceof ColorUIResource) {
				renderChanged = true;
				renderer.setOpaque(false);
			}
		}
		super.paintComponent(g);
		if (renderChanged) {
			renderer.setOpaque(true);
		}
	}
}
