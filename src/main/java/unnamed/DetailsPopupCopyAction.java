/*
 * Popup menu action that calls copySelection on the owning menu's panel field; the
 * EntryDetailsPanel argument itself is not stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class DetailsPopupCopyAction extends AbstractAction
{
	private DetailsPopupMenu menu;

	DetailsPopupCopyAction(DetailsPopupMenu owner, String label, EntryDetailsPanel panel)
	{
		super(label);
		menu = owner;
	}

	@Override public final void actionPerformed(ActionEvent e)
	{
		menu.panel.copySelection();
	}
	
}
