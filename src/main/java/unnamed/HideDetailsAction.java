/*
 * Popup action that moves the main window's inner split divider 100 pixels past its maximum
 * location.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSplitPane;

@SuppressWarnings("serial")
final class HideDetailsAction extends AbstractAction
{
	private DetailsPopupMenu menu;
	
	HideDetailsAction(DetailsPopupMenu owner, String label, EntryDetailsPanel logPanel)
	{
		super(label);
		menu = owner;
	}
	
	@Override public final void actionPerformed(ActionEvent e)
	{
		JSplitPane pane = menu.panel.logFrame.getInnerSplit();
		pane.setDividerLocation(pane.getMaximumDividerLocation() + 100);
	}
	
}
