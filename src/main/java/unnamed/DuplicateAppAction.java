/*
 * Inserts a copy of the first selected application, named with a "Copy of " prefix, directly after
 * the selected row and selects it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tortaria.logmx.business.ExternalApp;

@SuppressWarnings("serial")
final class DuplicateAppAction extends AbstractAction {
	private ExternalAppsDialog dialog;

	DuplicateAppAction(ExternalAppsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		final int row = dialog.appTable.getSelectedRow();
		// Nothing happens without a selection.
		if (row < 0) {
			return;
		}
		final ExternalApp copy = (ExternalApp) dialog.appTable.getSelectedApplications().get(0).clone();
		copy.name = "Copy of " + copy.name;
		// The copy goes after the selected row's model index, so view row 0 mapped to model row 0
		// gives index 1.
		final int index = dialog.appTable.convertRowIndexToModel(row) + 1;
		dialog.appTable.getApplications().add(index, copy);
		dialog.selectRow(index);
	}
}
