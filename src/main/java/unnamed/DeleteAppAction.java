/*
 * Removes the selected applications after the user confirms; any answer other than OK leaves the
 * list unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import com.tortaria.logmx.util.DialogUtils;

@SuppressWarnings("serial")
final class DeleteAppAction extends AbstractAction {
	private ExternalAppsDialog dialog;

	DeleteAppAction(ExternalAppsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		if (DialogUtils.askQuestion("Remove selected application(s)?", dialog.mainFrame) != JOptionPane.OK_OPTION) {
			return;
		}
		dialog.appTable.removeSelected();
		// removeSelected only edits the list, so the table must be reloaded to show the removal.
		dialog.appTable.reloadRows();
	}
}
