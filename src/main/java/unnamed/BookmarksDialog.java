/*
 * Modal, shared dialog for editing the bookmark list. showDialog clones every bookmark from
 * AppConfig into the table, and the actions, popup menu and import act only on that copied list.
 * After the blocking setVisible call returns, the copy, the window bounds and the options menu are
 * committed only if confirmed is true. Selection and content callbacks from the table run
 * updateActions, which keeps each action's enabled state in line with the selection, the row count
 * and whether the table is sorted.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.HoverIconLabel;

public final class BookmarksDialog extends JDialog implements TableListener {

	/**
	 * Created by the first getInstance call and reused afterward, so the table, file chooser and
	 * window persist between openings.
	 */
	private static BookmarksDialog instance = null;

	private JButton okButton = new JButton("OK");

	/**
	 * Reset to false before each showing and read after the modal call returns; only a true value
	 * commits the edited list.
	 */
	boolean confirmed = false;
	/**
	 * Package-visible along with bookmarkTable because DeleteAction reads both directly.
	 */
	MainWindow owner = null;
	BookmarkTable bookmarkTable = null;
	private Action openAction = null;
	private Action editAction = null;
	private Action addAction = null;
	private Action duplicateAction = null;
	private Action deleteAction = null;
	private Action moveUpAction = null;
	private Action moveTopAction = null;
	private Action moveDownAction = null;
	private Action moveBottomAction = null;
	private Action rearrangeAction = null;
	/**
	 * Labels used as clickable icons; exportButton is enabled only when the table has rows.
	 */
	private JLabel exportButton = null;
	private JLabel importButton = null;
	private JLabel noteLabel = null;

	/**
	 * Created on the first import and reused for later imports.
	 */
	private ImportDialog fileChooser = null;

	/**
	 * Used when no bounds were saved; a dialog placed at exactly these bounds is also centered
	 * over the owner.
	 */
	public static final Rectangle DEFAULT_BOUNDS = new Rectangle(0, 0, 600, 443);

	// ============================================================

	public BookmarksDialog() {
		// Modal, so setVisible(true) in showDialog blocks until the dialog is hidden.
		super(MainWindow.getInstance(), "Bookmarks", true);
		this.owner = MainWindow.getInstance();

		okButton.addActionListener(new BookmarksOkListener(this));
		BookmarksCancelAction cancelAction = new BookmarksCancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);

		// Receives this dialog, whose TableListener callbacks keep the action states current.
		this.bookmarkTable = new BookmarkTable(this);

		this.moveUpAction = new PreviousRowAction(this);
		this.moveTopAction = new GoToFirstAction(this);
		this.moveDownAction = new NextRowAction(this);
		this.moveBottomAction = new GoToLastAction(this);
		this.rearrangeAction = new SortByNameAction(this, "Rearrange by name");
		this.addAction = new ImportRowsAction(this);
		this.duplicateAction = new DuplicateRowAction(this);
		this.deleteAction = new DeleteAction(this);
		this.editAction = new EditBookmarkAction(this);
		this.openAction = new OpenBookmarkAction(this);

		final JButton openButton = createToolButton(openAction, "Open bookmark", MainWindow.getInstance().getFileMenu().getOpenAction().getIcon());
		final JButton editButton = createToolButton(editAction, "Edit bookmark", PreferencesDialog.editIcon);
		final JButton addButton = createToolButton(addAction, "Add a bookmark", PreferencesDialog.addIcon);
		final JButton duplicateButton = createToolButton(duplicateAction, "Duplicate bookmark", PreferencesDialog.duplicateIcon);
		final JButton deleteButton = createToolButton(deleteAction, "Delete selected bookmark(s)", PreferencesDialog.deleteIcon);
		final JButton moveUpButton = createToolButton(moveUpAction, "Move bookmark up", PreferencesDialog.hotDeleteIcon);
		final JButton moveDownButton = createToolButton(moveDownAction, "Move bookmark down", PreferencesDialog.hotAddIcon);
		exportButton = new HoverIconLabel(
			PreferencesDialog.exportIcon,
			PreferencesDialog.exportHotIcon,
			"Export bookmark(s) to a file...",
			new ExportBookmarksTask(this)
		);
		importButton = new HoverIconLabel(
			PreferencesDialog.importIcon,
			PreferencesDialog.importHotIcon,
			"Import bookmark(s) from a file...",
			new ImportBookmarksTask(this)
		);
		importButton.setBorder(new EmptyBorder(0, 0, 0, 10));

		this.bookmarkTable.setPopupMenu(new BookmarkPopupMenu(this));

		// build gui
		final JLabel lblText = new JLabel("Current bookmarks: ");
		lblText.setBorder(new EmptyBorder(10, 10, 5, 0));
		final JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.add(new JScrollPane(bookmarkTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
		tablePanel.setBorder(new EmptyBorder(0, 10, 7, 3));

		final JPanel buttonsPanel = new JPanel(new BorderLayout());
		// Seven rows, one per tool button added below; an eighth button would make GridLayout add
		// a column.
		final JPanel toolButtonsPanel = new JPanel(new GridLayout(7, 1, 0, 2));
		toolButtonsPanel.add(openButton);
		toolButtonsPanel.add(editButton);
		toolButtonsPanel.add(addButton);
		toolButtonsPanel.add(duplicateButton);
		toolButtonsPanel.add(deleteButton);
		toolButtonsPanel.add(moveUpButton);
		toolButtonsPanel.add(moveDownButton);
		toolButtonsPanel.setBorder(new EmptyBorder(0, 0, 0, 10));
		buttonsPanel.add(toolButtonsPanel, BorderLayout.NORTH);

		// Shown only while the table is sorted, which explains why the move actions are disabled.
		this.noteLabel = new JLabel("Note: you can't rearrange bookmarks when they are sorted.", GuiUtils.INFO_ICON, SwingConstants.LEFT);
		noteLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));

		final JPanel okCancelBox = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		okCancelBox.add(okButton);
		okCancelBox.add(cancelButton);

		final JPanel exportImportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		exportImportPanel.add(exportButton);
		exportImportPanel.add(importButton);
		final JButton rearrangeButton = new JButton(rearrangeAction);
		exportImportPanel.add(rearrangeButton);

		final JPanel bottomPanel = new JPanel(new BorderLayout(5, 0));
		bottomPanel.add(exportImportPanel, BorderLayout.WEST);
		bottomPanel.add(noteLabel, BorderLayout.CENTER);
		bottomPanel.add(okCancelBox, BorderLayout.EAST);
		bottomPanel.setBorder(new EmptyBorder(0, 10, 7, 5));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(lblText, BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(buttonsPanel, BorderLayout.EAST);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		final BookmarksDialog controller = this;
		// Must run after every action and label is created, because updateActions dereferences
		// them all.
		this.updateActions();
		this.okButton.setDefaultCapable(true);
		this.getRootPane().setDefaultButton(okButton);
		UiHelper.bindEscapeAction(getRootPane(), cancelAction);

		// set dialog bounds
		Rectangle bounds = AppConfig.bookmarksWindowBounds != null ? AppConfig.bookmarksWindowBounds : DEFAULT_BOUNDS;
		GuiUtils.placeRelativeTo(this, bounds, owner);

		if (DEFAULT_BOUNDS.equals(bounds)) {
			GuiUtils.centerOver(this, owner);
		}
	}


	/**
	 * Returns the dialog singleton instance
	 * The instance is lazily created the first time this getter is called
	 *
	 * @return
	 *     the instance
	 */
	public static BookmarksDialog getInstance() {
		if (instance == null)
			instance = new BookmarksDialog();
		return instance;
	}


	/**
	 * This method will create defensive copies of the bookmarks to edit them
	 */
	public final void showDialog() {
		// Each bookmark is cloned so that table edits do not touch AppConfig's objects until the
		// dialog is confirmed.
		List<Bookmark> bookmarksCopy = new ArrayList<Bookmark>(AppConfig.bookmarks.size());
		for (Bookmark bookmark : AppConfig.bookmarks) {
			bookmarksCopy.add((Bookmark) bookmark.clone());
		}
		bookmarkTable.setItems(bookmarksCopy);
		bookmarkTable.reload();

		// Items were replaced, so button states are recomputed for the new content and selection.
		this.updateActions();

		// Cleared so that a confirmation from an earlier showing does not commit this one.
		confirmed = false;
		setVisible(true);

		// Commits the edited list, stores a copy of the current bounds and rebuilds the bookmark
		// menu items; a cancelled dialog changes none of these.
		if (confirmed) {
			AppConfig.bookmarks = bookmarkTable.getItems();
			AppConfig.bookmarksWindowBounds = new Rectangle(this.getBounds());
			owner.getOptionsMenu().rebuildBookmarkItems();
		}
	}

	// ======================================================

	public final void moveSelected(int delta) {
		// The view row is used directly as a list index, which is only valid while the table is
		// unsorted; updateActions disables every move action when the table is sorted.
		int selected = bookmarkTable.getSelectedRow();
		int newRow = selected + delta;

		List<Bookmark> items = bookmarkTable.getItems();
		// Removing first shrinks the list, so newRow indexes the shortened list: with [A,B,C],
		// selected 2 and delta -2, removing C leaves [A,B], and inserting at 0 gives [C,A,B].
		items.add(newRow, items.remove(selected));

		refreshSelectRow(newRow);
	}


	public final void editSelected() {
		List<Bookmark> selectedBookmarks = bookmarkTable.getSelectedItems();
		int selectedRow = bookmarkTable.getSelectedRow();
		// The selected view row is converted to a model row, because the table may be sorted while
		// the item list keeps model order.
		int modelRowToEdit = bookmarkTable.convertRowIndexToModel(selectedRow);
		if (selectedBookmarks.isEmpty())
			return;

		Bookmark bookmarkToEdit = selectedBookmarks.get(0);
		EditBookmarkDialog editor = new EditBookmarkDialog(this, bookmarkToEdit);
		// A null result leaves the list unchanged.
		List<Bookmark> postEditBookmarks = editor.showAndGetBookmarks();
		if (postEditBookmarks == null)
			return;

		// replace the edited bookmark with the bookmark(s) returned by the editor
		final List<Bookmark> items = bookmarkTable.getItems();
		// The editor may return several bookmarks: for model row 2 and two results, the original
		// is removed and the new ones occupy rows 2 and 3.
		items.remove(modelRowToEdit);
		items.addAll(modelRowToEdit, postEditBookmarks);
		// Reselects the original view row, which after the replacement holds the first returned
		// bookmark only when the table is unsorted.
		refreshSelectRow(selectedRow);
	}


	protected final void importBookmarks() {
		if (fileChooser == null)
			fileChooser = new ImportDialog(this, "bookmark");

		File file = fileChooser.showDialog();
		if (file == null)
			return;

		// The importer gets the table's own list, the edited copy, so imported bookmarks reach
		// AppConfig only if the dialog is then confirmed.
		AccountImporter<Bookmark> importer = new AccountImporter<Bookmark>(
			file,
			fileChooser.getConflictPolicy(),
			DataType.BOOKMARKS,
			bookmarkTable.getItems(),
			this
		);

		// import the bookmarks
		importer.importAll();

		// update table
		bookmarkTable.reload();
	}


	protected final void exportBookmarks() {
		// The exporter gets both the full list and the current selection; getItemsToExport returns
		// the subset chosen in its dialog.
		ConfigExportDialog<Bookmark> exporter = new ConfigExportDialog<Bookmark>(this, "bookmarks", bookmarkTable.getItems(), bookmarkTable.getSelectedItems());
		File file = exporter.showDialog();
		// A null file means no destination was chosen, and nothing is exported.
		if (file == null)
			return;
		List<Bookmark> items = exporter.getItemsToExport();
		AccountExporter accountExporter = new AccountExporter(file, exporter.getComment(), this);
		accountExporter.export(DataType.BOOKMARKS, items);
	}

	// ======================================================
	// GUI LOGIC
	// ======================================================

	/**
	 * Updates the status of options buttons according to the state of the selected rows
	 */
	private void updateActions() {
		final int rowCount = bookmarkTable.getModel().getRowCount();
		final int selectedOneRow = bookmarkTable.getSelectedRow();
		// Example: with 5 rows and row 4 alone selected, moveDown and moveBottom are disabled
		// because 4 equals 5 minus 1, while moveUp and moveTop stay enabled unless the table is
		// sorted.
		final int selectedRowCount = bookmarkTable.getSelectedRows().length;
		final boolean singleSelection = selectedRowCount == 1;
		final boolean atLeastOneSelectedRow = selectedRowCount > 0;
		final boolean sorted = bookmarkTable.isSorted();
		// Top and bottom moves share the up and down conditions respectively.
		final boolean moveUpEnabled = singleSelection && !sorted && selectedOneRow > 0;
		final boolean moveDownEnabled = singleSelection && !sorted && selectedOneRow != rowCount - 1;

		this.openAction.setEnabled(atLeastOneSelectedRow);
		this.editAction.setEnabled(singleSelection);
		this.duplicateAction.setEnabled(singleSelection);
		this.moveUpAction.setEnabled(moveUpEnabled);
		this.moveTopAction.setEnabled(moveUpEnabled);
		this.moveDownAction.setEnabled(moveDownEnabled);
		this.moveBottomAction.setEnabled(moveDownEnabled);
		this.deleteAction.setEnabled(selectedRowCount > 0);
		// Rearranging by name reorders the list, so it is offered only when the table is unsorted
		// and not empty.
		this.rearrangeAction.setEnabled(!sorted && rowCount > 0);
		this.exportButton.setEnabled(rowCount > 0);

		this.noteLabel.setVisible(sorted);
	}


	// ======================================================
	// LISTENERS
	// ======================================================

	@Override
	public final void onSelectionChanged() {
		// Called by the table whenever its selection changes.
		this.updateActions();
	}


	@Override
	public final void onDoubleClick() {
		// With no selection a double-click does nothing, and the dialog stays open.
		List<Bookmark> selected = bookmarkTable.getSelectedItems();
		if (selected.isEmpty())
			return;

		// close the dialog
		this.confirmed = true;
		this.setVisible(false);

		// open bookmarks
		owner.getFileController().openBookmarks(selected);
	}


	@Override
	public final void onContentChanged() {
		// Called by the table after its items change, for example through a delete or an import.
		this.updateActions();
	}

	// ========================================================
	// PUBLIC METHODS
	// ========================================================

	public final void sortByName() {
		// ask user
		int retCode = DialogUtils.askQuestion("Rearrange all your bookmarks by name?", owner);
		// Any answer other than 0, the first option, aborts without reordering.
		if (retCode != 0)
			return;

		NameComparator comparator = new NameComparator(this);
		// Sorts the item list itself in place, so the new order is what gets committed on OK.
		Collections.sort(bookmarkTable.getItems(), comparator);

		// refresh table
		this.bookmarkTable.reload();
	}

	// ============================================================
	// UTILITY METHODS
	// ============================================================

	/**
	 * Create a tool button with a given action, tooltip and icon.
	 *
	 * @param action
	 *            button action
	 * @param toolTip
	 *            button tooltip
	 * @param icon
	 *            button icon
	 *
	 * @return the button
	 */
	private final static JButton createToolButton(Action action, String toolTip, Icon icon) {
		// Icon and tooltip are set after construction, on top of what the action supplies.
		JButton button = new FixedSizeButton(action);
		button.setIcon(icon);
		button.setToolTipText(toolTip);
		return button;
	}


	final void selectRow(int row) {
		// Selects exactly one row, then scrolls column 0 of that row into view.
		bookmarkTable.getSelectionModel().setSelectionInterval(row, row);
		Rectangle rowRect = bookmarkTable.getCellRect(row, 0, false);
		bookmarkTable.scrollRectToVisible(rowRect);
	}


	final void refreshSelectRow(int row) {
		// Reloads first so that the row index refers to the updated list, then selects the row.
		bookmarkTable.reload();
		selectRow(row);
	}


	// ========================================================
	// GETTERS
	// ========================================================

	public final Action getOpenAction() {
		// These getters expose the shared Action instances, so any component built from them
		// follows the enabled states set by updateActions.
		return openAction;
	}


	public final Action getEditAction() {
		return editAction;
	}


	public final Action getAddAction() {
		return addAction;
	}


	public final Action getDuplicateAction() {
		return duplicateAction;
	}


	public final Action getDeleteAction() {
		return deleteAction;
	}


	public final Action getMoveTopAction() {
		return moveTopAction;
	}


	public final Action getMoveDownAction() {
		return moveDownAction;
	}


	public final Action getMoveUpAction() {
		return moveUpAction;
	}


	public final Action getMoveBottomAction() {
		return moveBottomAction;
	}
	
}
