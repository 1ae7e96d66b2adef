/*
 * Records each undoable edit reported to it into the UndoManager given at construction, so undo
 * and redo actions on that same manager can step through it.
 */
package com.tortaria.logmx.util.gui;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * Listener that records undoable edits in an UndoManager.
 */
final class UndoListener implements UndoableEditListener {

    private UndoManager manager;

    UndoListener(UndoManager man) {
        manager = man;
    }

    @Override
    public final void undoableEditHappened(UndoableEditEvent e) {
        manager.addEdit(e.getEdit());
    }
}
