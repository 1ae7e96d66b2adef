/*
 * Swing action that undoes the last edit of the UndoManager given at construction, only when one
 * is available. A CannotUndoException is printed to standard error and not passed on.
 */
package com.tortaria.logmx.util.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Action that performs an UNDO on an UndoManager.
 */
final class UndoAction extends AbstractAction {

    private UndoManager manager;

    UndoAction(String label, UndoManager man) {
        super(label);
        manager = man;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        try {
            // Checking canUndo first means an empty history does nothing instead of throwing.
            if (manager.canUndo()) {
                manager.undo();
            }
        }
        catch (CannotUndoException ex) {
            ex.printStackTrace();
        }
    }
}
