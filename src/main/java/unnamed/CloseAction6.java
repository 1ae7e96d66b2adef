package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction6 extends AbstractAction {
	
	private BugReportDialog dialog;

	CloseAction6(BugReportDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
	}
}
