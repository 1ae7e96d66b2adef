package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model in which parsers are listed.
 */ 
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class ParserEntryTableModel extends AbstractTableModel
{ 
	static final int ENABLED_COLUMN=  0;
	static final int TYPE_COLUMN=     1;
	static final int STATUS_COLUMN=   2;
	static final int NAME_COLUMN=     3;
	static final int PATTERN_COLUMN=  4;
	static final int OBJECT=         -1;
	
  /** The label for each column of this table. */
  private String[] columnNames = null;

  /** The list of the parsers. */
  private List<ParserDescriptor> entries = new ArrayList<ParserDescriptor>();
  private ParserPanel controller = null;

  /**
   * Constructs the table model.
   * @param columnNames The label for each column
   * @param controller The controller of this model
   */
  public ParserEntryTableModel(String[] columnNames, ParserPanel controller) {
    this.columnNames = columnNames;
    this.controller = controller;
  }

  /**
   * Returns the type of each column.
   */
  @Override
  public final Class<?> getColumnClass(int columnIndex) {
  	return  (columnIndex == 0)? Boolean.class : String.class;
  }
  
  /**
   * {@inheritDoc}
   */
  public final int getRowCount() {
    return this.entries.size();
  }

  /**
   * {@inheritDoc}
   */
  public final int getColumnCount() {
    return this.columnNames.length;
  }

  /**
   * {@inheritDoc}
   */
  public final String getColumnName(int column) {
    return this.columnNames[column];
  }

  /**
   * Returns true for the checkbox column (column 0).
   */
  public final boolean isCellEditable(int row, int column) {
  	if (column == 0) return true;
  	else return false;
  }
  
  /**
   * Return the content of the table at a given coordinate.
   * @return the cell content
   */
  public final Object getValueAt(int row, int col) {
    ParserDescriptor entry =  this.entries.get(row);
    if (entry == null)
      return col==OBJECT? null : "";
    switch (col) {
    	case OBJECT:
    		return entry;
    	case ENABLED_COLUMN:
        return entry.enabled;
      case TYPE_COLUMN:
        return entry.parser.getType();
      case STATUS_COLUMN:
        return entry.selected;
      case NAME_COLUMN:
        return entry;
      case PATTERN_COLUMN:
        return entry.parser.getPattern();
      default:
      	return "";
    }
  }

  /**
   * Sets the new content of a cell.
   */
  public final void setValueAt(Object value, int row, int column) {
  	if ((row >= this.entries.size()) || (column != 0))
  		return;
    ParserDescriptor entry =  this.entries.get(row);
    if ((entry == null) || (value == null))
      return;
    entry.enabled = (Boolean) value;
    // mark the controller as modified
    this.controller.setModified(true);
    fireTableDataChanged();
  }

  /**
   * Gives the parser list.
   * @return The parser list
   */
  public final List<ParserDescriptor> getEntries() {
    return this.entries;
  }
}
