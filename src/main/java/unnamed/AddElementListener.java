package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

final class AddElementListener implements ActionListener {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     */
    AddElementListener(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    // Override
    public final void actionPerformed(ActionEvent e) {
        // Add elements to selected workspace (after selected element)
        int insertIndex = 0;

        BookmarkTreeNode selected = dialog.tree.getSelectedNode();
        BookmarkTreeNode workspaceNode = null;
        if (selected.isWorkspace()) {
            workspaceNode = selected;
            insertIndex = selected.getChildCount();
        } else {
            // element selected: insert after it
            workspaceNode = ((BookmarkTreeNode) selected.getParent());
            insertIndex = workspaceNode.getIndex(selected);
            insertIndex++;
        }

        // Retrieve dialog used to select elements
        BookmarkEditorDialog dialog = this.dialog.getElementSelector();

        // Get elements to add from user
        dialog.loadItem((FilterSource) null);
        List selectedNodes = dialog.showDialog();

        if (selectedNodes == null) {
            return;
        }

        // Add elements at specified position
        workspaceNode.getWorkspace().getEntries().addAll(insertIndex,
                selectedNodes);
        int row = insertIndex;
        Iterator it = selectedNodes.iterator();
        while (it.hasNext()) {
            final FilterSource fs = (FilterSource) it.next();
            ((DefaultTreeModel) this.dialog.tree.getModel())
                    .insertNodeInto(
                            new BookmarkTreeNode(fs),
                            workspaceNode, row++);
        }

        // Select inserted node in the tree
        int workspaceIndex = BookmarkTree.getRoot().getIndex(
                workspaceNode);
        SwingUtilities.invokeLater(new SelectInsertedNodeRunnable(this.dialog,
                workspaceIndex, insertIndex));
    }
}
