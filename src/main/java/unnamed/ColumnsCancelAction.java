/*
 * Cancel action of the columns dialog, also bound to Escape: it clears the confirmed flag and then
 * disposes the dialog, so showDialog returns false.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ColumnsCancelAction
	extends AbstractAction
	{
	
	private ColumnsDialog dialog;
	
	ColumnsCancelAction(ColumnsDialog dialog, String name)
		{ super(name); this.dialog=dialog; }
	
	@Override
	public final void actionPerformed(ActionEvent e)
		{
		dialog.confirmed = false;
		dialog.dispose();
		}
	
	};
