package com.tortaria.logmx.util.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

/**
 * MouseListener that removes the initial delay
 * on Tooltip display.
 */
final class TooltipMouseListener extends MouseAdapter {

    /**
     * Remove the Tooltip initial delay on mouse enter.
     */
    @Override
    public final void mouseEntered(MouseEvent e) {
        ToolTipManager.sharedInstance().setInitialDelay(0);
    }

    /**
     * Restore the Tooltip delay on mouse exit.
     */
    @Override
    public final void mouseExited(MouseEvent e) {
        GuiUtils.restoreTooltipDelay();
    }
}
