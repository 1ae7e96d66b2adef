/*
 * Shows the monitor's modal dialog on its own thread, since showing it blocks until it closes;
 * skipped once close has run.
 */
package com.tortaria.logmx.util.gui;

final class DialogShowThread extends Thread {
	
	/** Monitor owner. */
	private ProgressMonitor monitor = null;

	/**
	 * Instantiates a new DialogShowThread.
	 */
	DialogShowThread(ProgressMonitor monitor, String name) {
		super(name);
		this.monitor = monitor;
	}
	
	public final void run() {
		if (monitor.dialog != null && !monitor.cancelled) {
			monitor.dialog.setVisible(true);
		}
	}	
}
