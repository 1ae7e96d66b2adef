package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener3
  implements ActionListener {

  private AlertEditor	owner;

  RefreshListener3( AlertEditor owner ) {
    this.owner = owner;
  }

  @Override
  public final void
      actionPerformed( ActionEvent evt ) {
    owner.testActions();
  }
};
