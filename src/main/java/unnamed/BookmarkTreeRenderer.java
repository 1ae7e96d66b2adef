/*
 * Tree cell renderer that picks an icon for each BookmarkTreeNode by its kind.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

final class BookmarkTreeRenderer extends DefaultTreeCellRenderer {

	BookmarkTreeRenderer(BookmarkTree tree) {
	}

	@Override
	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component comp = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// Every value drawn must be a BookmarkTreeNode, or this cast throws ClassCastException.
		BookmarkTreeNode node = (BookmarkTreeNode) value;
		// Checks run workspace, URL, bookmark, then default; the first match wins, so a node
		// reporting several kinds gets the earliest icon.
		if (node.isWorkspace()) {
			this.setIcon(BookmarkTree.WORKSPACE_ICON);
		} else if (node.isUrl()) {
			this.setIcon(BookmarkTree.URL_ICON);
		} else if (node.isBookmark()) {
			this.setIcon(BookmarkTree.BOOKMARK_ICON);
		} else {
			this.setIcon(BookmarkTree.DEFAULT_ICON);
		}

		// DefaultTreeCellRenderer returns itself, so the icon set on this shows on comp.
		return comp;
	}
}
