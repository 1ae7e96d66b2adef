/*
 * On each drag event, passes the table's current selected entries to the owner's openSelected with
 * false, even when nothing is selected.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class TableDragListener extends MouseMotionAdapter {
   private FileTable table;

   TableDragListener(FileTable table) {
      this.table = table;
   }

   public final void mouseDragged(MouseEvent event) {
      this.table.owner.openSelected(this.table.getSelectedEntries(), false);
   }
}
