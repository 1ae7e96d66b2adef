/*
 * Adapts a Runnable to a DocumentListener: every insertion, removal or attribute change in the
 * watched document runs the same callback, and the event details are ignored.
 */
package com.tortaria.logmx.util.gui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener implements DocumentListener {
	
	/** Runnable object. */
	private Runnable runnable = null;

	/**
	 * Instantiates a new DocumentChangeListener based on the specified Runnable.
	 */
	DocumentChangeListener(Runnable runnable) {
		this.runnable = runnable;
	}
	
	public final void changedUpdate(DocumentEvent event) {
		runnable.run();
	}

	public final void insertUpdate(DocumentEvent event) {
		runnable.run();
	}

	public final void removeUpdate(DocumentEvent event) {
		runnable.run();
	}
}
