package com.tortaria.logmx.util.gui;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * A JSplitPane (top and bottom components) with a specialized UI.<br/>
 * <br/>
 * <ul>
 *   <li> No graphics, just dotted lines for its separator.</li>
 *   <li> No border.</li> 
 * </ul>
 * 
 * @see com.tortaria.logmx.util.gui.SimpleSplitPaneUI
 */
public final class SimpleSplitPane extends JSplitPane {

    public SimpleSplitPane(final int vgap, final Component top, final Component bottom) {
        super(VERTICAL_SPLIT, true, top, bottom);
    }

    static {
        UIManager.put("SimpleSplitPaneUI", SimpleSplitPaneUI.class.getName());
    }

    public final void updateUI() {
        super.updateUI();
        final SplitPaneUI ui = getUI();
        if (ui instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI) ui).getDivider().setBorder(null);
        }
    }

    public final String getUIClassID() {
        return "SimpleSplitPaneUI";
    }
}
