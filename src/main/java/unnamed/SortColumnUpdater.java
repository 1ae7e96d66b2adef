/*
 * Stores in the table's sortColumn the column of the first sort key, or -1 when the table has no
 * row sorter or the sorter has no keys. Any keys after the first are ignored.
 */
package unnamed;

import java.util.List;

import javax.swing.RowSorter;

final class SortColumnUpdater implements Runnable {
   private FileTable table;

   SortColumnUpdater(FileTable table) {
      this.table = table;
   }

   public final void run() {
      this.table.sortColumn = -1;
      RowSorter rowSorter;
      if((rowSorter = this.table.getRowSorter()) != null) {
         List sortKeys = rowSorter.getSortKeys();
         if(sortKeys.size() != 0) {
            this.table.sortColumn = ((RowSorter.SortKey)sortKeys.get(0)).getColumn();
         }
      }

   }
}
