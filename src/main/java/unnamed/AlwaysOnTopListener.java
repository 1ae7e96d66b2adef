/*
 * Passes each change of the always-on-top toggle to the alerts window, which then applies the
 * toggle's current state.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AlwaysOnTopListener implements ItemListener
{
  private AlertsWindow window = null;

  AlwaysOnTopListener(AlertsWindow window)
  {
    this.window = window;
  }

  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    window.updateAlwaysOnTop();
  }
}
