package unnamed;

import javax.swing.tree.TreePath;

final class SelectNewRootChildRunnable implements Runnable {

    /** The index. */
    private int index;

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     * @param index
     *            The index of the child to select.
     */
    SelectNewRootChildRunnable(WorkspaceDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    // Override
    public final void run() {
        TreePath nodePath = new TreePath(((BookmarkTreeNode) BookmarkTree
                .getRoot().getChildAt(index)).getPath());
        dialog.tree.setSelectionPath(nodePath);
        dialog.tree.scrollPathToVisible(nodePath);
    }
}
