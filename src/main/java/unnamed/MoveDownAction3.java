package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MoveDownAction3 extends AbstractAction {

  private FilterStatesDialog owner;

  MoveDownAction3(FilterStatesDialog owner) {
      this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
      owner.moveSelectedRow(1);
  }
}
