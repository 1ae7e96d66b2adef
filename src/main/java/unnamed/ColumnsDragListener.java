/*
 * Mouse motion listener that calls ColumnsDialog.updateButtons with its ColumnsTable on every drag
 * event.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ColumnsDragListener
	extends MouseMotionAdapter
	{
	
	private ColumnsDialog dialog;
	private ColumnsTable table;
	
	ColumnsDragListener(ColumnsTable table, ColumnsDialog dialog)
		{super();this.table=table;this.dialog=dialog;}
	
	@Override
	public final void mouseDragged(MouseEvent e)
		{
		dialog.updateButtons(table);
		}

	}
