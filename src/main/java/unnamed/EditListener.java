/*
 * Edits the selected node. A workspace is renamed through an input dialog whose answer must pass
 * validateName, and any other element is passed to the dialog's replaceSelectedElement.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class EditListener implements ActionListener {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     */
    EditListener(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    // Override
    public final void actionPerformed(ActionEvent e) {

        // Rename Workspace
        BookmarkTreeNode selected = dialog.tree.getSelectedNode();
        if (selected.isWorkspace()) {

            // Index at root
            int index = BookmarkTree.getRoot().getIndex(selected);
            Workspace w = selected.getWorkspace();
            String newName = JOptionPane.showInputDialog(dialog,
                    "New Workspace name:", w.getName());
            // A cancelled prompt returns null, which validateName rejects without a warning.
            // Re-entering the unchanged name is also rejected, because it matches this workspace's
            // own entry in the list.
            if (WorkspaceDialog.validateName(newName, dialog.workspaces,
                    dialog)) {
                w.setName(newName);
                dialog.workspaces.set(index, w);

                dialog.refreshTree();

                SwingUtilities.invokeLater(new SelectRenamedRootChildRunnable(
                        dialog, index));
            }

        } else {

            // Replace selected element
            dialog.replaceSelectedElement();
        }
    }
}
