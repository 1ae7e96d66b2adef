/*
 * On the first key press while the placeholder password is still shown, clears the field and marks
 * the password as set.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PasswordKeyListener extends KeyAdapter
{
  private ProxySettingsDialog dialog = null;

  PasswordKeyListener(ProxySettingsDialog proxySettingsDialog)
  {
    this.dialog = proxySettingsDialog;
  }

  @Override
  public final void keyPressed(final KeyEvent ke)
  {
    if (!this.dialog.passwordWasSet)
    {
      this.dialog.passwordWasSet = true;
      this.dialog.passwordField.setText(null);
    }
  }
}
