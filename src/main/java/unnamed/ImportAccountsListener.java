package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Listener for the import button  in accounts panel.
 */
final class ImportAccountsListener implements ActionListener {

    private AccountsPanel panel;

    /**
     * Ctor.
     * @param _panel underlying panel
     */
    ImportAccountsListener(AccountsPanel _panel) {
        panel = _panel;
    }

    /**
     * Imports accounts from a file chosen by the user into the accounts table.
     * @param e the event that triggers the action
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        if (panel.fileChooser == null) {
            panel.fileChooser = new ImportDialog(panel.parent, "account");
        }

        File f = panel.fileChooser.showDialog();
        if (f == null) return;
        AccountImporter importAccts = new AccountImporter<SshTarget>(
            f,
            panel.fileChooser.getConflictPolicy(),
            DataType.ACCOUNTS,
            panel.accountTable.getItems(),
            panel.parent
        );

        importAccts.importAll();
        // Show the imported accounts
        panel.accountTable.refresh();
    }
}
