package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MoveDownAction2 extends AbstractAction
{
	private ToolbarCustomizationDialog dialog;

	
	MoveDownAction2(ToolbarCustomizationDialog dialog)
	{
		super();

		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e)
	{
		dialog.moveSelected(1);
	}
}
