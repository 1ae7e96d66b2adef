package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public final class BookmarkTreeNode extends DefaultMutableTreeNode {

	/**
	 * True if the node represents a workspace
	 */
	private boolean isWorkspace = false;
	
	private boolean isUrl = false;

	private boolean isBookmark = false;

	private Workspace workspace = null;

	private FilterSource item = null;


	// ==========================================================
	// CONSTRUCTORS
	// ==========================================================

	/**
	 * Construct a workspace node
	 *
	 * @param workspace
	 */
	public BookmarkTreeNode(Workspace workspace) {
		this.isWorkspace = true;
		this.workspace = workspace;
	}


	/**
	 * Construct a log source node (url or bookmark)
	 *
	 * @param logSource
	 */
	public BookmarkTreeNode(FilterSource logSource) {
		if (logSource instanceof UrlItem) {
			this.isUrl = true;
		} else if (logSource instanceof Bookmark) {
			this.isBookmark = true;
		}
		this.item = logSource;
	}

	// ==========================================================
	// GETTERS
	// ==========================================================

	/**
	 * @return the isWorkspace
	 */
	public final boolean isWorkspace() {
		return isWorkspace;
	}


	/**
	 * @return the isUrl
	 */
	public final boolean isUrl() {
		return isUrl;
	}


	/**
	 * @return isBookmark
	 */
	public final boolean isBookmark() {
		return isBookmark;
	}


	/**
	 * @return the item
	 */
	public final FilterSource getItem() {
		return item;
	}


	/**
	 * @return the workspace
	 */
	public final Workspace getWorkspace() {
		return workspace;
	}


	// ============================================================
	// VARIOUS
	// ============================================================

	/**
	 * Note: the JTree relies on this method to display the elements in the tree
	 */
	@Override
	public final String toString() {
		if (isWorkspace)
			return workspace.getName();

		if (isUrl)
			return item.getPath();

		if (isBookmark)
			return ((Bookmark) item).getName() + " (" + item.getPath() + ")";

		return item.getPath();
	}
}
