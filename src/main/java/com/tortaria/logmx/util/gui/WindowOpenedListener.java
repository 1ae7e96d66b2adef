/*
 * Sets the shared ProgressState's opened flag when the progress dialog first opens and wakes one
 * thread waiting on that state.
 */
package com.tortaria.logmx.util.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowOpenedListener extends WindowAdapter {
	
	/** Monitor state. */
	private ProgressState state = null;

	/**
	 * Instantiates a new WindowOpenedListener.
	 */
	WindowOpenedListener(ProgressMonitor monitor, ProgressState state) {
		 this.state = state;
	}
	
	public final void windowOpened(WindowEvent e) {
		synchronized (state) {
			state.opened = true;
			state.notify();
		}
	}
}
