/*
 * Handler shared by the move-up and move-down buttons. It swaps the selected file with its
 * neighbour, then refreshes the table and keeps the moved row selected and visible.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

final class RowMoveListener implements ActionListener {
	private MergePanel owner;
	RowMoveListener(MergePanel owner) {
		this.owner = owner;
	}
	public final void actionPerformed(ActionEvent e) {
		int from = owner.fileTable.getSelectedRow();
		boolean up = e.getSource() == owner.moveUpButton;
		// Requires a selected row that has a neighbour in the chosen direction. Moving row 2 up
		// gives to=1, and removing index 2 then inserting it at 1 swaps it with the row above.
		int to = from + (up ? -1 : +1);
		List rows = owner.fileTable.getEntries();
		Object row = rows.remove(from);
		rows.add(to, row);
		// Refresh list, select moved path and scroll table to reach selection
		owner.fileTable.refresh();         
		owner.fileTable.getSelectionModel().setSelectionInterval(to, to);
		owner.fileTable.scrollRectToVisible(owner.fileTable.getCellRect(to,0,false));
	}
}
