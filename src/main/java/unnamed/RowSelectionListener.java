/*
 * Refreshes the accounts panel's button states once a row selection change has settled.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RowSelectionListener implements ListSelectionListener {
   private AccountsPanel callback;


   RowSelectionListener(AccountTable parserTable, AccountsPanel parentDialog) {
      callback = parentDialog;
   }



   public final void valueChanged(ListSelectionEvent event) {
      // Skips the intermediate events fired while a selection is still being dragged or extended,
      // so the refresh runs once per finished change.
      if (!event.getValueIsAdjusting()) {
         callback.updateButtonStates();
      }
   }


}
