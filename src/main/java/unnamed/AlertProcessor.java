/*
 * Runs alerts for new log entries. processAlerts matches each entry against an alert's conditions,
 * counts it and applies a rate limit shared by all alerts and all views. Entries within the limit
 * get their own thread, and the rest are only added to the alerts window. runAlertActions is
 * serialized on one lock. It runs every selected action, collects the failures and throws them at
 * the end. getAlertsFor and detachActions find the views that use an alert and remove it from
 * them.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.FocusSettings;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * 	Alert execution engine.
 */
public final class AlertProcessor {

	public static final AppLogger logger = AppLogger.getLogger("AlertProcessor");

	
	// for anti-avalanche, we store number of alerts that have been presented to the user
	// and the time we detected the first alert in the current period.
	private static long lastAlertTime = -1;
	/**
	 * Both fields are static, so the limit applies to all alerts and views together.
	 */
	private static int alertCountInWindow = 0;
	
	private static final Object lock = new Object();

	
	public static final void processAlerts(List<LogEntry> entries, Alert alert, ViewModel vm) {

		AlertsWindow win = AlertsWindow.getInstance();
		AlertCounterPanel counter = vm.getRefreshPanel().getEntryCounter();
		LogFileManager mgr = vm.getFileManager();
		LogFileParser parser = vm.getFileParser();

		if (!alert.allEntries) {
			// The copy is what gets filtered, so the caller's list object is never the one passed
			// to filterList.
			List<LogEntry> matches = new ArrayList<LogEntry>(entries);
			LogFilter.filterList(matches, alert.conditions.getEntries(), parser, mgr);
			entries = matches;
		}
		for(LogEntry entry : entries) {
			// The total is counted for every matching entry, even when the alert is held back.
			counter.incrementTotal();

			long now = System.currentTimeMillis();
			boolean sendAlert = false;
			// A new window starts on the first alert or once alertsPeriodLength has passed since
			// the window began. The count keeps rising even past the cap. With a cap of 3, entries
			// 1 to 3 are sent and entry 4 goes only to the alerts window until the period ends.
			if (lastAlertTime<0 || (now-lastAlertTime)>=AppConfig.alertsPeriodLength) {
				lastAlertTime = now;
				alertCountInWindow = 1;
				sendAlert = true;
			} else {
				if(alertCountInWindow<AppConfig.nbMaxAlertsInPeriod)
					sendAlert = true;
				alertCountInWindow++;
			}

			if (sendAlert) {
				(new FileProcessThread("LogMX_AlertProcessor", alert, vm, entry)).start();
			} else {
				win.addAlert(vm, alert, entry, 0, null);
			}
		}
	}
	

	
	/**
	 * 	Executes the actions of the given Alert for the given entry.
	 * 
	 * @param alert
	 * @param currentEntry
	 * @param matchedMessage
	 * @throws Exception
	 */
	public static final void runAlertActions(Alert alert, LogEntry currentEntry, String matchedMessage) throws Exception {

		// Errors are collected so that every action is run,
		// then they are reported all together.
		synchronized(lock) {
			List<Exception> errors = new ArrayList<Exception>();
			
			
			////////// RAISE WINDOW ///////////
			
			if (alert.hasAction((byte) 2)) {
				try {
					MainWindow mw = MainWindow.getInstance();
					int state = mw.getExtendedState();
					// Subtracting ICONIFIED is safe only because the bit was just checked to be
					// set. It clears that bit and keeps the others, such as the maximized state.
					if ((state & JFrame.ICONIFIED)==JFrame.ICONIFIED)
						mw.setExtendedState(state - JFrame.ICONIFIED);
					mw.toFront();
					mw.requestFocus();
					mw.requestFocusInWindow();
				} catch(Exception e) {
					errors.add(e);
				}
			}
			
			////////////// BEEP / PLAY SOUND ///////////////
			
			if (alert.hasAction((byte) 1)) {
				try {
					FocusSettings f = alert.focusSettings;
					if (f.enabled) {
						AppUtils.beep2();
					} else {
						SoundPlayer.getInstance().play(f.label);
					}
				} catch(Exception e) {
					errors.add(e);
				}
			}
			
			////////////// RUN EXTERNAL PROCESS //////////////
			if (alert.hasAction((byte) 4)) {
				try {
					ProcessLauncher.launch(alert.soundSettings, currentEntry, matchedMessage);
				} catch (Exception e) {
					errors.add(e);
				}
			}
			
			////////////////// SEND EMAIL ////////////////////
			if (alert.hasAction((byte) 8)) {
				try {
					CommandLine.sendAlertEmail(alert, currentEntry, matchedMessage);
				} catch(Exception e) {
					errors.add(e);
				}
			}
			
			
			// A single failure is rethrown unchanged. Several failures become one ActionException,
			// with a short text of one described error per line and a detailed text of numbered
			// stack traces.
			if (errors.size()==1) {
				throw(errors.get(0));
			} else if (errors.size()>1) {
				String brief = errors.size() + " errors happened during Alert actions processing:";
				StringBuilder briefSb = new StringBuilder(400);
				StringBuilder webSb = new StringBuilder(2000);
				int counter = 1;
				for (Exception e : errors) {
					// The length check puts the header in only once, on the first error.
					if (briefSb.length()==0) {
						briefSb.append(brief);
						webSb.append(brief);
					}
					briefSb.append("\n * ");
					webSb.append("\n\n * [Error#").append(counter).append("]: ");
					briefSb.append(AppUtils.describeException(e));
					webSb.append(AppUtils.stackTraceToString(e));
					counter++;
				}
				
				throw new ActionException(briefSb.toString(), webSb.toString());
			}
		}
	}
	
	
	/**
	 *	Returns a list of those {@link ViewModel ViewModels} that
	 *	have been assigned <code>a</code> {@link Alert}.
	 */
	public static final List<ViewModel> getAlertsFor(Alert a) {
		List<ViewModel> result = new ArrayList<ViewModel>();
		for (ViewModel vm : MainWindow.getInstance().getTabs()) {
			// Null view models are skipped.
			if (vm!=null && vm.getAlerts().contains(a))
				result.add(vm);
		}
		return result;
	}

	
	public static final void detachActions(List<Alert> alerts) {
		// getAlertsFor returns a new list, so removing the alert from each view's list does not
		// disturb the loop. Each view's active alert count is then reset to the number of alerts
		// it has left.
		for (Alert a : alerts)
			for (ViewModel vm : getAlertsFor(a)) {
				vm.getAlerts().remove(a);
				vm.getRefreshPanel().getEntryCounter().setActiveCount(vm.getAlerts().size());
			}
	}
}
