package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction6 extends AbstractAction
{
	private ToolbarCustomizationDialog dialog;


	CancelAction6(ToolbarCustomizationDialog dialog, String name)
	{
		super(name);

		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
