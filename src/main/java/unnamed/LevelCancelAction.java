/*
 * Cancel action that flags the level redirection dialog as cancelled and disposes it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class LevelCancelAction extends AbstractAction
{
  private LevelRedirectionDialog dialog = null;

  LevelCancelAction(LevelRedirectionDialog levelRedirectionDialog, String title)
  {
    super(title);
    this.dialog = levelRedirectionDialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent ae)
  {
    // Set before dispose, so showDialog reads true once its modal wait ends.
    this.dialog.cancelled = true;
    this.dialog.dispose();
  }
}
