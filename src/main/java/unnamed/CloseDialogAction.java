/*
 * Swing action that closes the properties dialog by disposing it, used both by the Close button
 * and by the Escape binding.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction
  extends AbstractAction
{
  private SystemPropertiesDialog dialog;

  CloseDialogAction(SystemPropertiesDialog propertiesDialog, String name)
  {
    super(name);
    dialog = propertiesDialog;
  }

  public final void actionPerformed(ActionEvent event) {
    dialog.dispose();
  }
}
