/*
 * Single-column, fully editable table model backed by a list of strings that other classes change
 * directly through getValues; those callers must fire the change events themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

final class StringTableModel extends AbstractTableModel {

  private final List<String> values;

  StringTableModel(FilterStateEditor owner) {
      values = new ArrayList();
  }

  @Override
  public final Object getValueAt(int rowIndex, int columnIndex) {
      Object retval;
      // A null entry is shown as an empty string; only column index -1 gets the null back.
      if ((retval = values.get(rowIndex)) == null) {
          if (columnIndex == -1) {
              retval = null;
          } else {
              retval = "";
          }
      }
      return retval;
  }

  @Override
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      values.set(rowIndex, (String)aValue);
  }

  @Override
  public final int getRowCount() {
      return values.size();
  }

  @Override
  public final Class<?> getColumnClass(int columnIndex) {
      return String.class;
  }

  @Override
  public final int getColumnCount() {
      return 1;
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
      return true;
  }

  /**
   * Returns the live list, not a copy, so changes to it appear in the table once a data-changed
   * event is fired.
   */
  public final List<String> getValues() {
      return values;
  }
}
