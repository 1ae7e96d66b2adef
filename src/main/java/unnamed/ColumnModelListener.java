/*
 * Watches column width changes and turns fit mode off once the table is no wider than its parent.
 * Other column events are ignored.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

final class ColumnModelListener implements TableColumnModelListener
{
	private FitColumnsTable table = null;
	ColumnModelListener(FitColumnsTable table) { this.table = table; } 
	
	@Override
	public final void columnAdded(TableColumnModelEvent e) {}
	@Override
   	public final void columnMoved(TableColumnModelEvent e) {}
	@Override
   	public final void columnRemoved(TableColumnModelEvent e) {}

	@Override
	public final void columnMarginChanged(ChangeEvent e)
   	{
		// Nothing happens before the table has a parent, or while shiftDown from the latest drag
		// is set, so a Shift-drag keeps fit mode on.
		if (this.table.getParent() == null || this.table.shiftDown)
			return;
		
		synchronized (FitColumnsTable.dragPreview)
	   	{
	   		if (this.table.getWidth() <= (this.table.getParent()).getWidth())
			    this.table.setFitMode(false);
		}
   	}				

	@Override
   	public final void columnSelectionChanged(ListSelectionEvent e) {}
    	
}
