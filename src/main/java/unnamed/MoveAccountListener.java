package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Listener for the "move account up" and "move account down" buttons.
 */
final class MoveAccountListener implements ActionListener {

    private AccountsPanel panel;

    /**
     * Ctor.
     * @param _panel panel with op. buttons
     */
    MoveAccountListener(AccountsPanel _panel) {
        panel = _panel;
    }

    /**
     * Moves the selected account up or down.
     * @param e event that triggers the action
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        int selected = panel.accountTable.getSelectedRow();
        int to = (e.getSource() == panel.moveUpButton)? selected-1 : selected+1;
        List<SshTarget> items = panel.accountTable.getItems();
        items.add(to, items.remove(selected));
        panel.accountTable.refresh();
        panel.accountTable.getSelectionModel().setSelectionInterval(to, to);
        panel.accountTable.scrollRectToVisible(panel.accountTable.getCellRect(to, 0, false));
    }
}
