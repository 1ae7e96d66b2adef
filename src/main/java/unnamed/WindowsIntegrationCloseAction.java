/*
 * Close action for WindowsIntegrationDialog: it only disposes the dialog, setting no flag and
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class WindowsIntegrationCloseAction extends AbstractAction {
   private WindowsIntegrationDialog dialog;


   WindowsIntegrationCloseAction(WindowsIntegrationDialog dialog, String name) {
      super(name);
      this.dialog = dialog;
   }


   public final void actionPerformed(ActionEvent ae) {
      dialog.dispose();
   }


}
