/*
 * Table of listing entries backed by FileTableModel, with a sorter that compares the size and date
 * columns by value, plus listeners for selection, drag and double click. Enter sends the selected
 * entries to FileBrowserPanel.openSelected and Backspace calls goUp, so the user can browse with
 * the keyboard alone. getSelectedEntries maps view rows back to model rows, so sorting never
 * changes which entries are returned, and it leaves out the shared overflow placeholder.
 */
package unnamed;

import com.tortaria.logmx.mgr.managers.RemoteFileEntry;
import com.tortaria.logmx.util.gui.ResettingRowSorter;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

public final class FileTable extends JTable {
	
	private FileTableModel model=null;
	FileBrowserPanel owner=null;
	
	private ResettingRowSorter sorter=null;
	/**
	 * Starts at -1, meaning no row; getPressedRow exposes it, and it is package-private so other
	 * classes in the package can set it.
	 */
	int pressedRow=-1;
	/**
	 * Model index of the first sort key, or -1 when unsorted; SortColumnUpdater keeps it current.
	 */
	int sortColumn=-1;
	/**
	 * When true, the model has columns 3 and 4, and setColumnWidths sizes them too.
	 */
	private final boolean showExtendedColumns;
	
	public FileTable(FileBrowserPanel owner, boolean showExtendedColumns) {
		super();
		this.owner=owner;
		this.showExtendedColumns=showExtendedColumns;
		
		model=new FileTableModel(showExtendedColumns);
		sorter=new ResettingRowSorter(model, new SortColumnUpdater(this));
		// Columns 1 and 2 get their own comparators so size and date sort by value rather than by
		// displayed text.
		sorter.setComparator(1, new NullSafeLongComparator(
		        this));
		sorter.setComparator(2, new DateComparator(this));
		setModel(model);
		setRowSorter(sorter);
		setSurrendersFocusOnKeystroke(true);
		
		setRowHeight(20);
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		
		setDefaultRenderer(String.class, new FileCellRenderer(this));
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		final ListSelectionModel rowSM=getSelectionModel();
		rowSM.addListSelectionListener(new TableSelectionListener(this));
		addMouseMotionListener(new TableDragListener(this));
		addMouseListener(new TableDoubleClickListener(this));
		getTableHeader().setReorderingAllowed(false);
	}
	
	@Override
	public final void processKeyEvent(KeyEvent evt) {
		// Only key presses are handled here. A consumed event skips JTable's own handling, which
		// would otherwise act on Enter or Backspace as well.
		if (evt.getID() == KeyEvent.KEY_PRESSED) {
			if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
				// Load:
				owner.openSelected(this.getSelectedEntries(), true);
				evt.consume();
			} else
				if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					owner.goUp();
					evt.consume();
				}
		}
		if (!evt.isConsumed()) {
			super.processKeyEvent(evt);
		}
	}
	
	public final void clearEntries() {
		// Empties the model's row list in place without firing an event; navigateTo follows it
		// with setEntries and refresh.
		model.getRows().clear();
	}
	
	/**
	 * Hides the table, fires a full data change, queues a TableReloadTask to run after pending
	 * events, then shows the table again.
	 */
	public final void refresh() {
		setVisible(false);
		final FileTable table=this;
		model.fireTableDataChanged();
		
		final TableReloadTask task=new TableReloadTask(table);
		SwingUtilities.invokeLater(task);
		setVisible(true);
	}
	
	public final void setColumnWidths() {
		final TableColumnModel columnModel=getColumnModel();
		
		columnModel.getColumn(0)
		        .setPreferredWidth(310);
		columnModel.getColumn(1)
		        .setPreferredWidth(85);
		columnModel.getColumn(2)
		        .setPreferredWidth(120);
		if (showExtendedColumns) {
			columnModel.getColumn(3)
			        .setPreferredWidth(90);
			columnModel.getColumn(4)
			        .setPreferredWidth(60);
		}
	}
	
	public final void setEntries(final List<RemoteFileEntry> entries) {
		model.setRows(entries);
	}
	
	public final List<RemoteFileEntry> getSelectedEntries() {
		final int[] rows=getSelectedRows();
		final List<RemoteFileEntry> selectedFiles=
		        new ArrayList<RemoteFileEntry>(rows.length);
		for (final int row : rows) {
			// The sorter can reorder rows, so a view index must be converted before reading the
			// model.
			final int rowNrInModel=convertRowIndexToModel(row);
			// Column position -1 of the model returns the entry itself.
			RemoteFileEntry fe=
			        (RemoteFileEntry)model
			                .getValueAt(rowNrInModel, -1);
			// We skip over the dummy entry which indicates
			// how many files that were not displayed in the table:
			if (fe != FileBrowserPanel.overflowEntry) {
				selectedFiles.add(fe);
			}
		}
		
		return selectedFiles;
	}
	
	public final int getSortColumn() {
		return sortColumn;
	}
	
	public final int getPressedRow() {
		return pressedRow;
	}
}
