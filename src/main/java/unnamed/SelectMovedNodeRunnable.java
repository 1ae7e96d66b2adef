package unnamed;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

final class SelectMovedNodeRunnable implements Runnable {

    /**
     * The index of the child node's parent (index in workspace tree root's
     * children).
     */
    private int parentIndex;

    /** The index of the child in the parent's sources. */
    private int childIndex;

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     * @param parentIndex
     *            The index of the moved node's parent.
     * @param childIndex
     *            The index of the moved node.
     */
    SelectMovedNodeRunnable(WorkspaceDialog dialog, int parentIndex,
            int childIndex) {
        this.dialog = dialog;
        this.parentIndex = parentIndex;
        this.childIndex = childIndex;
    }

    // Override
    public final void run() {
        TreeNode parent = ((BookmarkTreeNode) BookmarkTree.getRoot()
                .getChildAt(parentIndex));
        TreePath nodePath = new TreePath(((BookmarkTreeNode) parent
                .getChildAt(childIndex)).getPath());
        dialog.tree.setSelectionPath(nodePath);
        dialog.tree.scrollPathToVisible(nodePath);
    }
}
