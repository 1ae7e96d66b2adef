/*
 * Handles both move buttons of ColumnsDialog. It tells them apart by the event source, then moves
 * the selected row one place up or down in the live column list. After that it refreshes the
 * table, reselects the moved row and scrolls to it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

final class MoveColumnListener
	implements ActionListener
	{
	
	private ColumnsDialog dialog;
	
	MoveColumnListener(ColumnsDialog dialog){this.dialog=dialog;}
	
	@Override
	public final void actionPerformed(ActionEvent e)
		{
		int selIndex = dialog.columnsTable.getSelectedRow();
		int newIndex = selIndex
			+ ( e.getSource() == dialog.moveUpButton ? -1 : 1 );
		List<EntriesTableColumn> columns = dialog.columnsTable.getColumns();
		// The row is removed and then reinserted; moving row 2 up removes it and adds it back at
		// index 1.
		columns.add(newIndex, columns.remove(selIndex));
		dialog.columnsTable.refreshTable();
		// Reselected because the full data-change event from refreshTable clears JTable's
		// selection.
		dialog.columnsTable.getSelectionModel().setSelectionInterval(newIndex, newIndex);
		dialog.columnsTable.scrollRectToVisible(
			dialog.columnsTable.getCellRect(newIndex, 0, false));
		}
	
	}
