/*
 * Action listener that asks its AlertEditor to run testActions each time the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AlertTestListener
  implements ActionListener {

  private AlertEditor	owner;

  AlertTestListener( AlertEditor owner ) {
    this.owner = owner;
  }

  @Override
  public final void
      actionPerformed( ActionEvent evt ) {
    owner.testActions();
  }
};
