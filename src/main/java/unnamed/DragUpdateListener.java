/*
 * Refreshes the accounts panel's button states on every mouse drag over the component it is
 * registered on.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragUpdateListener extends MouseMotionAdapter {
   private AccountsPanel callback;


   DragUpdateListener(AccountTable parserTable, AccountsPanel parentDialog) {
      callback = parentDialog;
   }



   public final void mouseDragged(MouseEvent event) {
      callback.updateButtonStates();
   }


}
