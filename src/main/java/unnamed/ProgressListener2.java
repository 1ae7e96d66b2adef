package unnamed;

import javax.swing.SwingUtilities;

final class ProgressListener2 implements ProgressListener {

	final BugReportDialog owner;
	
	ProgressListener2(BugReportDialog owner) {
		this.owner = owner;
	}
	
	public final void setProgress(int percent) {
		SwingUtilities.invokeLater(new ProgressUpdater(this, percent));
	}
}
