/*
 * Cancel action of the new-manager dialog: sets cancelled to true before calling hideAndNotify, so
 * the flag is already set when the dialog hides.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NewManagerCancelAction extends AbstractAction
{
  private NewManagerDialog owner = null;

  NewManagerCancelAction(final NewManagerDialog dialog, String title)
  {
    super(title);
    this.owner = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent ae)
  {
    this.owner.cancelled = true;
    this.owner.hideAndNotify();
  }
}
