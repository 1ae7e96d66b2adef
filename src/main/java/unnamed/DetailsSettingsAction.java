/*
 * Popup action that asks the panel to open the field settings dialog, and to redisplay the current
 * entry if the user confirms.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class DetailsSettingsAction extends AbstractAction
{
	private DetailsPopupMenu menu;
	
	DetailsSettingsAction(DetailsPopupMenu owner, String label, EntryDetailsPanel logPanel)
	{
		super(label);
		menu = owner;
	}
	
	@Override public final void actionPerformed(ActionEvent e)
	{
		menu.panel.reloadIfConfirmed();
	}
}
