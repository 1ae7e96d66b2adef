/*
 * Handles a press of the progress monitor's Cancel button by disabling that button, so it can be
 * pressed only once.
 */
package com.tortaria.logmx.util.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	
	/** Monitor with cancel option. */
	private ProgressMonitor monitor = null;

	/**
	 * Instantiates a new CancelListener.
	 */
	CancelListener(ProgressMonitor monitor) {
		this.monitor = monitor;
	}
	
	public final void actionPerformed(ActionEvent e) {
		monitor.cancelButton.setEnabled(false);
	}
}
