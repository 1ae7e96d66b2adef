/*
 * Action listener that calls saveHealthReport on its bug-report dialog for every action event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadActionListener implements ActionListener {

	private BugReportDialog owner = null;
	
	LoadActionListener(BugReportDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.owner.saveHealthReport();
	}
}
