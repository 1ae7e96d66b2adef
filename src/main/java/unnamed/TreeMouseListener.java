package unnamed;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import com.tortaria.logmx.business.PackageNode;

/**
 * Handle tree mouse events for custom expand/collapse behaviour, <br>
 * and emitter show/hide when on node's left icon.
 */
public final class TreeMouseListener
	extends MouseAdapter
{
	LogTree tree;

	private static final int ICON_WIDTH = TreeNodeRenderer.packIcon.getIconWidth();


	public TreeMouseListener(LogTree tree)
	{
		super();

		this.tree = tree;
	}

	
	/**
	 * Behaviour : <br>
	 * Ctrl + Shift + left button click : select the node <br>
	 * Shift + left button click : expand/collapse the node <br>
	 * left button click on an emitter/emitters package icon : hide/show the corresponding emitter(s) <br>
	 * popup trigger : show the popup menu
	 */
	public final void mousePressed(MouseEvent me)
	{
		// Ignore multiple clicks
		if (me.getClickCount() > 1)
		{
			return;
		}

		if (me.isPopupTrigger())
		{
			showPopupIfTrigger(me);
		}
		// Emitter or emitters package click
		else if (me.getButton() == MouseEvent.BUTTON1)
		{
			int x = me.getX();
			int y = me.getY();
			
			TreePath selPath = tree.getClosestPathForLocation(x, y);
			if (selPath == null)
			{
				return;
			}
			
			Rectangle pathBounds = tree.getPathBounds(selPath);
			if (pathBounds == null)
			{
				return;
			}

			// Is the x coordinates corresponding to the left node icon ?
			boolean icon = (x >= pathBounds.x && x < pathBounds.x + pathBounds.width
				&& y >= pathBounds.y && y < pathBounds.y + pathBounds.height)
				&& x < pathBounds.x + ICON_WIDTH;

			int rowIndex = tree.getRowForPath(selPath);
			PackageNode node = (PackageNode) selPath.getLastPathComponent();

			if (me.isControlDown() && me.isShiftDown())
			{
				tree.selectNode(node, false);
			}
			// Control key not pressed
			else if (me.isShiftDown())
			{
				// Collapse a package node
				if (tree.isExpanded(rowIndex))
				{
					tree.collapseNode(node);
				}
				// Expand a package node
				else
				{
					tree.expandNode(node);
				}
			}
			// Show / hide emitter or a complete packages
			else if (icon)
			{
				tree.refreshNode(node, !node.isChecked(), !me.isControlDown());
			}

			// Revalidate tree when the first row was clicked
			if (rowIndex == 0)
			{
				tree.revalidate();
			}
			
		}
	}

	public final void mouseReleased(MouseEvent me)
	{
		showPopupIfTrigger(me);
	}

	public final void mouseClicked(MouseEvent e)
	{
		// Open the node on double left click
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
		{
			TreePath path = tree.getPathForLocation(e.getX(), e.getY());
			if (path == null)
			{
				return;
			}

			PackageNode node = (PackageNode) path.getLastPathComponent();
			if (node != null)
			{
				String selectedLoggerFullName = PackageNode.pathOf(node);

				tree.getOwner().getFileController().focusFirstByEmitter(selectedLoggerFullName, node.isEmitter());
			}
		}
	}

	/**
	 * Show the popup menu later if the event is a popup trigger.
	 */
	private void showPopupIfTrigger(final MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			SwingUtilities.invokeLater(new PopupRunnable(this, e));
		}
	}

	public final void mouseMoved(MouseEvent e)
	{
		int x = e.getX();
		int y = e.getY();

		TreePath treePath = tree.getPathForLocation(x, y);
		
		// No node under the cursor
		if (treePath == null)
		{
			tree.setToolTipText("Click on the left icon of an emitter" +
				" (or emitters package) to show/hide it");
			
			return;
		}
		
		PackageNode node = (PackageNode) treePath.getLastPathComponent();
		
		if (node.isEmitter())
		{
			tree.setToolTipText("Click on the left icon of this emitter to show/hide it");
		}
		else
		{
			tree.setToolTipText("Click on the left icon of this emitters " +
				"package to show/hide it");
		}
	}
}
