/*
 * Wraps the accounts panel's button-state refresh in a Runnable, so it can be queued and run
 * later.
 */
package unnamed;

final class TableUpdateRunnable implements Runnable {
   private AccountsPanel callback;


   TableUpdateRunnable(AccountTable parserTable, AccountsPanel parentDialog) {
      callback = parentDialog;
   }



   public final void run() {
      callback.updateButtonStates();
   }


}
