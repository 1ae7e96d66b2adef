package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

/**
 * Listener for the export button  in accounts panel.
 */
final class ExportAccountsListener implements ActionListener {

    private AccountsPanel panel;

    /**
     * Ctor.
     * @param _panel underlying panel
     */
    ExportAccountsListener(AccountsPanel _panel) {
        panel = _panel;
    }

    /**
     * Exports accounts into a file. The user is asked for the file name.
     * @param e the action event that causes to export the accounts.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        ConfigExportDialog<SshTarget> export = new ConfigExportDialog<SshTarget>(
            panel.parent,
            "accounts",
            panel.accountTable.getItems(),
            panel.accountTable.getSelectedItems()
        );

        File f = export.showDialog();
        if (f == null) return;
        List<SshTarget> items = export.getItemsToExport();
        AccountExporter accountExporter = new AccountExporter(f, export.getComment(), panel.parent);
        accountExporter.export(DataType.ACCOUNTS, items);
    }
}
