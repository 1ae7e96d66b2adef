/*
 * Appends a "New emitter" value to the editor's string table model, notifies the table, scrolls to
 * the new last row and opens its cell for editing with the text selected.
 */
package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.JTextField;

final class NewEmitterRowTask implements Runnable {

  private FilterStateEditor owner;

  NewEmitterRowTask(FilterStateEditor owner) {
      this.owner = owner;
  }
  @Override
  public final void run() {
      List values = owner.model.getValues();
      values.add("New emitter");
      // The table only learns of direct list changes through fireTableDataChanged, so it must come
      // before the new row's index is used for scrolling and editing.
      owner.model.fireTableDataChanged();
      owner.table.scrollRectToVisible(owner.table.getCellRect(values.size() - 1, 0, false));
      owner.table.editCellAt(values.size() - 1, 0);
      Component editorComponent;
      if ((editorComponent = owner.table.getEditorComponent()) != null) {
          editorComponent.requestFocus();
          editorComponent.requestFocusInWindow();
          if (editorComponent instanceof JTextField) {
              ((JTextField)editorComponent).selectAll();
          }
      }
  }
}
