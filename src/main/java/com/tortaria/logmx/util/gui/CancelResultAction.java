package com.tortaria.logmx.util.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelResultAction extends AbstractAction {
    /**
     * @param dialog dialog whose result is set to cancel.
     * @param name name of this action used as description.
     */
    CancelResultAction(ConfirmDialog dialog, String name) {
        super(name);
        dialog_ = dialog;
    }

    // Actions ----------------------------------------------------------------

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog_.result = ConfirmDialog.CANCEL_RESULT;
        dialog_.dispose();
    }

    // Data ---------------------------------------------------------------------------------------

    private ConfirmDialog dialog_;

}
