/*
 * Launches the selected applications by delegating to the dialog's openSelected, which does
 * nothing without a selection.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class OpenAppAction extends AbstractAction {
	private ExternalAppsDialog dialog;

	OpenAppAction(ExternalAppsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.openSelected();
	}
}
