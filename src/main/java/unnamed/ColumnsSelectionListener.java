/*
 * Selection listener that calls ColumnsDialog.updateButtons for its table once each selection
 * change completes, skipping events where the value is still adjusting.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ColumnsSelectionListener
	implements ListSelectionListener
	{
	
	private ColumnsDialog dialog;
	private ColumnsTable table;

	ColumnsSelectionListener(ColumnsTable table, ColumnsDialog dialog)
		{this.table=table;this.dialog=dialog;}

	@Override
	public final void valueChanged(ListSelectionEvent e)
		{
		if ( ! e.getValueIsAdjusting() )
			{ dialog.updateButtons(table); }
		}

	}
