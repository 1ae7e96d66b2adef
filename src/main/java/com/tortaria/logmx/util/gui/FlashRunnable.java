package com.tortaria.logmx.util.gui;

final class FlashRunnable implements Runnable {
	
	/** Flash task. */
	private FlashTask task = null;

	/**
	 * Instantiates a new FlashRunnable.
	 */
	FlashRunnable(final FlashTask task) {
		this.task = task;
	}

	public final void run() {
		task.target.setBackground(NumericField.OK_COLOR);
		if (task.success && task.target.changeListener != null) {
			// Notify the callback according to the last valid value
			final int newValue = task.target.getValue();
			if (task.target.lastValue != newValue) {
				task.target.lastValue = newValue;
				task.target.changeListener.stateChanged(null);
			}
		}
	}
}
