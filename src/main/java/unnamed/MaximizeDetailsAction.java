/*
 * Popup action that toggles the details layout. It asks the file controller to restore the layout
 * when the panel reports it is maximized, and to maximize it otherwise.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class MaximizeDetailsAction extends AbstractAction
{
	private DetailsPopupMenu menu;
	
	MaximizeDetailsAction(DetailsPopupMenu owner, String label, EntryDetailsPanel logPanel)
	{
		super(label);
		menu = owner;
	}
	
	@Override public final void actionPerformed(ActionEvent e)
	{
		if (menu.panel.isDetailsMaximized())
			menu.panel.logFrame.getFileController().restoreDetailsLayout();
		else
			menu.panel.logFrame.getFileController().maximizeDetails();
	}
	
}
