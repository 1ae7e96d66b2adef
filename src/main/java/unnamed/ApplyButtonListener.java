/*
 * Records confirmation on the owning dialog, then hides it, when an action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyButtonListener implements ActionListener
{
  private NewManagerDialog owner = null;

  ApplyButtonListener(final NewManagerDialog dialog)
  {
    this.owner = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent ae)
  {
    // Set first, so the flag is already true once hiding happens.
    this.owner.confirmed = true;
    this.owner.hideAndNotify();
  }
}
