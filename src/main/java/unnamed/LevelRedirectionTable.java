package unnamed;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import com.tortaria.logmx.business.SavedEntry;

/**
 * <p/>
 * Table listing the level redirections.
 */
public final class LevelRedirectionTable extends JTable
{
  /**
   * Table model.
   */
  private ManagerTableModel tableModel = null;

  /**
   * Parent redirection panel.
   */
  LevelRedirectionPanel redirections = null;

  /**
   * Combobox for parser editor.
   */
  private JComboBox<String> parserEditorCombo = new JComboBox<String>();

  /**
   * Combobox for level editors.
   */
  private JComboBox<String> levelEditorCombo = new JComboBox<String>();

  /**
   * Parser editor.
   */
  DefaultCellEditor parserEditor = null;

  /**
   * Source level editor.
   */
  DefaultCellEditor sourceLevelEditor = null;

  /**
   * Destination level editor.
   */
  DefaultCellEditor destinationLevelEditor = null;

  /**
   * Create a redirection table.
   *
   * @param redirections parent panel
   */
  public LevelRedirectionTable(final LevelRedirectionPanel redirections)
  {
    this.redirections = redirections;
    this.tableModel = new ManagerTableModel(new String[]{"Active", "Parser",
      "Source Level",
      "Destination Level"
                           }, this.redirections);
    setModel(this.tableModel);
    setSurrendersFocusOnKeystroke(true);
    setRowHeight(25);

    setDefaultRenderer(String.class, new StatusCellRenderer());

    // Create the cell editors
    this.parserEditor = new DefaultCellEditor(this.parserEditorCombo);
    this.sourceLevelEditor = new DefaultCellEditor(this.levelEditorCombo);
    this.destinationLevelEditor = new DefaultCellEditor(this.levelEditorCombo);

    getTableHeader().setReorderingAllowed(false);

    getColumnModel().getColumn(1).setCellEditor(this.parserEditor);
    getColumnModel().getColumn(2).setCellEditor(this.sourceLevelEditor);
    getColumnModel().getColumn(3).setCellEditor(this.destinationLevelEditor);

    // Handle single selections
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    getSelectionModel().addListSelectionListener(new RedirectionTableSelectionListener(this));
    addMouseMotionListener(new MouseDragAdapter(this));
    // Handle focus gain/lost
    addFocusListener(new FocusHandler(this));
    // Listen to the editor combo popups
    RedirectionPopupListener popupListener = new RedirectionPopupListener(this);
    this.parserEditorCombo.addPopupMenuListener(popupListener);
    this.levelEditorCombo.addPopupMenuListener(popupListener);
  }

  /**
   * Redraw the control.
   */
  public final void refreshLayout()
  {
    setVisible(false);
    LevelRedirectionTable table = this;
    this.tableModel.fireTableDataChanged();
    TableColumnModel tc;
    tc = table.getColumnModel();
    tc.getColumn(0).setMaxWidth(45);
    tc.getColumn(0).setMinWidth(45);
    tc.getColumn(0).setPreferredWidth(45);
    tc.getColumn(1).setPreferredWidth(190);
    setVisible(true);
  }

  /**
   * Set the redirections to display
   *
   * @param redirections list of redirections
   */
  public final void setRedirections(final List<SavedEntry> redirections)
  {
    this.tableModel.setRows(redirections);
  }

  /**
   * Return a list of redirections
   *
   * @return redirections to retrieve
   */
  public final List<SavedEntry> getRedirections()
  {
    return this.tableModel.getRows();
  }

  /**
   * Returns the combobox used in the parser cell editor.
   *
   * @return parser editor combobox
   */
  public final JComboBox<String> getParserComboBox()
  {
    return this.parserEditorCombo;
  }

  /**
   * Return the combobox used in the level cell editor.
   *
   * @return level editor combobox
   */
  public final JComboBox<String> getLevelComboBox()
  {
    return this.levelEditorCombo;
  }

  /**
   * Gets the selected redirection.
   *
   * @return selected redirection
   */
  public final SavedEntry getSelectedRedirection()
  {
    int idx = getSelectedRow();
    if (idx != -1)
      return (SavedEntry) this.tableModel.getValueAt(idx, -1);
    else
      return null;
  }

  /**
   * Adds a redirection to the list.
   *
   * @param redirection redirection to add
   */
  public final void addRedirection(final SavedEntry redirection)
  {
    this.tableModel.getRows().add(redirection);
  }

  /**
   * Remove the currently selected redirection
   */
  public final void removeSelectedRedirection()
  {
    TableCellEditor cellEditor = getColumnModel().getColumn(2).getCellEditor();
    ( (DefaultCellEditor) cellEditor).cancelCellEditing();
    cancelAllEditing();
    int idx = getSelectedRow();
    if (idx != -1)
      this.tableModel.getRows().remove(idx);
  }

  /**
   * Cancels the editing in all cell editors.
   */
  void cancelAllEditing()
  {
    this.parserEditor.cancelCellEditing();
    this.sourceLevelEditor.cancelCellEditing();
    this.destinationLevelEditor.cancelCellEditing();
  }
}
