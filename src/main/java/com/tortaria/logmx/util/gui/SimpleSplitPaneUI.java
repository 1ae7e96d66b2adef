package com.tortaria.logmx.util.gui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.metal.MetalSplitPaneUI;

/**
 * UI delegate for split panes using a simple divider.
 */
public class SimpleSplitPaneUI extends MetalSplitPaneUI {
	
	/**
	 * Creates a new instance of SimpleSplitPaneUI.
	 */
    public static ComponentUI createUI(JComponent x) {
        return new SimpleSplitPaneUI();
    }

    public BasicSplitPaneDivider createDefaultDivider() {
        return new SimpleSplitPaneDivider(this);
    }
}
