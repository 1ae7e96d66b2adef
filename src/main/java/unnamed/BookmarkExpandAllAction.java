/*
 * Popup menu action that, when fired, calls expandRows(0) on the tree held by its TreePopupMenu,
 * reading that tree at firing time.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class BookmarkExpandAllAction extends AbstractAction {
	private TreePopupMenu menu;


	BookmarkExpandAllAction(TreePopupMenu menu, String string, Icon icon, BookmarkTree tree) {
		super(string, icon);
		this.menu = menu;
	}


	@Override
	public final void actionPerformed(ActionEvent arg0) {
		BookmarkTree tree = menu.tree;
		tree.expandRows(0);
	}
}
