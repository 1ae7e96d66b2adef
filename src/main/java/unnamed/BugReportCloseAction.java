/*
 * Action that disposes its BugReportDialog when fired, labelled with the name given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BugReportCloseAction extends AbstractAction {
	
	private BugReportDialog dialog;

	BugReportCloseAction(BugReportDialog dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
	}
}
