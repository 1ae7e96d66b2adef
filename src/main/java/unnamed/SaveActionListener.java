package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that calls sendIdeas on its bug-report dialog for every action event.
 */
final class SaveActionListener implements ActionListener {

	private BugReportDialog owner = null;
	
	SaveActionListener(BugReportDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.owner.sendIdeas();
	}
}
