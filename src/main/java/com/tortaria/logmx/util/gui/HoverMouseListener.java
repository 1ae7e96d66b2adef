/*
 * Drives a HoverIconLabel: entering and leaving set its hovered flag and refresh its icon, and a
 * left click runs the action while the label is enabled.
 */
package com.tortaria.logmx.util.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens for mouse move over the hover label and updates the icon.
 */
final class HoverMouseListener extends MouseAdapter {

	private HoverIconLabel label = null;
	private Runnable action = null;
	
	HoverMouseListener(HoverIconLabel label, Runnable action) {
		this.label = label;
		this.action = action;
	}

    public final void mouseClicked(MouseEvent e) {
    	// Clicks on a disabled label, or with any other button, are ignored.
    	if (label.isEnabled() 
    			&& e.getButton() == MouseEvent.BUTTON1) {
    		action.run();
    	}
    }
	
    public final void mouseEntered(MouseEvent evt) {
		label.hovered = true;
		label.refreshIcon();
    }

	public final void mouseExited(MouseEvent evt) {
		label.hovered = false;
		label.refreshIcon();
    }
}
