/*
 * Runs when any scope radio button is clicked; only the activity panel is told to update its
 * content, and only while it is the current view.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles a change in entry scope in Statistics dialog
 */
final class EntriesRefreshListener implements ActionListener {

	private StatisticsDialog dialog = null;

	EntriesRefreshListener(StatisticsDialog _dialog) {
		this.dialog = _dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent unused) {
		StatisticsDialog obj = dialog;

		if (obj.currentView == obj.activityPanel) {
			obj.activityPanel.updateContent();
		}
	}
}
