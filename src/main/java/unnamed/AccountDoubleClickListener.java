package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * When the user double clicks on the account we have to pass the event to another listener.
 */
final class AccountDoubleClickListener extends MouseAdapter {

    private ActionListener listener;
    private AccountsPanel dialog;

    /**
     * Ctor.
     * @param _dialog underlying panel
     * @param _listener when double clicked, pass the event to this object
     */
    AccountDoubleClickListener(AccountsPanel _dialog, ActionListener _listener) {
        super();
        dialog = _dialog;
        listener = _listener;
    }

    /**
     * Actually pass the event to a custom listener.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1 &&
            dialog.accountTable.getSelectedRow() != -1) {
                listener.actionPerformed(null);
            }
    }
}
