package unnamed;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TreeSelectionHandler2 implements TreeSelectionListener {

	private BookmarkTree tree;


	TreeSelectionHandler2(BookmarkTree tree) {
		this.tree = tree;
	}


	@Override
	public final void valueChanged(TreeSelectionEvent e) {
		if (tree.notifyEnabled)
			tree.controller.updateButtons();
	}
}
