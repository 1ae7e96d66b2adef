/*
 * OK handler for ToolbarCustomizationDialog: it sets the accepted flag before disposing, so the
 * flag is already true when the dialog closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarCustomizationOkListener implements ActionListener
{
	private ToolbarCustomizationDialog dialog;


	ToolbarCustomizationOkListener(ToolbarCustomizationDialog dialog)
	{
		super();

		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e)
	{
		dialog.accepted = true;
		dialog.dispose();
	}

}
