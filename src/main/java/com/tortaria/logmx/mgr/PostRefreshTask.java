package com.tortaria.logmx.mgr;

import unnamed.ViewModel;

/**
 * Last Task to apply when new Entries have been added to a Log.
 */
final class PostRefreshTask implements Runnable {

	private int count;
	private ViewModel log;
	private AutoRefreshManager manager;

	PostRefreshTask(AutoRefreshManager manager, int count, ViewModel log) {
		this.manager = manager;
		this.count = count;
		this.log = log;
	}

	@Override
	public final void run() {

		if (count != 0) {
			manager.statusReporter.focusOnNewEntries();
		}
		manager.log.setParser(manager.log.getParser());
		if (log == manager.mainWindow.getCurrentTab()) {
			manager.mainWindow.updateStatusText(log);
		}
	}
}
