/*
 * Reacts to item changes on the owning dialog by updating dependent enabled state, then reloading
 * the class list and the class path view.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EnableStateListener implements ItemListener
{
  private NewManagerDialog owner = null;

  EnableStateListener(final NewManagerDialog dialog)
  {
    this.owner = dialog;
  }

  @Override
  public final void itemStateChanged(final ItemEvent ie)
  {
    if (ie.getSource() == this.owner.logmxOnlyBox)
    {
      // The ignore box is usable only while logmxOnlyBox is unchecked.
      this.owner.ignoreJreBox.setEnabled(!this.owner.logmxOnlyBox.isSelected());
    }
    // Runs for every item change, whichever component fired it.
    this.owner.refreshClassList();
    this.owner.classPathView.reload2();
  }
}
