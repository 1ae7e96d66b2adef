package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import com.tortaria.logmx.util.DialogUtils;

/**
 * Listener for the remove button.
 */
final class RemoveAccountListener implements ActionListener {

    private AccountsPanel panel;

    /**
     * Ctor.
     * @param _panel underlying panel
     */
    RemoveAccountListener(AccountsPanel _panel) {
        panel = _panel;
    }

    /**
     * Deletes all selected accounts.
     * @param e the action event.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Ask for confirmation and return if not ok to delete.
        int opt = DialogUtils.askQuestion("Remove selected user account(s)?", panel.parent);
        if (opt != 0) return;

        panel.accountTable.removeSelectedItems();
        panel.accountTable.refresh();

        // If the user accounts lists are not empty, then set the selection to
        // interval 0-0
        List<SshTarget> items = panel.accountTable.getItems();
        if (!items.isEmpty()) {
            panel.accountTable.getSelectionModel().setSelectionInterval(0, 0);
        }
    }
}
