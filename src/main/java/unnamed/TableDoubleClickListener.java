/*
 * On a left-button double click with at least one entry selected, passes the selection to the
 * owner's openSelected with true and consumes the event. Other clicks are left alone.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

final class TableDoubleClickListener extends MouseAdapter {
   private FileTable table;

   TableDoubleClickListener(FileTable table) {
      this.table = table;
   }

   public final void mouseClicked(MouseEvent event) {
      // Button 1 is MouseEvent.BUTTON1, the left button.
      if(event.getClickCount() == 2 && event.getButton() == 1) {
         List selected;
         if(!(selected = this.table.getSelectedEntries()).isEmpty()) {
            this.table.owner.openSelected(selected, true);
            event.consume();
         }

      }
   }
}
