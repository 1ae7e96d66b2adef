package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Table in which parsers are listed.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class ParserListTable extends JTable
{ 
  /** The model holding the parser entries. */
  private ParserEntryTableModel model = null;

  /**
   * Constructs the table.
   * @param parserPanel The controller of this table
   */
  public ParserListTable(ParserPanel parserPanel) {
    super();
    this.model = new ParserEntryTableModel(new String[] {
        "Active",
        "Type",
        "Status",
        "Name",
        "Description"}, parserPanel);
    setModel(this.model);
    setSurrendersFocusOnKeystroke(true);
    setRowHeight(22);

    setDefaultRenderer(String.class, new ParserEntryCellRenderer());

    setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    getSelectionModel().addListSelectionListener(new EntrySelectionListener(this, parserPanel));
    addMouseMotionListener(new EntryDragListener(this, parserPanel));
    addMouseListener(new EntryDoubleClickListener(this, parserPanel));
    // disable column reordering
    getTableHeader().setReorderingAllowed(false);
  }

  /**
   * Clear the whole content of the panel.
   * The display is not affected, but the model is updated.
   */
  public final void clearEntries() {
    this.model.getEntries().clear();
  }

  /**
   * Refreshes the table data and adjusts the size of the columns.
   */
  public final void refreshLayout() {
    setVisible(false);
    this.model.fireTableDataChanged();
    TableColumnModel columns = getColumnModel();

    columns.getColumn(0).setMaxWidth(40);
    columns.getColumn(0).setPreferredWidth(40);

    columns.getColumn(1).setMaxWidth(33);
    columns.getColumn(1).setPreferredWidth(33);

    columns.getColumn(2).setMaxWidth(40);
    columns.getColumn(2).setPreferredWidth(40);

    columns.getColumn(3).setPreferredWidth(50);
    columns.getColumn(4).setPreferredWidth(140);
    setVisible(true);
  }

  /**
   * Gives the parsers list.
   * @return The parsers list
   */
  public final List<ParserDescriptor> getEntries() {
    return this.model.getEntries();
  }
  
  /**
   * Return the selected entry, or <code>null</code> if there is no selection.
   */
  public final ParserDescriptor getSelectedEntry() {
  	int selectedRow= getSelectedRow();
  	if (selectedRow != -1)
  		return (ParserDescriptor)this.model.getValueAt(selectedRow, ParserEntryTableModel.OBJECT);
  	else
  		return null;
  }

  /**
   * Return the selected entries, or <code>null</code> if there is no selection.
   */
  public final List<ParserDescriptor> getSelectedEntries() {
  	int[] selectedRows= getSelectedRows();
  	if (selectedRows != null) {
  		List<ParserDescriptor> entries= new ArrayList<ParserDescriptor>(selectedRows.length);
  		for (int selectedRow : selectedRows)
  			entries.add((ParserDescriptor)this.model.getValueAt(selectedRow, ParserEntryTableModel.OBJECT));
  		return entries;
  	}
  	else
  		return null;
  }
  
  /**
   * Insert a new parser at the given position.
   * @param entry the parser to insert
   * @param indx the insert position
   */
  public final void insertEntry(ParserDescriptor entry, int indx) {
    this.model.getEntries().add(indx, entry);
  }

  /**
   * Add a new parser.
   * @param entry the parser to add
   */
  public final void addEntry(ParserDescriptor entry) {
    insertEntry(entry, (this.model.getEntries().size()));
  }

  /**
   * Remove the selected parsers.
   */
  public final void removeSelectedEntries() {
  	int[] selectedRows= this.getSelectedRows();
  	for (int i= 0 ; i < selectedRows.length ; i++)
  		this.model.getEntries().remove(selectedRows[i]-i);
  }
}
