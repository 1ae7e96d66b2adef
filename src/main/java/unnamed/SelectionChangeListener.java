/*
 * Tells the main window to update its selection state once a table selection change settles;
 * intermediate adjusting events are ignored.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangeListener implements ListSelectionListener {

   private LogTable table;

   SelectionChangeListener(LogTable lt) {
      this.table = lt;
   }

   public final void valueChanged(ListSelectionEvent evt) {
      if (!evt.getValueIsAdjusting()) {
         this.table.mainWindow.updateSelection();
      }
   }
}
