package com.tortaria.logmx.util.gui;

import java.awt.Component;

import javax.swing.JToolBar;

import unnamed.MXToggleButton;
import unnamed.RolloverButton;

/**
 * Superset of JToolBar adding the addition of RolloverButtons.
 */
public class ExtendedToolBar extends JToolBar {

	public ExtendedToolBar() {
		super();
	}

	public ExtendedToolBar(String title) {
	      super(title);
    }

    public ExtendedToolBar(String title, int orientation) {
        super(title, orientation);
    }

    /**
     * Override that ensures that components added to the toolbar have the appearance
     * expected by the platform (include MXToggleButton).
     */
    public Component add(Component c) {
    	final Component returnValue = super.add(c);
    	if (c instanceof MXToggleButton) {
    		MXToggleButton mxbutton = (MXToggleButton) c;
    		if (!mxbutton.isSelected()) {
        		mxbutton.showNormal();
    		}
    	}
    	else if (c instanceof RolloverButton) {
    		((RolloverButton)c).restoreNormal();
    	}
    	return returnValue;
    }
}
