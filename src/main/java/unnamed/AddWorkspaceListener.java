package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Listener class for the "add workspace" button.
 */
final class AddWorkspaceListener implements ActionListener {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     */
    AddWorkspaceListener(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    // Override
    public final void actionPerformed(ActionEvent e) {
        // Insert the new workspace after the selected one (or at the end)
        int index = 0;
        BookmarkTreeNode selected = dialog.tree.getSelectedNode();

        if (selected != null) {
            BookmarkTreeNode workspaceNode = selected.isWorkspace() ? selected
                    : (BookmarkTreeNode) selected.getParent();
            index = BookmarkTree.getRoot().getIndex(workspaceNode);
            index++;
        } else {
            index = BookmarkTree.getRoot().getChildCount();
        }

        String newName = JOptionPane.showInputDialog(dialog,
                "New Workspace name:");

        if (WorkspaceDialog.validateName(newName, dialog.workspaces, dialog)) {
            dialog.workspaces.add(index, new Workspace(newName));

            // Update tree
            dialog.refreshTree();

            // Select workspace
            SwingUtilities.invokeLater(new SelectNewRootChildRunnable(dialog,
                    index));
        }
    }
}
