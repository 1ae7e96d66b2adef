/*
 * Empties the alerts window's text pane when the flush button fires, which discards every alert
 * line shown so far.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener
{
  private AlertsWindow window = null;

  ClearActionListener(AlertsWindow window)
  {
    this.window = window;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    window.textPane.setText(null);
  }
}
