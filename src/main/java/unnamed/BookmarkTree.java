package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * A Tree based on a fixed tree model
 */
public final class BookmarkTree extends JTree {

	/**
	 * Parent dialog
	 */
	WorkspaceDialog controller = null;

	/**
	 * True if listeners must be notified when nodes are added and removed from
	 * the tree
	 */
	boolean notifyEnabled = true;

	TreePopupMenu popupMenu = null;

	private final static BookmarkTreeNode rootNode = new BookmarkTreeNode(new UrlItem(null, null));

	public final static ImageIcon WORKSPACE_ICON = new ImageIcon(UiHelper.picPath("tree_node_workspace.png"));
	public final static ImageIcon URL_ICON = new ImageIcon(UiHelper.picPath("tree_node_url.png"));
	public final static ImageIcon BOOKMARK_ICON = new ImageIcon(UiHelper.picPath("tree_node_bookmark.png"));
	public final static ImageIcon DEFAULT_ICON = GuiUtils.FOLDER_ICON;


	public BookmarkTree(WorkspaceDialog controller) {
		super(rootNode);

		this.controller = controller;

		this.setCellRenderer(new BookmarkTreeRenderer(this));
		this.setRootVisible(false);
		this.setShowsRootHandles(true);
		this.setToggleClickCount(3);
		this.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");

		// add listeners
		this.addTreeSelectionListener(new BookmarkTreeSelectionHandler(this));
		this.addTreeExpansionListener(new TreeExpansionHandler(this));
		this.addMouseListener(new TreeMouseAdapter(this, controller));
	}


	/** Expand the tree from some row. Calling expandRows(0) will expand the whole tree */
	public final void expandRows(int startRow) {
		for (int i = startRow; i < getRowCount(); i++) {
			this.expandRow(i);
		}
	}


	/** Collapse the tree from a start row. Calling collapseRows(0) will collapse the whole tree */
	public final void collapseRows(int startRow) {
		for (int i = startRow; i < getRowCount(); i++) {
			collapseRow(i);
		}
	}


	// ================================================
	// SELECTION LOGIC
	// ================================================

	/**
	 * Returns the first selected node
	 * @return the first selected node, or null if nothing is selected
	 */
	protected final BookmarkTreeNode getSelectedNode() {
		List<BookmarkTreeNode> selection = getSelectedNodes();
		if (selection.size() == 0)
			return null;
		return selection.get(0);
	}


	/**
	 * Returns a list containing all selected nodes (possibly empty)
	 * @return the selected nodes
	 */
	protected final List<BookmarkTreeNode> getSelectedNodes() {
		List<BookmarkTreeNode> nodes = new ArrayList<BookmarkTreeNode>();
		int[] selectedRows = getSelectionRows();
		if (selectedRows != null && selectedRows.length != 0) {
	        for (int row : selectedRows) {
	        	TreePath path = getPathForRow(row);
	        	BookmarkTreeNode node = (BookmarkTreeNode) path.getLastPathComponent();
	        	nodes.add(node);
	        }
		}
        return nodes;
    }

	// ================================================
	// VARIOUS
	// ================================================

	/**
	 * Recursively remove all nodes of a mutable tree model
	 *
	 * @param treeNode
	 */
	private static final void removeChildren(DefaultMutableTreeNode treeNode) {
		DefaultMutableTreeNode child = null;
		int nbChild = treeNode.getChildCount();
		for (int i = 0; i < nbChild; i++) {
			child = (DefaultMutableTreeNode) treeNode.getChildAt(0);
			removeChildren(child);
			child.removeFromParent();
		}
		treeNode.removeFromParent();
	}


	/**
	 * Copy the content of a list of workspaces into the tree model
	 *
	 * @param workspaces
	 */
	public final void setBookmarks(List<Workspace> workspaces) {
		notifyEnabled = false;

		int nbItems = 0;
		BookmarkTreeNode newChild = null;
		removeChildren(rootNode);
		while (rootNode.getChildCount() != 0) {
			((DefaultMutableTreeNode) rootNode.getChildAt(0)).removeFromParent();
		}
		BookmarkTreeNode workspaceNode = null;
		for (final Workspace workspace : workspaces) {
			workspaceNode = new BookmarkTreeNode(workspace);
			rootNode.add(workspaceNode);
			for (final FilterSource item : workspace.getEntries()) {
				newChild = new BookmarkTreeNode(item);
				workspaceNode.add(newChild);
			}
			nbItems += 1 + workspace.getEntries().size();
		}

		// automatically expand the tree if less than 30 nodes
		final boolean expand = nbItems < 30;

		((DefaultTreeModel) this.getModel()).reload();

		if (expand) {
			expandRows(0);
		} else {
			collapseRows(0);
		}

		if (this.notifyEnabled)
			controller.updateButtons();

		notifyEnabled = true;
		controller.updateButtons();
	}


	public static BookmarkTreeNode getRoot() {
		return rootNode;
	}
}
