/*
 * Menu action that asks the menu's owning tab bar to close the tab whose index the menu holds in
 * tabIndex.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class CloseTabAction extends AbstractAction {
	private TabContextMenu menu;

	CloseTabAction(TabContextMenu menu, String text, FileTabBar searchBar) {
		super(text);
		this.menu = menu;
	}

	public final void actionPerformed(ActionEvent e) {
		menu.owner.requestCloseTab(menu.tabIndex);
	}
}
