package com.tortaria.logmx;

import java.util.List;

import unnamed.Application;

/**
 * Opens the given files in the main frame, or shows the startup wizard
 * when there is none.
 */
final class FileOpenTask implements Runnable
{
	private LogMXMain app;

	private List files; // may be merge list

	private Object monitorLock;

	FileOpenTask(LogMXMain logMxMain, List list, Object lock) {
		this.app = logMxMain;
		this.files = list;
		this.monitorLock = lock;
	}

	@Override
	public final void run() {
		if (!this.files.isEmpty()) {
			this.app.mainFrame.openFiles(this.files, this.monitorLock);
		}
		else if (!this.app.consoleMode && AppConfig.displayWizardAtStartup) {
			this.app.mainFrame.getFileController();
			Application.openWizard(true);
		}
	}
}
