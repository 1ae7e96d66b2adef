/*
 * Tree selection listener that has the tree's controller update its buttons on each selection
 * change, unless notifyEnabled is false.
 */
package unnamed;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class BookmarkTreeSelectionHandler implements TreeSelectionListener {

	private BookmarkTree tree;


	BookmarkTreeSelectionHandler(BookmarkTree tree) {
		this.tree = tree;
	}


	@Override
	public final void valueChanged(TreeSelectionEvent e) {
		if (tree.notifyEnabled)
			tree.controller.updateButtons();
	}
}
