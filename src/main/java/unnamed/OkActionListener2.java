package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener2 implements ActionListener
{
	private ToolbarCustomizationDialog dialog;


	OkActionListener2(ToolbarCustomizationDialog dialog)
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
