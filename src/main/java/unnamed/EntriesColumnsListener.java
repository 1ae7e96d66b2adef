/*
 * Opens the entries table columns dialog when the matching button is clicked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 	Listens to click on the "Entries table columns" button
 */
final class EntriesColumnsListener implements ActionListener {
	
	private EntriesOptionsPanel panel;

	
	EntriesColumnsListener(EntriesOptionsPanel owner) {
		panel = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// A new dialog is created on each click, so no state carries over between uses.
		ColumnsDialog dlg = new ColumnsDialog(panel.parent);
		dlg.showDialog();
	}
}
