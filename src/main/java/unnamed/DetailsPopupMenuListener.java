/*
 * Updates the details popup's copy and select-all actions just before the menu appears, based on
 * the current text pane state.
 */
package unnamed;

import javax.swing.Action;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class DetailsPopupMenuListener implements PopupMenuListener
{
	private DetailsPopupMenu menu;
	
	DetailsPopupMenuListener(DetailsPopupMenu owner, EntryDetailsPanel logPanel)
	{
		menu = owner;
	}
	
	@Override public final void popupMenuCanceled(PopupMenuEvent e)
	{}

	@Override public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{}

	@Override public final void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		boolean copySelection = menu.panel.textArea.getSelectedText() != null;
		boolean anyText = menu.panel.textArea.getText().length() != 0;
		// The label is "Copy" when text is selected and "Copy all" otherwise. This matches
		// copySelection, which copies the whole text when nothing is selected.
		menu.copyAction.putValue(Action.NAME,
			new StringBuilder("Copy"+(copySelection ? "" : " all")).toString());
		// Both actions are disabled when the pane holds no text.
		menu.copyAction.setEnabled(anyText);
		menu.selectAllAction.setEnabled(anyText);
	}
}
