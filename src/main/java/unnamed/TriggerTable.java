package unnamed;

import java.util.List;
import java.util.Observer;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Display a trigger entry and allows user to edit it (active flag).
 */
public final class TriggerTable
  extends JTable {

  private TriggerTableModel	model				= null;

  boolean					showActiveColumn	= false;

  /**
   * Creates a trigger table in its default empty state. In addition, some listeners are setup:
   * <ul>
   * <li>selection change in the table: {@link Observer#update} of the observer is called with <code>null</code> parameters</li>
   * <li>mouse dragging in the table: {@link Observer#update} of the observer is called with <code>null</code> parameters</li>
   * </ul>
   * 
   * @param observer
   *            The container of this component
   * @param active
   *            True if the "active" checkbox has to appear
   */
  public TriggerTable(
      Observer observer,
      boolean active ) {
    this.showActiveColumn = active;
    model = new TriggerTableModel(
        new String[] {
            "Active",
            "Name",
            "Trigger event",
            "Action(s)" },
        showActiveColumn );

    setModel( model );
    setRowHeight( 25 );
    getTableHeader().setReorderingAllowed( false );
    setDefaultRenderer( String.class,
        new TriggerCellRenderer( this ) );
    setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

    // See SelectionChangeListener
    getSelectionModel().addListSelectionListener(
        new TriggerTableSelectionListener( this, observer ) );

    // See DragListener
    addMouseMotionListener( new TriggerTableDragListener( this, observer ) );
  }

  /**
   * Refreshes the UI: displays data again and resets the column widths.
   */
  public final void
      refresh() {
    // hide while updating
    setVisible( false );
    TriggerTable table = this;
    table.model.fireTableDataChanged();
    TableColumnModel columnModel = table.getColumnModel();
    int width = table.showActiveColumn ? 50 : 0;
    GuiUtils.setFixedColumnWidth(
        columnModel.getColumn( 0 ), width );
    columnModel.getColumn( 1 ).setMinWidth( 110 );
    columnModel.getColumn( 1 ).setPreferredWidth( 110 );
    columnModel.getColumn( 2 ).setPreferredWidth( 200 );

    setVisible( true );
  }

  /**
   * @return the currently selected trigger, <code>null</code> if none is selected.
   */
  public final Alert
      getSelectedEntry() {
    int row = getSelectedRow();
    if ( row != -1 ) {
      Alert t = (Alert) model.getValueAt( row, -1 );
      return t;
    } else {
      return null;
    }
  }

  /**
   * Inserts a trigger at specified row (shift).
   * 
   * @param entry
   *            The trigger to be inserted
   * @param row
   *            The row to insert trigger at
   */
  public final void
      insertEntry(
          Alert entry, int row ) {
    model.getEntries()
        .add( row, entry );
  }

  /**
   * Adds trigger entry to table.
   * 
   * @param entry
   *            The entry to add to the table
   */
  public final void
      addEntry( Alert entry ) {
    model.getEntries().add( entry );
  }

  /**
   * Sets the trigger entries of the table, then refreshes the table.
   * 
   * @param entries
   *            The list of triggers to set in the table
   */
  public final void
      setEntries( List<Alert> entries ) {
    model.setEntries( entries );

    // then force a refresh
    refresh();
  }

  /**
   * Returns the list of triggers in the table.
   * 
   * @return The list of triggers in the table
   */
  public final List<Alert>
      getEntries() {
    return model.getEntries();
  }

  /**
   * Removes the selected trigger from the table. The table is not refreshed when done.
   */
  public final void
      removeSelected() {
    int row = getSelectedRow();
    if ( row != -1 ) {
      model.getEntries().remove( row );
    }
  }
}
