package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.tortaria.logmx.util.DialogUtils;

/**
 * Listener for the SSH-KeyFile help label.
 */
final class SshHelpListener extends MouseAdapter {

    private UserAccountDialog dialog;

    /**
     * Ctor.
     * @param _dialog dialog the help message is shown over
     */
    SshHelpListener(UserAccountDialog _dialog) {
        super();
        dialog = _dialog;
    }

    /**
     * Called when mouse is pressed; shows the help when the left button is used.
     * @param e mouse event that caused this action
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
            DialogUtils.showInfo(
                "If you use public key authenatication, you don't have to specify a password.\n" +
                "If the public key authentication fails, LogMX will then try to connect using the\n" +
                "password only if it was set here.\n\n" +
                "Specifying a passphrase for the private key file is optionnal here (even if it is\n" +
                "protected by a passphrase): if you don't, LogMX will ask you to enter this \n" +
                "passphrase every time it is required, without saving it to disk.\n\n" +
                "Please use only a DSA or RSA private key, in OpenSSH format.",
                dialog
            );
        }
    }
}
