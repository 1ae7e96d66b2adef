package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction2 extends AbstractAction {
   private WindowsIntegrationDialog dialog;


   CloseDialogAction2(WindowsIntegrationDialog dialog, String name) {
      super(name);
      this.dialog = dialog;
   }


   public final void actionPerformed(ActionEvent ae) {
      dialog.dispose();
   }


}
