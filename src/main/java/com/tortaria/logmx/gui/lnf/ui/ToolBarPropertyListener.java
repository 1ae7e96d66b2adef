/*
 * Sets the owning MXToolBarUI's noGradient flag from the "MXToolbar.noGradient" property. Only the
 * String "true" sets it, and any other value clears it.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ToolBarPropertyListener implements PropertyChangeListener {

	private MXToolBarUI toolBar;

	ToolBarPropertyListener(final MXToolBarUI tb) {

		this.toolBar = tb;
	}

	public final void propertyChange(final PropertyChangeEvent e) {

		if ("MXToolbar.noGradient".equals(e.getPropertyName())) {
			this.toolBar.noGradient = "true".equals(e.getNewValue());
		}
	}
}
