/*
 * Defers a LogLevels.addLevelsFromCsv call for the stored path and tab index until some executor
 * runs it.
 */
package com.tortaria.logmx;

import com.tortaria.logmx.business.LogLevels;

final class FileLoadTask implements Runnable
{
	private String path;
	private int tabIndex;

	FileLoadTask(String path, int tabIndex) {
		this.path = path;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void run() {
		LogLevels.addLevelsFromCsv(path, tabIndex);
	}
}
