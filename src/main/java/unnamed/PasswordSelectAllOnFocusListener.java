package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Select all when password field receives focus.
 */
final class PasswordSelectAllOnFocusListener extends FocusAdapter {

    private UserAccountDialog dialog;

    /**
     * Ctor.
     * @param _dialog dialog holding the password field
     */
    PasswordSelectAllOnFocusListener(UserAccountDialog _dialog) {
        super();
        dialog = _dialog;
    }

    /**
     * Selects the whole password text.
     * @param e focus event
     */
    @Override
    public final void focusGained(FocusEvent e) {
        dialog.passwordField.selectAll();
    }
}
