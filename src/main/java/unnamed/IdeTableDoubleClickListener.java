/*
 * Opens the editor for the selected IDE entry when the plugins table is double-clicked.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class IdeTableDoubleClickListener extends MouseAdapter {
    private IdePluginsDialog dialog;
    private IdePluginTable table;

    IdeTableDoubleClickListener(IdePluginTable parent, IdePluginsDialog dialog) {
        this.table = parent;
        this.dialog = dialog;
    }

    public final void mouseClicked(MouseEvent e) {
        // Needs a click count of exactly 2 with button 1 and a current selection; a triple click
        // has a count of 3 and is ignored.
        if (e.getClickCount() == 2 && e.getButton() == 1 && this.table.getSelectedParser() != null) {
            this.dialog.editSelectedIde();
        }

    }
}
