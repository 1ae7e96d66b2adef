/*
 * Moves the selected node one step up or down. Workspaces swap with their neighbour in the
 * workspace list. Elements swap within their workspace, or cross into the neighbouring workspace
 * when they sit at its edge. The tree is then rebuilt and the moved node is reselected later on
 * the event thread.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.SwingUtilities;

final class MoveListener implements ActionListener {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     */
    MoveListener(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    // Override
    public final void actionPerformed(ActionEvent e) {
        BookmarkTreeNode selected = dialog.tree.getSelectedNode();
        BookmarkTreeNode parent = (BookmarkTreeNode) selected.getParent();
        // Any source other than moveUpButton counts as down, so moveDownButton gives +1.
        int increment = (e.getSource() == dialog.moveUpButton ? -1 : 1);
        int index = parent.getIndex(selected);
        if (selected.isWorkspace()) {

            // Get workspaces
            int newIndex = index + increment;
            Workspace w1 = dialog.workspaces.get(index);
            Workspace w2 = dialog.workspaces.get(newIndex);

            dialog.workspaces.set(newIndex, w1);
            dialog.workspaces.set(index, w2);

            // Update tree
            dialog.refreshTree();

            SwingUtilities.invokeLater(new SelectRootChildRunnable(dialog,
                    newIndex));

        } else {

            int parentIndex = BookmarkTree.getRoot().getIndex(parent);
            int grandParentChildCount = parent.getChildCount();
            int newParentIndex = parentIndex;
            int newIndex;
            Workspace parentWS = parent.getWorkspace();

            // An element at the first position moving up, or at the last position moving down,
            // leaves its workspace. For example, index 0 with increment -1 goes to the workspace
            // above.
            boolean underWorkspace = (index == 0 && increment == -1)
                    || (index == grandParentChildCount - 1 && increment == 1);
            if (underWorkspace) {
                newParentIndex += increment;

                BookmarkTreeNode newParent = ((BookmarkTreeNode) BookmarkTree
                        .getRoot().getChildAt(newParentIndex));
                // Moving down lands at the top of the next workspace (0). Moving up lands after
                // the last entry of the previous workspace: with 3 entries, the element goes to
                // index 3.
                newIndex = (increment > 0 ? 0 : newParent.getChildCount());

                // Remove child from parent's list of children
                FilterSource m1 = parentWS.getEntries().remove(
                        index);
                newParent.getWorkspace().getEntries().add(newIndex, m1);
            } else {
                // Otherwise the element swaps with its neighbour in the same workspace, so
                // newParentIndex stays the same.
                newIndex = index + increment;

                // Swap bookmarks
                List<FilterSource> srcs = parentWS.getEntries();
                FilterSource m1 = srcs.get(index);
                FilterSource m2 = srcs.get(newIndex);
                srcs.set(newIndex, m1);
                srcs.set(index, m2);
            }

            dialog.refreshTree();
            // Select moved element
            SwingUtilities.invokeLater(new SelectNestedNodeRunnable(dialog,
                    newParentIndex, newIndex));
        }
    }

}
