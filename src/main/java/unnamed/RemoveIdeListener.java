/*
 * Asks for confirmation, then removes the selected IDE plugin rows from the dialog's table.
 */
package unnamed;

import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.util.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveIdeListener implements ActionListener {
    private IdePluginsDialog dialog;

    RemoveIdeListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void actionPerformed(final ActionEvent e) {
        final EditorLink plugin = dialog.table.getSelectedParser();
        // With no selection, no question is asked.
        if (plugin == null)
            return;

        final String msg = "Remove the selected IDE plugin(s)?";
        final int res = DialogUtils.askQuestion(msg, dialog);
        // Only an answer of 0 from askQuestion removes the rows; any other answer leaves the table
        // unchanged.
        if (res == 0) {
            dialog.table.removeSelectedParsers();
            dialog.table.updateColumnWidths();
        }
    }
}
