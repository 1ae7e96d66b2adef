/*
 * Adds a new filtering state to the dialog's table after asking for it in an editor, reopening the
 * editor until the name is unique or the user cancels.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddFilterStateAction extends AbstractAction {

  private FilterStatesDialog owner;

  AddFilterStateAction(FilterStatesDialog owner) {
      this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
      com.tortaria.logmx.business.FilterSettings newState = null;
      // Each pass reopens the editor on the previous attempt, so a rejected name is shown again
      // for correction; a null result ends the loop without adding anything.
      while ((newState = new FilterStateEditor(owner).edit(newState)) != null) {
          if (owner.isNameUnique(newState.getName(), -1)) {
              int selectedRow = owner.table.getSelectedRow();
              boolean sorted = owner.table.isSorted();
              // Unsorted with a selection, the state goes just below the selected row (row 2 gives
              // index 3); otherwise it is appended at the end.
              int newIndex = selectedRow >= 0 && !sorted ? selectedRow + 1 : owner.table.getRowCount();
              owner.table.getItems().add(newIndex, newState);
              if (sorted) {
                  owner.table.refreshColumns();
                  try {
                      // When sorted, the model index is mapped to its view row after the refresh,
                      // so the new state is selected where the sorter placed it.
                      int rowAdapted = owner.table.convertRowIndexToView(newIndex);
                      owner.selectRow(rowAdapted);
                  }
                  catch (Exception ex) {
                      ex.printStackTrace();
                  }
              } else {
                  owner.refreshAndSelectRow(newIndex);
              }
              return;
          }
      }
  }
}
