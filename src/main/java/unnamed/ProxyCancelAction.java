/*
 * Cancel action for the proxy settings dialog: sets its cancelled flag and disposes it, so
 * showDialog returns false.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ProxyCancelAction extends AbstractAction
{
  private ProxySettingsDialog dialog = null;

  ProxyCancelAction(ProxySettingsDialog proxySettingsDialog, String title)
  {
    super(title);
    this.dialog = proxySettingsDialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent ae)
  {
    this.dialog.cancelled = true;
    this.dialog.dispose();
  }
}
