/*
 * Cancel action for ToolbarCustomizationDialog: it disposes the dialog without setting its
 * accepted flag, unlike the OK listener.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToolbarCustomizationCancelAction extends AbstractAction
{
	private ToolbarCustomizationDialog dialog;


	ToolbarCustomizationCancelAction(ToolbarCustomizationDialog dialog, String name)
	{
		super(name);

		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
