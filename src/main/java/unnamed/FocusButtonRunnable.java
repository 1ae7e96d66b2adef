/*
 * Runnable that requests keyboard focus for one button. The dialog passes it to invokeLater, and
 * the dialog argument is not stored.
 */
package unnamed;

import javax.swing.JButton;

final class FocusButtonRunnable
  implements Runnable
{
  private JButton button;

  FocusButtonRunnable(SystemPropertiesDialog propertiesDialog, JButton focusButton)
  {
    button = focusButton;
  }

  public final void run() { button.requestFocus(); }
}
