/*
 * Checks both press and release for the popup trigger, since platforms differ on which event
 * reports it. When the trigger is seen, the menu work is deferred to a PopupMenuRunnable on the
 * event queue.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class PopupMouseAdapter extends MouseAdapter {

   final LogTable table;

   PopupMouseAdapter(LogTable lt) {
      this.table = lt;
   }

   public final void mouseReleased(MouseEvent evt) {
      this.showPopupIfTriggered(evt);
   }

   public final void mousePressed(MouseEvent evt) {
      this.showPopupIfTriggered(evt);
   }

   private void showPopupIfTriggered(MouseEvent evt) {
      if (evt.isPopupTrigger()) {
         SwingUtilities.invokeLater(new PopupMenuRunnable(this, evt));
      }
   }
}
