/*
 * Swing action that redoes the next edit of the UndoManager given at construction, only when one
 * is available. A CannotRedoException is printed to standard error and not passed on.
 */
package com.tortaria.logmx.util.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

/**
 * Action that performs a REDO on an UndoManager.
 */
final class RedoAction extends AbstractAction {
    private UndoManager manager;
    RedoAction(String label, UndoManager man) {
        super(label);
        manager = man;
    }
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            // Checking canRedo first means an empty redo list does nothing instead of throwing.
            if (manager.canRedo()) {
                manager.redo();
            }
        }
        catch (CannotRedoException ex) {
            ex.printStackTrace();
        }
    }
}
