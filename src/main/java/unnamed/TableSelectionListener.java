/*
 * Passes the table's selected entries to the owner's openSelected with false once a selection
 * change settles. Events that are still adjusting are skipped, so a drag-selection triggers a
 * single call at its end.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener implements ListSelectionListener {
   private FileTable table;

   TableSelectionListener(FileTable table) {
      this.table = table;
   }

   public final void valueChanged(ListSelectionEvent event) {
      if(!event.getValueIsAdjusting()) {
         this.table.owner.openSelected(this.table.getSelectedEntries(), false);
      }

   }
}
