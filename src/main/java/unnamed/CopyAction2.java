package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class CopyAction2 extends AbstractAction
{
	private DetailsPopupMenu menu;

	CopyAction2(DetailsPopupMenu owner, String label, EntryDetailsPanel panel)
	{
		super(label);
		menu = owner;
	}

	@Override public final void actionPerformed(ActionEvent e)
	{
		menu.panel.copySelection();
	}
	
}
