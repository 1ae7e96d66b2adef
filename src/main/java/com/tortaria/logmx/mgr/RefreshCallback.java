/*
 * MainWindow.reloadFile calls this when a multi-file log is fully re-read. Once the reload hands
 * back a log, auto-refresh is switched on again for that log.
 */
package com.tortaria.logmx.mgr;

import com.tortaria.logmx.util.AppUtils;

import unnamed.LogSourceListener;
import unnamed.ValidationException;
import unnamed.ViewModel;

/**
 * Callback invoked once the log has been reloaded: re-enables auto-refresh on it.
 */
final class RefreshCallback implements LogSourceListener {

	private AutoRefreshManager manager;

	RefreshCallback(AutoRefreshManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onChange(ViewModel log) {
		// A null log means nothing was reloaded, so auto-refresh stays off.
		if (log == null) {
			return;
		} else {
			try {
				manager.mainWindow.getFileController().setAutoRefreshEnabled(log, true);

			} catch (final ValidationException e) {
				// A ValidationException means auto-refresh was refused for this log, so a notice
				// is shown instead.
				AppUtils.showUpgradeMessage(manager.mainWindow, "Auto-refresh feature unavailable for these logs in this Evaluation Version.");
			}
		}
	}
}
