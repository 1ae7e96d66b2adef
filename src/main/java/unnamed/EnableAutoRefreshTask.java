/*
 * Runnable that turns on auto-refresh for one view model through the main window's file
 * controller. If that is refused with a `ValidationException`, it shows an upgrade message
 * instead.
 */
package unnamed;

import com.tortaria.logmx.util.AppUtils;

final class EnableAutoRefreshTask implements Runnable {
	
	private MainWindow viewer;
	private ViewModel logFile;

	EnableAutoRefreshTask(MainWindow viewer_,ViewModel logFile_) {
		viewer=viewer_;
		logFile=logFile_;
	}

	@Override
	public final void run() {
		try {
			viewer.getFileController().setAutoRefreshEnabled(logFile,true);
		}
		catch(ValidationException vex) {
			// The message is shown over the main window, and auto-refresh stays off.
			AppUtils.showUpgradeMessage(viewer,"Auto-refresh feature unavailable for these logs in this Evaluation Version.");
		}
	}
}
