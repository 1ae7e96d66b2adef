/*
 * Removes the selected filtering states from the dialog's table after the user confirms.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tortaria.logmx.util.DialogUtils;

final class DeleteFilterStateAction extends AbstractAction {

  private FilterStatesDialog owner;

  DeleteFilterStateAction(FilterStatesDialog owner) {
      this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
      int answer;
      // Answer 0 is taken as confirmation; any other answer leaves the table unchanged.
      if ((answer = DialogUtils.askQuestion("Remove selected filtering state(s)?", MainWindow.getInstance())) == 0) {
          owner.table.removeSelected();
          owner.table.refreshColumns();
      }
  }
}
