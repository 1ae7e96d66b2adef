package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the selected workspaces of the dialog when triggered.
 */
final class OpenWorkspacesListener implements ActionListener {

	private WorkspaceDialog controller;


	OpenWorkspacesListener(final WorkspaceDialog controller) {
		this.controller = controller;
	}


	@Override
	public final void actionPerformed(final ActionEvent arg0) {
		controller.openSelectedWorkspaces();
	}

}
