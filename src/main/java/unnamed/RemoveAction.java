/*
 * Swing action that, when fired, asks its customization dialog to take the selected entries off
 * the toolbar list.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RemoveAction extends AbstractAction
{
	private ToolbarCustomizationDialog dialog;


	RemoveAction(ToolbarCustomizationDialog dialog)
	{
		super();

		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e)
	{
		dialog.removeSelected();
	}
}
