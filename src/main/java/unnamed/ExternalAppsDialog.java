/*
 * Modal dialog for viewing, editing, reordering and launching the configured external
 * applications. showDialog copies each configured app into a working list, shows the table over it
 * and blocks until OK or Cancel hides the dialog. Only when confirmed does the working list
 * replace the configuration and the view menu get rebuilt. The toolbar actions and table listeners
 * call back into this dialog, which edits the working list and then calls selectRow to reload and
 * reselect. updateActionStates enables each action from the current selection and runs at
 * construction, in showDialog and through refreshState.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.ExternalApp;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class ExternalAppsDialog extends JDialog implements ApplicationListHost {

	private JButton okButton = new JButton("OK");
	/**
	 * Set by the OK and Cancel handlers just before they hide the dialog, and read by showDialog
	 * once setVisible returns.
	 */
	boolean confirmed = false;
	
	MainWindow mainFrame = null;
	ApplicationTable appTable = null;

	/**
	 * Static, so one editor is shared by every instance of this dialog. It is created on first
	 * use, with the first dialog that asks for it as owner.
	 */
	private static ProgramEditorDialog editor = null;

	private Action openAction = null;
	private Action editAction = null;
	private Action addAction = null;
	private Action duplicateAction = null;
	private Action deleteAction = null;
	private Action moveUpAction = null;
	private Action moveDownAction = null;

	public ExternalAppsDialog() {
		super(MainWindow.getInstance(), "External applications", true);

		this.mainFrame = MainWindow.getInstance();

		okButton.addActionListener(new DialogOkListener(this));

		// Create the action that is named "Cancel": it is the one that closes the
		// dialog box.
		final DialogCancelAction cancelAction = new DialogCancelAction(this, "Cancel");
		final JButton cancelButton = new JButton(cancelAction);

		// Setup the external application table
		appTable = new ApplicationTable(this);
		// These actions must exist before updateActionStates runs below, because it enables or
		// disables each of them.
		moveUpAction = new MoveUpAction(this);
		moveDownAction = new MoveDownAction(this);
		addAction = new AddAppAction(this);
		duplicateAction = new DuplicateAppAction(this);
		deleteAction = new DeleteAppAction(this);
		editAction = new EditAppAction(this);
		openAction = new OpenAppAction(this);

		// Create tool bar buttons
		final JButton openButton = createToolButton(openAction, "Open application",
				MainWindow.getInstance().getFileMenu().getOpenAction().getSmallIcon());
		final JButton editButton = createToolButton(editAction, "Edit application", PreferencesDialog.editIcon);
		final JButton addButton = createToolButton(addAction, "Add application", PreferencesDialog.addIcon);
		final JButton duplicateButton = createToolButton(duplicateAction, "Duplicate application", PreferencesDialog.duplicateIcon);
		final JButton deleteButton = createToolButton(deleteAction, "Delete selected application(s)", PreferencesDialog.deleteIcon);
		final JButton moveUpButton = createToolButton(moveUpAction, "Move application up", PreferencesDialog.hotDeleteIcon);
		final JButton moveDownButton = createToolButton(moveDownAction, "Move application down", PreferencesDialog.hotAddIcon);

		// Create dialog box layout
		final JLabel description = new JLabel("Current external applications: ");
		description.setBorder(new EmptyBorder(10, 10, 5, 0));

		// Create a panel in which the applications are displayed
		final JPanel appsPanel = new JPanel(new BorderLayout());
		appsPanel.add(new JScrollPane(appTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
		appsPanel.setBorder(new EmptyBorder(0, 10, 7, 3));

		final JPanel buttonsPanel = new JPanel(new BorderLayout());
		final JPanel buttonsPanel2 = new JPanel(new GridLayout(7, 1, 0, 2));
		buttonsPanel2.add(openButton);
		buttonsPanel2.add(editButton);
		buttonsPanel2.add(addButton);
		buttonsPanel2.add(duplicateButton);
		buttonsPanel2.add(deleteButton);
		buttonsPanel2.add(moveUpButton);
		buttonsPanel2.add(moveDownButton);
		buttonsPanel2.setBorder(new EmptyBorder(0, 0, 0, 10));
		buttonsPanel.add(buttonsPanel2, BorderLayout.NORTH);

		// Create a panel to which we add the OK and Cancel button, in order to align
		// them to the right
		final JPanel buttonsPanel3 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		buttonsPanel3.add(okButton);
		buttonsPanel3.add(cancelButton);

		final JPanel bottomPanel = new JPanel(new BorderLayout(5, 0));
		bottomPanel.add(buttonsPanel3, BorderLayout.EAST);
		bottomPanel.setBorder(new EmptyBorder(0, 10, 7, 5));

		// Now create the actual layout of the dialog box
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(description, BorderLayout.NORTH);
		getContentPane().add(appsPanel, BorderLayout.CENTER);
		getContentPane().add(buttonsPanel, BorderLayout.EAST);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		// Initialize button states
		updateActionStates();

		// Make the OK button the default button
		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);

		// Escape triggers the same action as Cancel, so it also clears confirmed.
		UiHelper.bindEscapeAction(this.getRootPane(), cancelAction);

		// This method takes care about the size of the dialog
		// box.
		GuiUtils.placeRelativeTo(this, new Rectangle(0, 0, 600, 443), mainFrame);
		GuiUtils.centerOver(this, mainFrame);
	}

	public final void showDialog() {
		// Clones are edited so that cancelling leaves the configured list untouched.
		final List<ExternalApp> apps = new ArrayList<ExternalApp>(AppConfig.extApps.size());
		for (final ExternalApp app : AppConfig.extApps) {
			apps.add((ExternalApp) app.clone());
		}

		appTable.setApplications(apps);
		appTable.reloadRows();
		updateActionStates();

		this.confirmed = false;
		// The dialog is modal, so this call returns only once OK, Cancel or Escape has hidden it.
		this.setVisible(true);
		if (this.confirmed) {
			// The working list itself becomes the configuration, not a copy of it.
			AppConfig.extApps = appTable.getApplications();
			this.mainFrame.getViewMenu().rebuildExternalAppsMenu();
		}
	}

	/**
	 * Moves the selected row by delta positions through a remove followed by an insert. Row 2 with
	 * delta -1 is removed and reinserted at index 1, then reselected.
	 */
	public final void moveSelected(int delta) {
		final int oldRow = appTable.getSelectedRow();
		final int newRow = oldRow + delta;
		final List<ExternalApp> apps = appTable.getApplications();
		apps.add(newRow, apps.remove(oldRow));
		selectRow(newRow);
	}

	public final void editSelected() {
		final List<ExternalApp> apps = appTable.getSelectedApplications();
		final int row = appTable.getSelectedRow();
		// The model index is taken before the edit, so the replacement lands at the same list
		// position as the original.
		final int index = appTable.convertRowIndexToModel(row);

		if (apps.isEmpty()) {
			return;
		}

		final ExternalApp oldApp = apps.get(0);
		final ProgramEditorDialog dialog = getEditor();
		final ExternalApp newApp = dialog.edit(oldApp);
		// A null result means the edit was cancelled, and the list is left as is.
		if (newApp == null) {
			return;
		}

		appTable.getApplications().remove(index);
		appTable.getApplications().add(index, newApp);
		selectRow(row);
	}

	/**
	 * Open and Delete need at least one selected row, while Edit, Duplicate and the moves need
	 * exactly one. For example, with 3 rows and only row 0 selected, Up is disabled and Down is
	 * enabled.
	 */
	private void updateActionStates() {
		final int rowCount = appTable.getModel().getRowCount();
		final int row = appTable.getSelectedRow();
		final int selectedRows = appTable.getSelectedRows().length;
		final boolean singleSelection = (selectedRows == 1);
		final boolean selection = (selectedRows > 0);
		final boolean canMoveUp = singleSelection && (row > 0);
		final boolean canMoveDown = singleSelection && (row != (rowCount - 1));

		openAction.setEnabled(selection);
		editAction.setEnabled(singleSelection);
		duplicateAction.setEnabled(singleSelection);
		moveUpAction.setEnabled(canMoveUp);
		moveDownAction.setEnabled(canMoveDown);
		deleteAction.setEnabled(selectedRows > 0);
	}

	public final void refreshState() {
		updateActionStates();
	}

	public final void openSelected() {
		final List<ExternalApp> apps = appTable.getSelectedApplications();
		if (apps.isEmpty()) {
			return;
		}
		mainFrame.getFileController().openExternalApps(apps, this);
	}

	/**
	 * Builds a toolbar button from an action, replacing its icon and tooltip with the given ones.
	 */
	private static final JButton createToolButton(Action action, String tooltip, Icon icon) {
		final JButton button = new FixedSizeButton(action);
		button.setIcon(icon);
		button.setToolTipText(tooltip);
		return button;
	}

	final void selectRow(int row) {
		// The table is reloaded first so that it shows list changes before the row is selected and
		// scrolled into view.
		appTable.reloadRows();
		appTable.getSelectionModel().setSelectionInterval(row, row);
		appTable.scrollRectToVisible(appTable.getCellRect(row, 0, false));
	}

	final ProgramEditorDialog getEditor() {
		if (editor == null) {
			editor = new ProgramEditorDialog(this, false);
		}
		return editor;
	}
}
