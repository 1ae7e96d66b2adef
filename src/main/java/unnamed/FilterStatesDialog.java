/*
 * Modal dialog for managing saved filtering states: it edits clones of the configured states in a
 * table and writes the list back to the configuration only if changed is true once the dialog
 * closes. The add, duplicate and delete action classes receive this dialog and work on its table
 * field, using selectRow, refreshAndSelectRow and isNameUnique. The handler callbacks refresh and
 * onSortChanged recompute which actions are enabled, so reordering is switched off while the table
 * is sorted.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class FilterStatesDialog extends JDialog implements FilterTableHandler {

  private JButton applyButton = null;
  private JButton editButton = null;
  private JButton duplicateButton = null;
  private JButton addButton = null;
  private JButton deleteButton = null;
  private JButton moveUpButton = null;
  private JButton moveDownButton = null;
  FilterTable table = null;
  /**
   * Set to true by OK or by applying a state with a double-click; showDialog saves the edited list
   * only when it is still true after the modal dialog returns.
   */
  boolean changed = false;
  private Action applyAction = null;
  private Action editAction = null;
  private Action addAction = null;
  private Action duplicateAction = null;
  private Action deleteAction = null;
  private Action moveUpAction = null;
  private Action moveDownAction = null;
  private JLabel noteLabel = null;

  public FilterStatesDialog(Window parent) {
      super(parent, "Filtering states", JDialog.ModalityType.APPLICATION_MODAL);
      table = new FilterTable(this);
      moveUpAction = new FilterStatesMoveUpAction(this);
      moveDownAction = new FilterStatesMoveDownAction(this);
      addAction = new AddFilterStateAction(this);
      duplicateAction = new DuplicateFilterStateAction(this);
      deleteAction = new DeleteFilterStateAction(this);
      editAction = new RunAction(this);
      applyAction = new ApplyFilterStateAction(this);
      // One column of seven buttons, filled in the order they are added below.
      JPanel actionPanel = new JPanel(new GridLayout(7, 1, 2, 2));
      applyButton = createToolButton(applyAction, "Apply filtering state", FilterStatesMenu.loadIcon);
      editButton = createToolButton(editAction, "Edit filtering state", PreferencesDialog.editIcon);
      duplicateButton = createToolButton(duplicateAction, "Duplicate filtering state", PreferencesDialog.duplicateIcon);
      addButton = createToolButton(addAction, "Add filtering state", PreferencesDialog.addIcon);
      deleteButton = createToolButton(deleteAction, "Delete filtering state", PreferencesDialog.deleteIcon);
      moveUpButton = createToolButton(moveUpAction, "Move filtering state up", PreferencesDialog.hotDeleteIcon);
      moveDownButton = createToolButton(moveDownAction, "Move filtering state down", PreferencesDialog.hotAddIcon);
      actionPanel.add(applyButton);
      actionPanel.add(editButton);
      actionPanel.add(duplicateButton);
      actionPanel.add(addButton);
      actionPanel.add(deleteButton);
      actionPanel.add(moveUpButton);
      actionPanel.add(moveDownButton);
      JButton okButton;
      (okButton = new JButton("OK")).addActionListener(new FilterStatesOkListener(this));
      NamedRunAction cancelAction = new NamedRunAction(this, "Cancel");
      JButton cancelButton = new JButton(cancelAction);
      noteLabel = new JLabel("Note: you can't reorder filtering states when sorted.", GuiUtils.INFO_ICON, 2);
      noteLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
      JPanel bottomPanel = new JPanel(new BorderLayout(5, 5));
      JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
      bottomPanel.add(noteLabel, BorderLayout.CENTER);
      bottomPanel.add(okCancelPanel, BorderLayout.EAST);
      bottomPanel.setBorder(new EmptyBorder(0, 5, 5, 0));
      okCancelPanel.add(okButton);
      okCancelPanel.add(cancelButton);
      JPanel centerPanel;
      (centerPanel = new JPanel(new BorderLayout(5, 0))).add(new JScrollPane(table), BorderLayout.CENTER);
      centerPanel.add(actionPanel, BorderLayout.EAST);
      centerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(centerPanel, BorderLayout.CENTER);
      getContentPane().add(bottomPanel, BorderLayout.SOUTH);
      updateButtonStates();
      okButton.setDefaultCapable(true);
      getRootPane().setDefaultButton(okButton);
      UiHelper.bindEscapeAction(getRootPane(), (AbstractAction)cancelAction);
      setSize(600, 370);
      setMinimumSize(new Dimension(400, 300));
      GuiUtils.centerOver(this, getOwner());
  }

  @Override
  public final void refresh() {
      updateButtonStates();
  }

  @Override
  public final void onDoubleClick() {
      List selectedItems;
      if ((selectedItems = table.getSelectedItems()) != null && selectedItems.size() != 0) {
          com.tortaria.logmx.business.FilterSettings object = (com.tortaria.logmx.business.FilterSettings)selectedItems.get(0);
          changed = true;
          setVisible(false);
          FilterHelper.getInstance();
          FilterHelper.applyFilter(object, MainWindow.getInstance().getCurrentTab());
      }
  }

  @Override
  public final void onSortChanged() {
      updateButtonStates();
  }

  /**
   * Moves the selected row by distance, removing it and inserting it again; row 2 with distance -1
   * ends at index 1 and stays selected. It expects an unsorted table and a target index within the
   * list.
   */
  public final void moveSelectedRow(int distance) {
      int selectedRow;
      int newIndex;
      List items = table.getItems();
      newIndex = (selectedRow = table.getSelectedRow()) + distance;
      items.add(newIndex, items.remove(selectedRow));
      refreshAndSelectRow(newIndex);
  }

  /**
   * Selects a single view row and scrolls it into view.
   */
  final void selectRow(int row) {
      table.getSelectionModel().setSelectionInterval(row, row);
      table.scrollRectToVisible(table.getCellRect(row, 0, false));
  }

  /**
   * The table is refreshed before selecting, so the row index refers to the updated content.
   */
  final void refreshAndSelectRow(int row) {
      table.refreshColumns();
      selectRow(row);
  }

  private static final JButton createToolButton(Action action, String toolTip, Icon icon) {
      JButton button;
      (button = new JButton(action)).setIcon(icon);
      button.setToolTipText(toolTip);
      return button;
  }

  /**
   * Apply, edit and duplicate need exactly one selected row. Move up and move down also need an
   * unsorted table and a row that is not at the top or bottom. Delete needs at least one selected
   * row, and the note about reordering shows only while the table is sorted.
   */
  private void updateButtonStates() {
      int rowCount = table.getModel().getRowCount();
      int selectedRow = table.getSelectedRow();
      int selectedCount;
      boolean singleSelection = (selectedCount = table.getSelectedRows().length) == 1;
      boolean sorted = table.isSorted();
      boolean canMoveUp = singleSelection && !sorted && selectedRow > 0;
      boolean canMoveDown = singleSelection && !sorted && selectedRow != rowCount - 1;
      applyAction.setEnabled(singleSelection);
      editAction.setEnabled(singleSelection);
      duplicateAction.setEnabled(singleSelection);
      moveUpAction.setEnabled(canMoveUp);
      moveDownAction.setEnabled(canMoveDown);
      deleteAction.setEnabled(selectedCount > 0);
      noteLabel.setVisible(sorted);
  }

  /**
   * Records whether the edited states must be kept when the dialog closes (OK button).
   */
  final void onOkDialog(boolean keepChanges) {
      changed = keepChanges;
  }

  /**
   * Closes the dialog, which ends the modal showDialog call.
   */
  final void onDeleteItems() {
      setVisible(false);
  }

  /**
   * Edits happen on clones, so they are dropped unless changed ends up true; setVisible(true)
   * blocks because the dialog is application-modal, and only after it closes are the configuration
   * and the file controller updated.
   */
  public final void showDialog() {
      List states = new ArrayList(AppConfig.filteringStates.size());
      for (com.tortaria.logmx.business.FilterSettings object : AppConfig.filteringStates) {
          states.add((com.tortaria.logmx.business.FilterSettings)object.clone());
      }
      table.setItems(states);
      table.refreshColumns();
      changed = false;
      setVisible(true);
      if (changed) {
          // The table's own list becomes the configured list.
          AppConfig.filteringStates = table.getItems();
          MainWindow.getInstance().getFileController().refreshFilterStates();
      }
  }

  /**
   * Compares filterName with each state's name in model order, skipping the row at skipIndex (-1
   * skips none) so a state being edited does not clash with itself; null names never match. It
   * shows a warning and returns false on the first clash.
   */
  final boolean isNameUnique(String filterName, int skipIndex) {
      List existingFilters;
      int rowNumber;
      rowNumber = 0;
      for (com.tortaria.logmx.business.FilterSettings otherFilter : (List<com.tortaria.logmx.business.FilterSettings>)(existingFilters = table.getItems())) {
          if (rowNumber++ != skipIndex && otherFilter.getName() != null && otherFilter.getName().equals(filterName)) {
              DialogUtils.showWarning("A filtering state named \"" + filterName + "\" already exists,\nplease choose another name.", this);
              return false;
          }
      }
      return true;
  }

  // Opens the editor on the selected state until a unique name is given, then replaces it in the list
  final void editSelectedState() {
      List selectedItems;
      if ((selectedItems = table.getSelectedItems()) != null) {
          int selectedRow = table.getSelectedRow();
          // The model index is used both to skip the state itself in the uniqueness check and to
          // replace it; the view row is kept to reselect it afterwards.
          int modelRow = table.convertRowIndexToModel(selectedRow);
          com.tortaria.logmx.business.FilterSettings editedState = (com.tortaria.logmx.business.FilterSettings)selectedItems.get(0);
          // Each round reopens the editor on the last result, so a duplicate name can be
          // corrected; cancelling returns with the list unchanged.
          do {
              if ((editedState = new FilterStateEditor(this).edit(editedState)) == null) {
                  return;
              }
          } while (!isNameUnique(editedState.getName(), modelRow));
          List items;
          (items = table.getItems()).remove(modelRow);
          items.add(modelRow, editedState);
          refreshAndSelectRow(selectedRow);
      }
  }
}
