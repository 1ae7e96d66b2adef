/*
 * Progress listener that queues each percent value in a ProgressUpdater onto the event dispatch
 * thread with SwingUtilities.invokeLater.
 */
package unnamed;

import javax.swing.SwingUtilities;

final class BugReportProgressListener implements ProgressListener {

	final BugReportDialog owner;
	
	BugReportProgressListener(BugReportDialog owner) {
		this.owner = owner;
	}
	
	public final void setProgress(int percent) {
		SwingUtilities.invokeLater(new ProgressUpdater(this, percent));
	}
}
