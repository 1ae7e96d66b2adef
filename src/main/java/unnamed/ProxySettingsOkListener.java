/*
 * Saves the proxy settings dialog into its config when the OK button is pressed, then disposes the
 * dialog. The password is encrypted first; if that fails, an error is shown, the dialog is marked
 * cancelled and disposed, and none of the other fields are saved. Otherwise the bypass host list,
 * port, login and the radio and checkbox choices are copied into the config.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

final class ProxySettingsOkListener implements ActionListener
{
  private ProxySettingsDialog dialog = null;

  ProxySettingsOkListener(final ProxySettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent ae)
  {
    // Attempt to cipher the password
    this.dialog.cancelled = false;
    try
    {
      boolean isEmptyPassword = this.dialog.passwordField.getPassword().length == 0;
      // The stored password is only replaced when the dialog reports it was set; an empty field
      // stores an empty string rather than an encrypted empty value.
      if (this.dialog.passwordWasSet)
      {
        String cipheredPassword;
        if (isEmptyPassword)
        {
          cipheredPassword = "";
        }
        else
        {
          cipheredPassword =
          PasswordCipher.encrypt(this.dialog.passwordField.getPassword());
        }
        this.dialog.config.setPasswd(cipheredPassword);
      }
    }
    catch (Exception e)
    {
      DialogUtils.showError("Error while encrypting password: " +
                            AppUtils.describeException(e),
                            MainWindow.getInstance());
      // cancelled was cleared to false above, so only this path leaves it true.
      this.dialog.cancelled = true;
      this.dialog.dispose();
      return;
    }

    // Extract the additional host names that shouldn't be proxied
    final String hostsStr = this.dialog.noProxyForField.getText();
    // Commas also act as separators: each one becomes the list separator before splitting, so
    // "a.com, b.com" gives two entries, which are trimmed in place below.
    final List<String> hosts = ConfigValues.splitSemicolon(hostsStr.replaceAll(",", ConfigValues.LIST_SEPARATOR));
    for (int i = 0; i < hosts.size(); i++)
      hosts.set(i, hosts.get(i).trim());

    boolean emptyPort = this.dialog.portField.getText().trim().length() == 0;
    // A proxy is used for any choice except the "no proxy" radio button.
    this.dialog.config.setUseProxy(!this.dialog.noProxyRadio.isSelected());
    this.dialog.config.setSystemProxy(this.dialog.systemProxyRadio.isSelected());
    this.dialog.config.setForwardAll(this.dialog.noProxyForLogManagersBox.isSelected());
    this.dialog.config.setHost(this.dialog.hostField.getText());
    // A blank port is stored as 0; otherwise the trimmed text is read in base 10, so " 8080 "
    // becomes 8080.
    this.dialog.config.setPort(emptyPort ? 0 :
                               Integer.parseInt(this.dialog.portField.getText().trim(), 10));
    this.dialog.config.setUseLogin(this.dialog.loginBox.isSelected());
    this.dialog.config.setLogin(this.dialog.loginField.getText());
    this.dialog.config.setBypassSimpleHosts(this.dialog.noProxyForDomainlessBox.isSelected());
    this.dialog.config.setBypassHosts(hosts);
    this.dialog.dispose();
  }
}
