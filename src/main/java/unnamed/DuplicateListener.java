/*
 * Duplicates the selected workspace or element by cloning it and inserting the copy right after
 * the original in the backing list. The tree is then rebuilt from that list, and the copy is
 * selected later on the event thread. Workspace copies get a "Copy of" name prefix; among
 * elements, only Bookmark clones are renamed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class DuplicateListener implements ActionListener {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     */
    DuplicateListener(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    // Override
    public final void actionPerformed(ActionEvent e) {
        BookmarkTreeNode selected = dialog.tree.getSelectedNode();
        if (selected.isWorkspace()) {

            // Index at root
            int index = BookmarkTree.getRoot().getIndex(selected);

            // Copy Workspace
            Workspace copy = (Workspace) selected.getWorkspace().clone();
            copy.setName("Copy of " + copy.getName());

            // Inserting at index + 1 places the copy right after the original. For example, an
            // original at 2 gives a copy at 3, and later workspaces shift down by one.
            dialog.workspaces.add(index + 1, copy);

            dialog.refreshTree();

            // Selection is deferred with invokeLater so it runs after refreshTree has rebuilt the
            // nodes.
            SwingUtilities.invokeLater(new SelectCopiedRootChildRunnable(dialog,
                    index + 1));

        } else {

            BookmarkTreeNode parent = (BookmarkTreeNode) selected.getParent();
            int parentIndex = BookmarkTree.getRoot().getIndex(parent);

            int index = parent.getIndex(selected) + 1;
            Workspace parentWS = dialog.workspaces.get(parentIndex);

            // index - 1 is the selected element's own position, so the clone is inserted at index,
            // just after it.
            FilterSource fs = (FilterSource) parentWS
                    .getEntries().get(index - 1).clone();
            if (fs instanceof Bookmark) {
                Bookmark bm = (Bookmark) fs;
                bm.setName("Copy of " + bm.getName());
            }
            parentWS.getEntries().add(index, fs);

            dialog.refreshTree();
            // Select copied element
            SwingUtilities.invokeLater(new SelectCopiedNodeRunnable(dialog,
                    parentIndex, index));
        }
    }
}
