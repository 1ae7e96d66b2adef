/*
 * Adds a new application built in the shared editor dialog to the working list, inserts it into
 * the table and selects it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tortaria.logmx.business.ExternalApp;

@SuppressWarnings("serial")
final class AddAppAction extends AbstractAction {
	private ExternalAppsDialog dialog;

	AddAppAction(ExternalAppsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		final ProgramEditorDialog editor = dialog.getEditor();
		final ExternalApp newApp = editor.edit(null);
		if (newApp != null) {
			final int row = dialog.appTable.getSelectedRow();
			int newRow;
			// With no selection the app is appended at the end. Otherwise it goes just after the
			// selected row, so row 2 selected gives index 3.
			if (row < 0) {
				newRow = dialog.appTable.getRowCount();
			} else {
				newRow = row + 1;
			}
			dialog.appTable.getApplications().add(newRow, newApp);
			dialog.selectRow(newRow);
		}
	}
}
