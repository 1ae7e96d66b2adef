/*
 * Handles mouse input on the bookmark tree. A left double-click opens the selected workspaces when
 * the first selected node is a workspace, and otherwise replaces the selected element. A popup
 * trigger shows a context menu that is created on first use and stored on the tree.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TreeMouseAdapter extends MouseAdapter {

	private BookmarkTree tree;
	private WorkspaceDialog controller;


	TreeMouseAdapter(BookmarkTree tree, WorkspaceDialog controller) {
		this.tree = tree;
		this.controller = controller;
	}


	@Override
	public final void mouseClicked(MouseEvent mouseEvent) {
		// The tree's toggle click count is three, so this double-click does not also expand or
		// collapse the node.
		if (mouseEvent.getClickCount() == 2 && mouseEvent.getButton() == MouseEvent.BUTTON1) {
			BookmarkTreeNode selectedNode = tree.getSelectedNode();
			if (selectedNode == null)
				return;
			if (selectedNode.isWorkspace()) {
				controller.openSelectedWorkspaces();
			} else {
				controller.replaceSelectedElement();
			}
		}
	}


	private void showPopupIfTriggered(MouseEvent e) {
		// Checked on both press and release because platforms differ in which of the two events is
		// the popup trigger.
		if (e.isPopupTrigger()) {
	        if (tree.popupMenu == null) {
	            tree.popupMenu = new TreePopupMenu(tree);
	        }
	        tree.popupMenu.show(tree, e.getX(), e.getY());
	    }
	}


	@Override
	public final void mousePressed(MouseEvent e) {
		showPopupIfTriggered(e);
	}


	@Override
	public final void mouseReleased(MouseEvent e) {
		showPopupIfTriggered(e);
	}

}
