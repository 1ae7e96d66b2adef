package unnamed;

final class TableReloadTask implements Runnable {
   private ViewContext table;

   TableReloadTask(ViewContext table) {
      this.table = table;
   }

   public final void run() {
      this.table.reload();
   }
}
