/*
 * Action that asks its FilterStatesDialog to move the selected row down one place by passing 1 to
 * moveSelectedRow.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FilterStatesMoveDownAction extends AbstractAction {

  private FilterStatesDialog owner;

  FilterStatesMoveDownAction(FilterStatesDialog owner) {
      this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
      owner.moveSelectedRow(1);
  }
}
