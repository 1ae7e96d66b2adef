/*
 * Runs on the event thread after a popup trigger. It moves the table selection to the clicked
 * cell, then shows the table's context menu at the click point, creating that menu once and
 * keeping it on the table.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;

final class PopupMenuRunnable implements Runnable {

   private MouseEvent event;
   private PopupMouseAdapter adapter;

   PopupMenuRunnable(PopupMouseAdapter pama, MouseEvent evt) {
      this.adapter = pama;
      this.event = evt;
   }

   public final void run() {
      LogTable t;
      MouseEvent evt = this.event;
      Point p = new Point(evt.getX(), evt.getY());
      int row = (t = this.adapter.table).rowAtPoint(p);
      if (row != -1) {
         int[] sel = t.getSelectedRows();
         // true when the clicked row lies outside the current selection
         boolean within = false;
         if (sel.length != 0) {
            // Only the span from the first to the last selected row counts, so a right-click
            // inside that span keeps a multi-row selection.
            within = row < sel[0] || row > sel[sel.length - 1];
         } else {
            within = true;
         }

         if (within) {
            t.setRowSelectionInterval(row, row);
         }

         int col;
         if ((col = t.columnAtPoint(p)) != -1) {
            t.setColumnSelectionInterval(col, col);
         }
      }

      LogTable owner = t;
      // The menu is created on first use and reused by every later popup.
      if (t.popupMenu == null) {
         owner.popupMenu =
                 new EntryPopupMenu(owner);
      }

      t.popupMenu.show(t, evt.getX(), evt.getY());
   }
}
