/*
 * Asks the customization dialog to move its current selection by an offset of -1, one step up.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToolbarMoveUpAction extends AbstractAction
{
	private ToolbarCustomizationDialog dialog;

	
	ToolbarMoveUpAction(ToolbarCustomizationDialog dialog)
	{
		super();

		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e)
	{
		dialog.moveSelected(-1);
	}
}
