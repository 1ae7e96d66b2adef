package com.tortaria.logmx.util.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens for windows activation and closing of a {@link com.tortaria.logmx.util.gui.OwnerDisablingDialog}.
 *
 * @see com.tortaria.logmx.util.gui.OwnerDisablingDialog
 */
final class OwnerDialogWindowListener extends WindowAdapter {

    /** The dialog to be listened to. */
    private OwnerDisablingDialog dialog = null;

    /**
     * Constructor.
     * 
     * @param dialog     the dialog to be listened to
     */
    OwnerDialogWindowListener(final OwnerDisablingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Disables the owner window.
     *
     * @param e     window event
     */
    final public void windowActivated(final WindowEvent e) {
        this.dialog.owner.setEnabled(false);
        super.windowActivated(e);
    }

    /**
     * Enables the owner window again.
     * 
     * @param e     window event
     */
    final public void windowClosed(final WindowEvent e) {
        this.dialog.owner.setEnabled(true);
        super.windowClosed(e);
    }
}
