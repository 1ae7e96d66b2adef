/*
 * When run, this task only calls the table's setColumnWidths.
 */
package unnamed;

final class TableReloadTask implements Runnable {
   private FileTable table;

   TableReloadTask(FileTable table) {
      this.table = table;
   }

   public final void run() {
      this.table.setColumnWidths();
   }
}
