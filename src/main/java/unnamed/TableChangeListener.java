/*
 * Recomputes the ColumnsDialog size total and OK button state after each change to the columns
 * model; the table argument is not kept.
 */
package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class TableChangeListener
	implements TableModelListener
	{
	
	private ColumnsDialog dialog;
	
	TableChangeListener(ColumnsTable table, ColumnsDialog dialog){this.dialog=dialog;}

	@Override
	public final void tableChanged(TableModelEvent e) { dialog.updateTotal(); }

	}
