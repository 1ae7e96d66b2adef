/*
 * Renders the workspace combo: null shows "(no workspace)" with no icon, the new-workspace
 * sentinel shows its name with no icon, and real workspaces show their name with the workspace
 * icon.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

final class WorkspaceCellRenderer extends DefaultListCellRenderer {
    WorkspaceCellRenderer(AddBookmarkDialog o) {
    }

    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The superclass call applies selection colours first; the text and icon are then
        // overridden.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        ImageIcon icon;
        
        if (value == null) {
            setText("(no workspace)");
            icon = null;
        }
        else {
            setText(((Workspace)value).getName());
            icon = value == AddBookmarkDialog.newWorkspaceItem ? null : BookmarkTree.WORKSPACE_ICON;
        }
        
        this.setIcon(icon);
        return this;
    }
}
