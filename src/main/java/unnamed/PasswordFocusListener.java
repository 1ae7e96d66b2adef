/*
 * Selects all text in the proxy dialog's password field when it gains focus, so the next keystroke
 * replaces it.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class PasswordFocusListener extends FocusAdapter
{
  private ProxySettingsDialog dialog = null;

  PasswordFocusListener(ProxySettingsDialog proxySettingsDialog)
  {
    this.dialog = proxySettingsDialog;
  }

  @Override
  public final void focusGained(final FocusEvent fe)
  {
    this.dialog.passwordField.selectAll();
  }
}
