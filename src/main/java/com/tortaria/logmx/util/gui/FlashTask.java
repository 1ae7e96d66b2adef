package com.tortaria.logmx.util.gui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class FlashTask extends TimerTask {
	
	/** Whether the edit that triggered the flash was accepted. */
	final boolean success;
	
	/** Field being processed. */
	final NumericField target;

	FlashTask(final NumericField target, final boolean success) {
		this.target = target;
		this.success = success;
	}
	
	public final void run() {
		SwingUtilities.invokeLater(new FlashRunnable(this));
	}
}
