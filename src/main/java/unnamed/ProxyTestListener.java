package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the settings button.
 */
final class ProxyTestListener implements ActionListener {

    private AccountsPanel panel;

    /**
     * Ctor.
     * @param _panel underlying panel
     */
    ProxyTestListener(AccountsPanel _panel) {
        panel = _panel;
    }

    /**
     * Called when the settings button is clicked.
     * @param e action event
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        ProxySettingsDialog proxyDlg = new ProxySettingsDialog(panel.parent, panel.proxySettings);
        proxyDlg.showDialog();
        panel.updateProxyLabel();
    }

}
