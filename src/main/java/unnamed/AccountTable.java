/*
 * Lists SshTarget items in a sortable three-column table backed by AccountTableModel, whose item
 * list the add, clear and remove methods change directly. Callers then call refresh to fire the
 * change and reset the column widths. Selection and drag events go to the AccountsPanel given at
 * construction, and selected rows are turned into model rows before their items are read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.ResettingRowSorter;

public final class AccountTable extends JTable {
   private AccountTableModel model = null;
   private ResettingRowSorter sorter = null;


   public AccountTable(AccountsPanel callback) {
      this.model = new AccountTableModel(new String[] {"Protocol", "Authentication", "Description"});
      sorter = new ResettingRowSorter(this.model, new TableUpdateRunnable(this, callback));
      setModel(this.model);
      setRowSorter(sorter);
      setRowHeight(25);
      getTableHeader().setReorderingAllowed(false);

      AccountCellRenderer parserCellRenderer = new AccountCellRenderer();
      // One renderer serves both the String and the Integer columns.
      setDefaultRenderer(String.class, parserCellRenderer);
      setDefaultRenderer(Integer.class, parserCellRenderer);

      setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      getSelectionModel().addListSelectionListener(new RowSelectionListener(this, callback));
      addMouseMotionListener(new DragUpdateListener(this, callback));
   }


   public final void clearItems() {
      model.getItems().clear();
   }


   public final void refresh() {
      // The table is hidden while the data change is fired and the widths are set, then shown
      // again.
      setVisible(false);
      model.fireTableDataChanged();

      TableColumnModel columnModel = getColumnModel();

      GuiUtils.setFixedColumnWidth(columnModel.getColumn(1), 90);

      columnModel.getColumn(0).setMinWidth(60);
      columnModel.getColumn(0).setMaxWidth(200);
      columnModel.getColumn(0).setPreferredWidth(60);

      columnModel.getColumn(2).setMinWidth(450);
      columnModel.getColumn(2).setPreferredWidth(500);
      setVisible(true);
   }


   final boolean isSorted() {
      return sorter.hasSortKeys();
   }


   public final SshTarget getSelectedItem() {
      // View rows differ from model rows once the sorter reorders them, so the row is converted
      // before the lookup.
      int row = getSelectedRow() == -1 ? -1 : convertRowIndexToModel(getSelectedRow());
      if (row != -1) {
         return (SshTarget)model.getValueAt(row, -1);
      }
      return null;
   }


   public final List<SshTarget> getSelectedItems() {
      int[] rowIndexes = getSelectedRows();
      List<SshTarget> selectedItems = new ArrayList<SshTarget>(rowIndexes.length);
      for (int rowIndex : rowIndexes) {
         selectedItems.add((SshTarget)model.getValueAt(convertRowIndexToModel(rowIndex), -1));
      }
      return selectedItems;
   }


   public final void addItemAt(SshTarget item, int rowIndex) {
      model.getItems().add(rowIndex, item);
   }


   public final void addItem(SshTarget item) {
      model.getItems().add(item);
   }


   public final List<SshTarget> getItems() {
      return model.getItems();
   }


   public final void removeSelectedItems() {
      int[] rowIndexes = getSelectedRows();
      for (int i = 0; i < rowIndexes.length; ++i) {
         rowIndexes[i] = convertRowIndexToModel(rowIndexes[i]);
      }
      // Rows are removed in ascending model order, and each earlier removal shifts later items up
      // by one, which is why i is subtracted: model rows 2 and 5 remove index 2, then index 4.
      Arrays.sort(rowIndexes);

      for (int i = 0; i < rowIndexes.length; ++i) {
         model.getItems().remove(rowIndexes[i] - i);
      }
   }
}
