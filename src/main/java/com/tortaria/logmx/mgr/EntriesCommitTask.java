/*
 * Clears a log's old entries before a from-scratch refresh publishes new ones. AutoRefreshManager
 * runs it on the Swing event thread and waits for it, so the clearing ends before the new entries
 * are appended.
 */
package com.tortaria.logmx.mgr;

import java.util.List;

import unnamed.MergedLogEntry;
import unnamed.ViewModel;

/**
 * This Task is used to clean entries in a thread-safe manner.
 */
final class EntriesCommitTask implements Runnable {

	private ViewModel log;
	private List entries;
	private AutoRefreshManager manager;

	EntriesCommitTask(AutoRefreshManager manager, ViewModel log, List entries) {
		this.manager = manager;
		this.log = log;
		this.entries = entries;
	}

	@Override
	public final void run() {

		if (manager.mergeFragment) { // special for fragment

			// remove previous entries, synchronously
			MergedLogEntry aMerge = (MergedLogEntry)manager.log;
			synchronized (log.getLock()) {
				AutoRefreshManager.removeEntriesOf(aMerge);
				manager.log.getEntries().clear();

				manager.mainWindow.runOnEdtAndWait(log);
				manager.mainWindow.refreshTab(log, false, true);
			}

		} else {
			manager.log.getEntries().clear();
			// The tree view is cleared only when the from-scratch pass produced no entries at all.
			if (entries.isEmpty()) {
				manager.log.getLogView().clearTree(true);
			}
			manager.log.getTableModel().clear();
			manager.log.getTableModel().fireTableDataChanged();
		}
	}
}
