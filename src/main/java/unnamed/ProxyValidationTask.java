/*
 * Enables the proxy dialog's OK button when input is usable: in any mode but manual,
 * unconditionally; in manual mode, only with host, numeric port and, if login is on, login and
 * password.
 */
package unnamed;

final class ProxyValidationTask implements Runnable
{
  private ProxySettingsDialog dialog = null;

  ProxyValidationTask(ProxySettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    if (!this.dialog.manualProxyRadio.isSelected())
    {
      this.dialog.okButton.setEnabled(true);
      return;
    }

    boolean result = true;
    if (this.dialog.hostField.getText().trim().length() == 0 ||
        this.dialog.portField.getText().trim().length() == 0)
      result = false;
    try
    {
      // Rejects text such as 8o80 or numbers beyond int range.
      Integer.parseInt(this.dialog.portField.getText().trim(), 10);
    }
    catch (NumberFormatException e)
    {
      result = false;
    }
    if (this.dialog.loginBox.isSelected())
      if (this.dialog.loginField.getText().trim().length() == 0 ||
          this.dialog.passwordField.getPassword().length == 0)
        result = false;
    this.dialog.okButton.setEnabled(result);
  }
}
