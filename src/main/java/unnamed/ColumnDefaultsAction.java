/*
 * Menu action with the label given to its constructor; when triggered, it opens a ColumnsDialog
 * over the main window instance and shows it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ColumnDefaultsAction extends AbstractAction {
    ColumnDefaultsAction(ColumnsPopupMenu popup, String actionName, ColumnHeaderHandler owner) {
        super(actionName);
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ColumnsDialog dialog = new ColumnsDialog(MainWindow.getInstance());
        dialog.showDialog();
    }
}
