/*
 * Runnable queued by showReport that shows the report's notes as a hint message over the dialog;
 * it does nothing when the report or its notes are null, but an empty notes string still shows.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

/**
 * Displays a hint if incomplete data is available.
 */
final class HealthReportHintTask implements Runnable {

	private HealthReport report = null;
	private HealthReportDialog dialog = null;

	HealthReportHintTask(final HealthReportDialog _dialog, final HealthReport _report) {
		this.dialog = _dialog;
		this.report = _report;
	}

	@Override
	public final void run() {
		
		if (report != null && report.notes != null) {
			DialogUtils.showInfo(
				"Some health report data is missing, here is a hint to fix this:\n" + report.notes,
				dialog);
		}
	}
}
