/*
 * Listens to the OK button of MessageChoiceDialog and only disposes the dialog, which ends its
 * modal wait; the chosen option is then read from the radio buttons, not passed through here.
 */
package com.tortaria.logmx.util.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeOnOkListener implements ActionListener {
    /**
     * @param dialog dialog to dispose.
     */
    DisposeOnOkListener(MessageChoiceDialog dialog) {
        m_dialog = dialog;
    }

    // Actions ----------------------------------------------------------------

    @Override
    public final void actionPerformed(ActionEvent e) {        
        m_dialog.dispose();
    }

    // Data ---------------------------------------------------------------------------------------

    private MessageChoiceDialog m_dialog;
}
