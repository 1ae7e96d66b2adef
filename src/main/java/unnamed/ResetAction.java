/*
 * Reset button of ColumnsDialog: reloads the table with copies of
 * EntriesTableColumn.defaultColumns(), replacing the edited list, and the table refresh updates
 * the total.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetAction
	extends AbstractAction
	{
	
	private ColumnsDialog dialog;
	
	ResetAction(ColumnsDialog dialog, String name){super(name);this.dialog=dialog;}
	
	@Override
	public final void actionPerformed(ActionEvent e)
		{
		dialog.replaceColumns(EntriesTableColumn.defaultColumns());
		}
	
	}
