/*
 * In console mode, matches the alert names from the command line against the configured alerts,
 * then waits on a lock supplied by the caller until the files are loaded. After that it attaches
 * the matched alerts to each monitored tab and closes the other tabs. startMonitoring must already
 * be waiting before another thread notifies the lock, since wait has no condition to recheck and
 * an earlier notify would leave it blocked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.ExitCode;
import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.util.DialogUtils;

/**
 * Starts the alert monitoring of opened log files when in console mode.
 */
public final class ConsoleAlertLoader extends AppHolder
{
	/** List of alerts that will be applied to opened (monitored) files. */
	private List<Alert> alerts = null;
	
	public ConsoleAlertLoader(CommandLine commandLine) {
		super(commandLine);
	}
	
	/**
	 * With no file names it returns at once, skipping both the alert check and the wait.
	 */
	public final void startMonitoring(List<String> fileNames, Object lock) throws ErrorCodeException {
		if (fileNames.isEmpty())
			return;
		// Step 1: check alert existence/validity
		this.alerts= new ArrayList<Alert>(this.app.alertNames.size());
		DialogUtils.showInfo("Checking alert(s) validity...", null);
		for (Iterator<String> iter = this.app.alertNames.iterator() ; iter.hasNext() ; ) {
			final String cur = iter.next();
			boolean found = false;
			// The inner loop does not stop at the first match, so each configured alert with that
			// name is added, and a name given twice adds its alerts twice; null entries are
			// skipped.
			for (Iterator<Alert> iter2 = AppConfig.alerts.iterator() ; iter2.hasNext() ; ) {
				Alert alert = iter2.next();
				if ((alert != null) && cur.equals(alert.alertName)) {
					found = true;
					this.alerts.add(alert);
					DialogUtils.showInfo("Using alert \"" + cur + "\": when [" +
							alert.getConditionsText() + "] do [" + alert.getActionsText() + "]",
							null);
				}
			}
			if (!found)
				DialogUtils.showWarning("Alert \"" +
						cur + "\" is not a known Alert, please create it first in graphical mode.", null);
		}
		// Unknown names only cause a warning; the program exits only when none of the names
		// matched.
		if (this.alerts.isEmpty()) {
			DialogUtils.showError("No existing alert found, there must be at least one alert.", null);
			LogMXMain.exit(ExitCode.EXIT_CODE_CONSOLE_MONITORING_ALERT_ERROR);
		}
		// Step 2: wait for files to be loaded in monitored mode
		synchronized (lock) {
			try {
				lock.wait();
			}
			catch (InterruptedException e) {
				DialogUtils.showError("Interrupted while waiting for file(s) loading", null);
				LogMXMain.exit(ExitCode.EXIT_CODE_CONSOLE_MONITORING_ERROR);
			}
		}
		final MainWindow w = MainWindow.getInstance();
		// Tabs that are not monitored are closed, so only monitored files stay open with the
		// alerts attached.
		for (ViewModel v : w.getNonNullTabs()) {
			if (v.isMonitored()) {
				DialogUtils.showInfo("Monitoring file \"" +
						v.getLogFileManager().getCurrentURL() + "\"...", null);
				w.getFileController();
				Application.addAlerts(v, this.alerts);
			}
			else
				w.closeTab(v);
		}
	}
}
