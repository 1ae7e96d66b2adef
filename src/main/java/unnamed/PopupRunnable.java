/*
 * Handles a tree popup after the mouse event. If no row lies under the click, it shows the tree's
 * node menu there. Otherwise it sets the node editor's visibility from the clicked node's emitter,
 * checked and leaf state and its start offset. It then selects that row and shows the node editor
 * at the click point.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import com.tortaria.logmx.business.PackageNode;

final class PopupRunnable implements Runnable
{
	/**
	 * mouse click event
	 */
	private MouseEvent event;
	/**
	 * enclosing TreeMouseListener
	 */
	private TreeMouseListener listener;

	PopupRunnable(TreeMouseListener listener, MouseEvent event)
	{
		this.listener = listener;
		this.event = event;
	}

	public final void run()
	{
		// Get selected row
		int x = event.getX();
		int y = event.getY();
		
		TreePath path = listener.tree.getPathForLocation(x, y);
		if (path == null)
		{
			listener.tree.getNodeMenu().show(listener.tree, x, y);
		}
		else
		{
			PackageNode selectedNode = (PackageNode) path.getLastPathComponent();
			listener.tree.getNodeEditor().updateVisibility(
				selectedNode.isEmitter(), selectedNode.isChecked(), selectedNode.isLeaf(),
				selectedNode.getData().getStartOffset());
			
			int row = listener.tree.getRowForPath(path);
			listener.tree.setSelectionRow(row);
			listener.tree.getNodeEditor().show(listener.tree, x, y);
		}
	}
}
