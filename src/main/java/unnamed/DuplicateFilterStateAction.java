/*
 * Copies the first selected filtering state under the name "Copy of" plus its old name and inserts
 * the copy into the dialog's list right after the original.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DuplicateFilterStateAction extends AbstractAction {

  private FilterStatesDialog owner;

  DuplicateFilterStateAction(FilterStatesDialog owner) {
      this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
      com.tortaria.logmx.business.FilterSettings newState;
      int newIndex;
      int selectedRow;
      // Without a selected row there is nothing to copy.
      if ((selectedRow = owner.table.getSelectedRow()) < 0) {
          return;
      }
      (newState = (com.tortaria.logmx.business.FilterSettings)owner.table.getSelectedItems().get(0).clone()).setName("Copy of " + newState.getName());
      boolean sorted = owner.table.isSorted();
      // The view row is converted to a model index, so the copy follows the original in the
      // underlying list; in the sorted case that index is mapped back to a view row to select it.
      newIndex = owner.table.convertRowIndexToModel(selectedRow) + 1;
      owner.table.getItems().add(newIndex, newState);
      if (sorted) {
          owner.table.refreshColumns();
          try {
              int rowAdapted = owner.table.convertRowIndexToView(newIndex);
              owner.selectRow(rowAdapted);
          }
          catch (Exception ex) {
              ex.printStackTrace();
          }
      } else {
          owner.refreshAndSelectRow(newIndex);
      }
  }
}
