/*
 * Cancels any edit in progress in the editor's parameter table when a popup menu is about to
 * close; the other two popup events are ignored.
 */
package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;

final class PopupCancelListener implements PopupMenuListener {

  private FilterStateEditor owner;

  PopupCancelListener(FilterStateEditor owner) {
      this.owner = owner;
  }

  @Override
  public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
  }

  @Override
  public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      TableCellEditor tableCellEditor;
      // A null editor means no cell is being edited, so there is nothing to cancel.
      if ((tableCellEditor = owner.paramTable.getCellEditor()) != null) {
          tableCellEditor.cancelCellEditing();
      }
  }

  @Override
  public final void popupMenuCanceled(PopupMenuEvent e) {
  }
}
