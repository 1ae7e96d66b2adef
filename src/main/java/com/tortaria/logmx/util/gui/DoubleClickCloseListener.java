/*
 * Attached to each option radio button of MessageChoiceDialog, it disposes the dialog when that
 * button is double-clicked with the left mouse button.
 */
package com.tortaria.logmx.util.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickCloseListener extends MouseAdapter {
    /**
     * @param dialog dialog holding radio buttons.
     */
    DoubleClickCloseListener(MessageChoiceDialog dialog) {
        m_dialog = dialog;
    }

    // Mouse Listener methods -------------------------------------------------

    @Override
    public final void mouseClicked(MouseEvent ev) {    
        // Only a click count of exactly 2 closes the dialog, so a single click just selects the
        // option and a third click does nothing.
        if (ev.getClickCount()==2 && ev.getButton() == MouseEvent.BUTTON1) {
            m_dialog.dispose();
        }        
    }

    // Data ---------------------------------------------------------------------------------------

    private MessageChoiceDialog m_dialog = null;
}
