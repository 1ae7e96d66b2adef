package com.tortaria.logmx.util.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.security.InvalidParameterException;

import javax.swing.JDialog;

/**
 * A dialog class with the behavior that when it's shown, the owner gets disabled; and
 * when it disappears, the owner gets enabled again.
 */
public class OwnerDisablingDialog extends JDialog {

    /** The owner window of this dialog. */
    Window owner = null;

    public OwnerDisablingDialog(final Dialog owner, final String title) throws HeadlessException {
        super(owner, title, false);
        setOwner(owner);
    }

    public OwnerDisablingDialog(final Frame owner, final String title) throws HeadlessException {
        super(owner, title, false);
        setOwner(owner);
    }

    private void setOwner(final Window owner) {
        this.owner = owner;
        if (this.owner == null)
            throw new InvalidParameterException("owner is null");
        addWindowListener(new OwnerDialogWindowListener(this));
    }

    /**
     * Disables the owner window, and shows this dialog on top of it.
     *
     * @param b     set to <tt>true</tt> to make the dialog visible, <tt>false</tt> otherwise
     */
    public void setVisible(final boolean b) {
        owner.setEnabled(!b);
        super.setVisible(b);
    }
}
