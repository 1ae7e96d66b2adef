/*
 * Handles item changes on the proxy radio buttons and login box: refocuses the selected item,
 * updates enabled fields and revalidates OK.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

final class ProxyRadioListener implements ItemListener
{
  private ProxySettingsDialog owner = null;

  ProxyRadioListener(final ProxySettingsDialog dialog)
  {
    this.owner = dialog;
  }

  @Override
  public final void itemStateChanged(final ItemEvent ie)
  {
    // Deselection events only refresh state.
    if (ie.getStateChange() == ItemEvent.SELECTED)
    {
      // Give the focus to the selected component asynchronously
      SwingUtilities.invokeLater(new FocusRequester(this, ie));
    }
    this.owner.updateEnabledState();
    // Called directly, not queued.
    new ProxyValidationTask(this.owner).run();
  }
}
