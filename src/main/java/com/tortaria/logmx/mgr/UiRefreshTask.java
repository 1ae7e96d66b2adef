/*
 * Shows entries just published by AutoRefreshManager. It runs later on the Swing event thread and
 * adds the entries to the log view if the tab is ready, keeping the view at the bottom if it was
 * already there. It then applies alerts, trims entries and updates progress. It works on its own
 * copy of the entry list and empties that copy at the end.
 */
package com.tortaria.logmx.mgr;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.Alert;

import java.util.List;

import unnamed.AlertProcessor;
import unnamed.Application;
import unnamed.MainWindow;
import unnamed.ViewModel;

/**
 * This Task refreshes the UI to display new Entries.
 */
final class UiRefreshTask implements Runnable {

	private List entries;
	private ViewModel log;
	private AutoRefreshManager manager;

	UiRefreshTask(AutoRefreshManager manager, List entries, ViewModel log) {
		this.manager = manager;
		this.entries = entries;
		this.log = log;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {

		synchronized (manager.log.getLock()) {
			// refresh UI unless the tab is still loading
			if (MainWindow.isTabReady(manager.log)) {

				// This is read before adding, since new rows move the bottom. Only a view already
				// at the end scrolls to follow the new entries.
				boolean atEnd = manager.log.getLogView().isAtBottom();
				manager.log.getLogView().addEntries(entries, true, true);
				if (atEnd) {
					manager.log.getLogView().scrollToBottom();
					if (AppConfig.autoExpandPacks) {
						manager.log.getLogView().expandAll();
					}
				}

				manager.log.getLogView().updateCounts();
				manager.log.getLogView().updateUI();
				manager.log.getLogView().repaint();
			}

			if (entries.size() != 0) {
				manager.mainWindow.appendEntries(entries, log);
			} else if (log.getEntries().size() != 0) {
				log.getModel().refreshAllRows();
			}
		}

		// Apply Alerts to these new Entries
		for (Alert alert : manager.log.getAlerts()) {
			AlertProcessor.processAlerts(entries, alert, manager.log);
		}

		// Refresh file status
		manager.mainWindow.getFileController().trimEntries(log);

		// update progress
		manager.statusReporter.updateProgress();

		entries.clear();
	}
}
