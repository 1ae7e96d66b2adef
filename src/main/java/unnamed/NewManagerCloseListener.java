/*
 * Treats closing the new-manager window like Cancel: both the closing and the closed window events
 * set cancelled to true and then call hideAndNotify.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class NewManagerCloseListener extends WindowAdapter
{
  private NewManagerDialog owner = null;

  NewManagerCloseListener(final NewManagerDialog dialog)
  {
    this.owner = dialog;
  }

  @Override
  public final void windowClosed(final WindowEvent we)
  {
    this.owner.cancelled = true;
    this.owner.hideAndNotify();
  }

  @Override
  public final void windowClosing(final WindowEvent we)
  {
    this.owner.cancelled = true;
    this.owner.hideAndNotify();
  }
}
