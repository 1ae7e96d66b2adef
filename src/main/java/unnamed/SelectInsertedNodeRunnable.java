package unnamed;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

final class SelectInsertedNodeRunnable implements Runnable {

    /** The index of the inserted node's parent. */
    private int parentIndex;

    /** The index of the inserted node. */
    private int childIndex;

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     * @param parentIndex
     *            The index of the inserted node's parent.
     * @param childIndex
     *            The index of the inserted node.
     */
    SelectInsertedNodeRunnable(WorkspaceDialog dialog, int parentIndex,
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
