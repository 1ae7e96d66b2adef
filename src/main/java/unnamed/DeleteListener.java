/*
 * Deletes the selected workspaces or elements after a yes/no confirmation, keeping the workspace
 * list and the tree model in step: each node's index in its parent locates the matching item in
 * the backing list, and both are removed together.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;

import com.tortaria.logmx.util.DialogUtils;

final class DeleteListener implements ActionListener {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     */
    DeleteListener(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    // Override
    public final void actionPerformed(ActionEvent e) {
        int confirm = DialogUtils.askQuestion("Remove selected "
                + dialog.selectedType + "?", dialog.owner);
        // Any answer other than yes, including closing the question dialog, leaves everything
        // unchanged.
        if (confirm != JOptionPane.YES_OPTION) {
            return;
        }

        List nodes = dialog.tree.getSelectedNodes();
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            BookmarkTreeNode node = (BookmarkTreeNode) it.next();
            BookmarkTreeNode parent = (BookmarkTreeNode) node.getParent();
            // The index is read while the node is still attached, because the parent's children
            // and the backing list share the same order.
            int index = parent.getIndex(node);
            if (node.isWorkspace()) {
                dialog.workspaces.remove(index);
            } else {
                parent.getWorkspace().getEntries().remove(index);
            }
            ((DefaultTreeModel) dialog.tree.getModel()).removeNodeFromParent(
                    node);
        }

    }
}
