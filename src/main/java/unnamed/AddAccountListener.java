package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the "add" button clicked event.
 */
final class AddAccountListener implements ActionListener {

    private AccountsPanel panel;

    /**
     * Ctor.
     * @param _panel underlying panel to work with
     */
    AddAccountListener(AccountsPanel _panel) {
        panel = _panel;
    }

    /**
     * Adds a new account after the selected row, or at the end when nothing
     * is selected.
     * @param e the action event causing to add the account.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        int selected = panel.accountTable.getSelectedRow();
        if (selected >= 0) {
            selected = panel.accountTable.convertRowIndexToModel(selected);
        }

        SshTarget acct = new SshTarget();
        if (panel.editAccount(acct)) {
            if (selected < 0) {
                selected = panel.accountTable.getModel().getRowCount() - 1;
            }
            selected++;
            panel.accountTable.addItemAt(acct, selected);
            panel.accountTable.refresh();
            int row = panel.accountTable.convertRowIndexToView(selected);
            panel.accountTable.getSelectionModel().setSelectionInterval(row, row);
            panel.accountTable.scrollRectToVisible(panel.accountTable.getCellRect(row, 0, false));
        }
    }
}
