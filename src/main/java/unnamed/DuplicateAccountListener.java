package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the duplicate button.
 */
final class DuplicateAccountListener implements ActionListener {

    private AccountsPanel panel;

    /**
     * Ctor.
     * @param _panel underlying panel
     */
    DuplicateAccountListener(AccountsPanel _panel) {
        panel = _panel;
    }

    /**
     * Duplicates an account. Creates an exact copy of it.
     * @param e the action event.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        int selected = panel.accountTable.convertRowIndexToModel(panel.accountTable.getSelectedRow());
        SshTarget acct = (SshTarget) panel.accountTable.getSelectedItem().clone();
        panel.accountTable.getItems().add(selected+1, acct);
        panel.accountTable.refresh();
        // Select the copied item
        int copyRow = panel.accountTable.convertRowIndexToView(selected+1);
        panel.accountTable.getSelectionModel().setSelectionInterval(copyRow, copyRow);
    }
}
