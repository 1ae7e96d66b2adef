/*
 * Presents a list of SshTarget items as a read-only Swing table with one row per item, taking the
 * column headers from the array given at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class AccountTableModel extends AbstractTableModel {
   private String[] columnNames = null;
   private List<SshTarget> items = new ArrayList<SshTarget>();


   public AccountTableModel(String[] columnNames) {
      this.columnNames = columnNames;
   }


   /**
    * Column -1 returns the row object itself; a null item gives null for -1 and an empty string
    * for every other column.
    */
   public final Object getValueAt(int rowIndex, int columnIndex) {
      final SshTarget item = items.get(rowIndex);
      if (item == null) {
         return columnIndex == -1 ? null : "";
      }
      switch (columnIndex) {
         case -1: // row object
         {
            return item;
         }

         case 0:
         {
            return item.getPort();
         }

         case 1:
         {
            // Bit 0x01 marks a password and 0x02 a key path, so an item with both gives 3 and one
            // with neither gives 0.
            int flags = 0;
            if (item.getPassword() != null) {
               flags |= 0x01;
            }
            if (item.getKeyPath() != null) {
               flags |= 0x02;
            }
            return flags;
         }

         case 2:
         {
            return item.getUser() + "@" + item.getHost();
         }

         default:
         {
            return "";
         }
      }
   }


   public final int getRowCount() {
      return items.size();
   }


   public final Class<?> getColumnClass(int columnIndex) {
      return columnIndex == 1 ? Integer.class : String.class;
   }


   public final int getColumnCount() {
      return columnNames.length;
   }



   public final String getColumnName(int columnIndex) {
      return columnNames[columnIndex];
   }



   public final boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
   }


   /**
    * Returns the backing list itself, so callers change the table's rows through it.
    */
   public final List<SshTarget> getItems() {
      return items;
   }


}
