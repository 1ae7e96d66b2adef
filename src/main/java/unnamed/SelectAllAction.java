/*
 * Popup action that focuses the details pane and then selects all of its text.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class SelectAllAction extends AbstractAction
{
	private DetailsPopupMenu menu;
	
	SelectAllAction(DetailsPopupMenu owner, String name, EntryDetailsPanel panel)
	{
		super(name);
		menu = owner;
	}
	
	@Override public final void actionPerformed(ActionEvent e)
	{
		menu.panel.textArea.requestFocus();
		menu.panel.textArea.selectAll();
	}
}
