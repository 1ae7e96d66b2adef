package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener implements ListSelectionListener {
   private ViewContext table;

   TableSelectionListener(ViewContext table) {
      this.table = table;
   }

   public final void valueChanged(ListSelectionEvent event) {
      if(!event.getValueIsAdjusting()) {
         this.table.controller.openEntries(this.table.getSelectedEntries(), false);
      }

   }
}
