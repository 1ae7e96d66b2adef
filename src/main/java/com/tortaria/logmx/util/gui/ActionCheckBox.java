/*
 * A check box whose text is taken from a ColumnKey's getLabel, and which keeps that same ColumnKey
 * and returns it from getSourceAction.
 */
package com.tortaria.logmx.util.gui;

import javax.swing.JCheckBox;

import unnamed.ColumnKey;

/**
 * A simple JCheckBox that wraps a ColumnKey.
 */
@SuppressWarnings("serial")
public final class ActionCheckBox extends JCheckBox {

	public ActionCheckBox(ColumnKey sourceAction) {
        super(sourceAction.getLabel());
        this.sourceAction = sourceAction;
    }

	public final ColumnKey getSourceAction() {
        return this.sourceAction;
    }
	
	private final ColumnKey sourceAction;
}
