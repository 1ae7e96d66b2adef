/*
 * Appends a default emitter row to the editor's emitter table, scrolls to it and starts editing
 * its first cell with the text selected; as a Runnable it can be queued and run later.
 */
package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.JTextField;

final class AddEmitterRowTask implements Runnable {

  private FilterStateEditor owner;

  AddEmitterRowTask(FilterStateEditor owner) {
      this.owner = owner;
  }
  @Override
  public final void run() {
      List items = owner.emitterTable.getItems();
      items.add(new EmitterRow("Emitter", 0));
      owner.emitterTable.refreshColumns();
      owner.emitterTable.scrollRectToVisible(owner.emitterTable.getCellRect(items.size() - 1, 0, false));
      // The new row is always the last one, so size minus one is both its scroll index and its
      // edit index; focus is requested before selectAll so the editor's text is highlighted in a
      // focused field.
      owner.emitterTable.editCellAt(items.size() - 1, 0);
      Component editorComponent;
      if ((editorComponent = owner.emitterTable.getEditorComponent()) != null) {
          editorComponent.requestFocus();
          editorComponent.requestFocusInWindow();
          if (editorComponent instanceof JTextField) {
              ((JTextField)editorComponent).selectAll();
          }
      }
  }
}
