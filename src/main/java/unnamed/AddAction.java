/*
 * Swing action that, when fired, asks its customization dialog to move the selected available
 * entries onto the toolbar list.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddAction extends AbstractAction
{
	private ToolbarCustomizationDialog dialog;


	AddAction(ToolbarCustomizationDialog dialog)
	{
		super();

		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e)
	{
		dialog.addSelected();
	}
}
