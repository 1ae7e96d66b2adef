/*
 * Routes mouse wheel events from the table. With modifier bit 2 set, the rotation changes the font
 * size; otherwise the event is forwarded to the document's scroll component, if there is one.
 */
package unnamed;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class MouseWheelHandler implements MouseWheelListener {

   private LogTable table;

   MouseWheelHandler(LogTable lt) {
      this.table = lt;
   }

   public final void mouseWheelMoved(MouseWheelEvent evt) {
      if ((evt.getModifiers() & 2) == 2) {
         // A positive rotation shrinks the font by one step and any other rotation grows it.
         table.adjustFontSize(evt.getWheelRotation() > 0 ? -1 : 1);
      } else if (this.table.document.getScrollComponent() != null) {
         this.table.document.getScrollComponent().dispatchEvent(evt);
      }
   }
}
