/*
 * Builds the MainWindow into the LogMXMain's mainFrame field; execute runs it through
 * SwingUtilities.invokeAndWait and waits for it to finish.
 */
package com.tortaria.logmx;

import unnamed.MainWindow;

/**
 * Creates the main frame.
 */
final class FrameCreator implements Runnable
{
	private LogMXMain app;

	FrameCreator(LogMXMain logMxMain) {
		app = logMxMain;
	}

	@Override
	public final void run() {
		app.mainFrame = new MainWindow();
	}
}
