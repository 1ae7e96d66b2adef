/*
 * Turns a left-button double-click on a LevelTree row into a call to the tree's LogLevelsPanel
 * with that row's node, which may be a group or a level node.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

public final class TreeDoubleClickListener extends MouseAdapter {
	private LevelTree tree;

	public TreeDoubleClickListener(LevelTree tree) {
		this.tree = tree;
	}

	@Override
	public final void mousePressed(MouseEvent evt) {
		int x = evt.getX();
		int y = evt.getY();

		// A click outside any row gives -1, for which getPathForRow returns null and the handler
		// stops.
		int selRow = tree.getRowForLocation(x, y);
		TreePath branch = tree.getPathForRow(selRow);
		if (branch == null) {
			return;
		}

		// Only a left-button press with a click count of exactly 2 counts; single presses and
		// other buttons do nothing.
		if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
			LevelTreeNode node = (LevelTreeNode) branch.getLastPathComponent();
			tree.getController().onLevelSelected(node);
		}
	}
}
