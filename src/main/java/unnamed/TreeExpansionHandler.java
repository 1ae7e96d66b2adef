/*
 * Forwards tree expand and collapse events to the workspace dialog's updateButtons, but only while
 * the tree's notifyEnabled flag is true, which setBookmarks clears during a rebuild.
 */
package unnamed;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

final class TreeExpansionHandler implements TreeExpansionListener {

	private BookmarkTree tree;


	TreeExpansionHandler(BookmarkTree tree) {
		this.tree = tree;
	}


	@Override
	public final void treeCollapsed(TreeExpansionEvent event) {
		if (tree.notifyEnabled)
			tree.controller.updateButtons();
	}


	@Override
	public final void treeExpanded(TreeExpansionEvent event) {
		if (tree.notifyEnabled)
			tree.controller.updateButtons();
	}
}
