package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction5 extends AbstractAction
{
  private NewManagerDialog owner = null;

  CloseAction5(final NewManagerDialog dialog, String title)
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
