package com.tortaria.logmx.util.gui;

/**
 * ProgressMonitor state.
 */
public final class ProgressState {
	
	/** Whether the monitor window is open. */
	public boolean opened = false;

	/**
	 * Instantiates a new ProgressState.
	 */
	public ProgressState() {}
}
