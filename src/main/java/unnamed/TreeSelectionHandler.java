/*
 * Refreshes the LogLevelsPanel's buttons whenever the LevelTree selection changes, using the
 * tree's package-private controller field.
 */
package unnamed;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TreeSelectionHandler implements TreeSelectionListener {
	private LevelTree tree;

	TreeSelectionHandler(LevelTree tree) {
		this.tree = tree;
	}

	final public void valueChanged(TreeSelectionEvent evt) {
		tree.controller.updateButtons();
	}
}
