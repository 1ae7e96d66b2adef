package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that calls showAvailableData on its bug-report dialog, making it show its
 * available data again on each action event.
 */
final class ResetActionListener implements ActionListener {

	private BugReportDialog owner = null;

	ResetActionListener(BugReportDialog owner) {
		this.owner = owner;
	}

	// EVENT HANDLING ==========================================================

	@SuppressWarnings("synthetic-access")
	public final void actionPerformed(ActionEvent e) {
		this.owner.showAvailableData();
	}

}
