package com.tortaria.logmx.mgr;

import unnamed.ViewModel;

/**
 * Last Task to apply when a file has been removed from a remote source.
 */
final class RemoveFileTask implements Runnable {

	private ViewModel log;
	private AutoRefreshManager manager;

	RemoveFileTask(AutoRefreshManager manager, ViewModel log) {
		this.manager = manager;
		this.log = log;
	}

	@Override
	public final void run() {
		manager.mainWindow.runOnEdtAndWait(log);
		manager.mainWindow.refreshTab(log, false, true);
		manager.mainWindow.updateStatusText(log);
		manager.statusReporter.updateProgress();
	}
}
