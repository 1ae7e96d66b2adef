/*
 * Keeps the table's cell renderer in step with the column layout. Whenever a column is added,
 * moved or removed, it passes the table's current column model to the renderer's updateDateColumn.
 * Margin changes and column selection changes are ignored.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

final class ColumnChangeListener implements TableColumnModelListener {

   private LogTable table;

   ColumnChangeListener(LogTable lt) {
      this.table = lt;
   }

   public final void columnAdded(TableColumnModelEvent evt) {
      this.table.renderer.updateDateColumn(this.table.getColumnModel());
   }

   public final void columnMarginChanged(ChangeEvent evt) {
   }

   public final void columnMoved(TableColumnModelEvent evt) {
      this.table.renderer.updateDateColumn(this.table.getColumnModel());
   }

   public final void columnRemoved(TableColumnModelEvent evt) {
      this.table.renderer.updateDateColumn(this.table.getColumnModel());
   }

   public final void columnSelectionChanged(ListSelectionEvent evt) {
   }
}
