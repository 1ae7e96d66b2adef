/*
 * Builds the right-click menu for the entry details panel, grouped by separators: settings, find,
 * select all and copy, then hide and maximize. Every action gets the panel and reaches it through
 * this menu's panel field. The copy and select-all actions are kept in package fields so that
 * DetailsPopupMenuListener can rename and enable them each time the menu opens.
 */
package unnamed;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

@SuppressWarnings("serial")
public final class DetailsPopupMenu extends EscapeClosingPopupMenu
{
	private AbstractAction detailsSettingsAction = null;
	AbstractAction copyAction = null;
	AbstractAction selectAllAction = null;
	final EntryDetailsPanel panel;

	public DetailsPopupMenu(EntryDetailsPanel logPanel)
	{
		super();
		panel = logPanel;

		detailsSettingsAction = new DetailsSettingsAction(this,"Details settings...",logPanel);
		selectAllAction = new SelectAllAction(this,"Select all",logPanel);
		copyAction = new DetailsPopupCopyAction(this,"Copy",logPanel);
	
		HideDetailsAction hideAction = new HideDetailsAction(this,"Hide",logPanel);
		MaximizeDetailsAction maximizeAction = new MaximizeDetailsAction(this,"Maximize",logPanel);
		
		JMenuItem itemFind = new JMenuItem(logPanel.logFrame.getEditMenu().getFindInDetailsAction());
		// The find item uses the Edit menu's find-in-details action. Clearing the icon affects
		// only this menu item.
		itemFind.setIcon(null);

		add(new JMenuItem(detailsSettingsAction));
		addSeparator();
		add(itemFind);
		addSeparator();
		add(new JMenuItem(selectAllAction));
		add(new JMenuItem(copyAction));
		addSeparator();
		add(new JMenuItem(hideAction));
		add(new JMenuItem(maximizeAction));
		addPopupMenuListener(new DetailsPopupMenuListener(this,logPanel));
	}
}
