package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class TableDragListener extends MouseMotionAdapter {
   private ViewContext table;

   TableDragListener(ViewContext table) {
      this.table = table;
   }

   public final void mouseDragged(MouseEvent event) {
      this.table.controller.openEntries(this.table.getSelectedEntries(), false);
   }
}
