package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.tortaria.logmx.business.Alert;

/**
 * A simple table model that gives access to each trigger's information for display.
 */
public final class TriggerTableModel
  extends AbstractTableModel {

  private String[]			columnNames	= null;

  private List<Alert>		entries		= new ArrayList<>();

  /** True if the active column is editable. */
  private boolean			editable	= false;

  /**
   * Creates an empty table with only column titles defined.
   * 
   * @param columnTitles
   *            Table column title.
   * @param editable
   *            True if the active column is editable
   */
  public TriggerTableModel(
      String columnTitles[], boolean editable ) {
    columnNames = columnTitles;
    this.editable = editable;
  }

  /**
   * @return the value for cell at row and column.
   */
  @Override
  public final Object
      getValueAt( int r, int c ) {
    Alert entry = entries.get( r );

    if ( entry == null ) {
      return ( c == -1 ) ? null : ""; //$NON-NLS-1$
    }

    Object cval = ""; //$NON-NLS-1$
    switch ( c ) {
      case -1:
        return entry;
      case 0: // active?
        cval = new Boolean( entry.disabled );
        break;
      case 1: // name
        cval = entry.alertName;
        break;
      case 2: // trigger event
        cval = entry.getConditionsText();
        break;
      case 3: // action
        cval = entry.getActionsText();
        break;
      default:
        break;
    }

    return cval;
  }

  /**
   * Sets for new value for specified cell.
   * 
   * @param aValue
   *            The new value to set at cell (<code>aRow, aColumn</code>)
   * @param aRow
   *            The cell row
   * @param aColumn
   *            The cell column
   */
  @Override
  public final void
      setValueAt( Object aValue, int aRow, int aColumn ) {

    if ( aRow >= entries.size() ) {
      return;
    }

    Alert entry = entries.get( aRow );
    if ( entry == null ) {
      return;
    }

    if ( aValue == null ) {
      return;
    }

    switch ( aColumn ) {
    // Enabled column
      case 0:
        entry.disabled = ( (Boolean) aValue ).booleanValue();
        break;
      default:
        break;
    }

    fireTableDataChanged();
  }

  /**
   * @return the row count in the table.
   */
  @Override
  public final int
      getRowCount() {
    return entries.size();
  }

  /**
   * @return the column class. The class is always the one returned for row 0.
   */
  @Override
  public final Class<?>
      getColumnClass( int c ) {
    return getValueAt( 0, c ).getClass();
  }

  /**
   * @return the number of columns for the table.
   */
  @Override
  public final int
      getColumnCount() {
    return columnNames.length;
  }

  /**
   * @return the name of the column at given index.
   */
  @Override
  public final String
      getColumnName( int column ) {
    return columnNames[column];
  }

  /**
   * @return true if the cell at given coordinates can be edited. Only the active column can be modified.
   */
  @Override
  public final boolean
      isCellEditable( int row, int col ) {
    if ( editable && ( col == 0 ) ) {
      return true;
    }
    return false;
  }

  public final List<Alert>
      getEntries() {
    return entries;
  }

  public final void
      setEntries( List<Alert> entries ) {
    this.entries = entries;
  }

}
