package com.tortaria.logmx.util.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DisposeCancelAction extends AbstractAction {
    /**
     * @param dialog dialog to dispose.
     * @param name name of this action used as description.
     */
    DisposeCancelAction(MessageChoiceDialog dialog, String name) {
        super(name);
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
