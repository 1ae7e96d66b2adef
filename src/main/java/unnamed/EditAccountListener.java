package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the edit button in accounts panel.
 */
final class EditAccountListener implements ActionListener {

    private AccountsPanel panel;

    /**
     * Ctor.
     * @param _panel underlying panel
     */
    EditAccountListener(AccountsPanel _panel) {
        panel = _panel;
    }

    /**
     * Edit an account. A dialog is shown, and the user can modify the properties
     * of this account. When clicking on the OK button, the properties are saved
     * into the account object.
     * @param e the action event.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        int index = panel.accountTable.convertRowIndexToModel(panel.accountTable.getSelectedRow());
        SshTarget acct = panel.accountTable.getSelectedItem();
        if (panel.editAccount(acct)) {
            panel.accountTable.getItems().set(index, acct);
            panel.accountTable.refresh();
        }
    }
}
