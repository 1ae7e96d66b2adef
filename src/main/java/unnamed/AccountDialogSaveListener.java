package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

/**
 * Saves the dialog's fields into the account and disposes the dialog.
 */
final class AccountDialogSaveListener implements ActionListener {

    private UserAccountDialog dialog;

    private SshTarget account;

    /**
     * Ctor.
     * @param _dialog the underlying dialog
     * @param _account the user account to be modified
     */
    AccountDialogSaveListener(UserAccountDialog _dialog, SshTarget _account) {
        super();
        dialog = _dialog;
        account = _account;
    }

    /**
     * When clicked, everything is saved.
     * @param e button event
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.confirmed = true;
        account.setPort(dialog.protocolCombo.getSelectedItem().toString());
        account.setUser(dialog.userField.getText());
        account.setHost(dialog.hostField.getText());

        Object password = null;
        try {
            if (dialog.passwordAuthCheck.isSelected()) {
                if (dialog.passwordField.getEchoChar() == dialog.echoChar ||
                    dialog.passwordField.getPassword().length == 0) {
                    // Only stored when the field shows the dialog's echo char or is empty
                    String encrypted = PasswordCipher.encrypt(dialog.passwordField.getPassword());
                    account.setPassword(encrypted);
                }
            } else {
                account.setPassword(null);
            }
        } catch (Exception ex) {
            DialogUtils.showError(
                "Error while encrypting password: " + ex,
                MainWindow.getInstance()
            );
            dialog.confirmed = false;
            dialog.dispose();
            return;
        }

        // The passphrase is only stored when its field shows the dialog's echo char
        try {
            boolean passModified = dialog.passphraseField.getEchoChar() == dialog.echoChar;

            if (passModified) {
                if (dialog.passphraseField.getPassword().length > 0) { // not blank
                    String cyphered = PasswordCipher.encrypt(dialog.passphraseField.getPassword());
                    account.setAccount(cyphered);
                } else {
                    account.setAccount(null);
                }
            }
        } catch (Exception ex) {
            // do not save modification
            DialogUtils.showError(
                "Unable to encrypt and save passphrase:\n" +
                AppUtils.describeException(ex),
                dialog
            );
        }

        String keyPath = null;
        if (dialog.publicKeyAuthCheck.isSelected()) {
            String path = dialog.keyFileCombo.getEditor().getItem().toString().trim();
            keyPath = path.isEmpty()? null : path;
        }

        account.setKeyPath(keyPath);

        dialog.dispose();
    }
}
