package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.TreePath;

import com.tortaria.logmx.business.PackageNode;

/**
 * Keyboard listener, to handle Delete and Insert keys. "Delete" hides <br>
 * the selected node and "Insert" shows it.
 */
public final class TreeKeyListener
	extends KeyAdapter
{
	private LogTree tree = null;


	/**
	 * Tree key listener.
	 */
	public TreeKeyListener(LogTree tree)
	{
		super();

		this.tree = tree;
	}
	

	public final void keyPressed(KeyEvent evt)
	{
		if (evt == null)
		{
			return;
		}

		boolean delete = (evt.getKeyCode() == 127);
		boolean massExpand = (evt.getKeyCode() == 155);

		if (!delete && !massExpand)
		{
			return;
		}

		TreePath selPath = tree.getSelectionPath();
		if (selPath != null)
		{
			PackageNode selectedNode = (PackageNode) selPath.getLastPathComponent();
			
			if (selectedNode == null)
			{
				return;
			}
			
			// Delete key
			if (delete && selectedNode.isChecked())
			{
				tree.refreshNode(selectedNode, false, true);
			}
			// Insert key
			else if (massExpand && !selectedNode.isChecked())
			{
				tree.refreshNode(selectedNode, true, true);
			}
		}
		super.keyPressed(evt);
	}
}
