/*
 * A two-column sortable table of UrlEntry rows (protocol, URL) backed by UrlTableModel. Sorting,
 * selection changes, drags and refreshes all call MergePanel.updateButtonStates through the
 * filePanel field. Rows added or removed through this class change the model's list directly.
 * refresh fires the data-changed event and reapplies the column widths.
 */
package unnamed;

import com.tortaria.logmx.util.gui.ResettingRowSorter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

public final class UrlTable extends JTable {

	private UrlTableModel model = null;
		
	final MergePanel filePanel;

	// The sorter
	private ResettingRowSorter sorter = null;

	/**
	 * 
	 * Constructor of the table
	 * 
	 * @param filePanel
	 */
	public UrlTable(MergePanel filePanel) {
		
		super();
		
		this.filePanel = filePanel;
				
		model = new UrlTableModel(new String[] { "Protocol", "URL" });

		// Sorter (custom class)
		sorter = new ResettingRowSorter(model, new UrlTableRefresher(this));
		
		// The sorter set up above wraps the same model, and its callback updates the buttons after
		// each sort.
		this.setModel(model);
		this.setRowSorter(sorter);
		this.setRowHeight(20);
		this.getTableHeader().setReorderingAllowed(false);
		this.getTableHeader().setBackground(new Color(245, 245, 245));
		this.setBackground(Color.WHITE);
		
		UrlCellRenderer urlCellRenderer = new UrlCellRenderer();
		this.setDefaultRenderer(String.class, urlCellRenderer);
		this.setDefaultRenderer(Integer.class, urlCellRenderer);
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		this.getSelectionModel().addListSelectionListener(new UrlSelectionListener(this));
		this.addMouseMotionListener(new UrlTableMouseListener(this));	
		
		configureColumns();
	}

	final public void refresh() {
		
		// The table is hidden while the data event fires and the widths are reapplied, then shown
		// again, before the button states are recomputed.
		this.setVisible(false);
		
		model.fireTableDataChanged();
		
		configureColumns();
		this.setVisible(true);
		
		filePanel.updateButtonStates();
	}
	
	final boolean isSortActive() {
		// Returns true while any sort key is active.
		return sorter.hasSortKeys();
	}

	private void configureColumns() {

		TableColumnModel colModel = this.getColumnModel();

		colModel.getColumn(0).setMinWidth(60);
		colModel.getColumn(0).setMaxWidth(200);
		colModel.getColumn(0).setPreferredWidth(60);

		colModel.getColumn(1).setMinWidth(450);
		colModel.getColumn(1).setPreferredWidth(500);
	}
	
	public List<UrlEntry> getSelectedEntries() {
		
		int[] selRows = this.getSelectedRows();
		List<UrlEntry> entries = new ArrayList<UrlEntry>(selRows.length);
		
		for (int selRow : selRows) {
			// View rows are converted to model rows first, because with sorting active the two
			// orders differ.
			UrlEntry entry = (UrlEntry)model.getValueAt(convertRowIndexToModel(selRow), -1);
			entries.add(entry);
		}
		
		return entries;
	}
	
	
	/**
	 * Add files in the table. Check that they are not doubles.
	 */
	public void addEntries(List<UrlEntry> entries) {
		
		// Duplicates are detected by exact URL text against the model list, which grows as entries
		// are added, so repeats within the input are dropped too. No event is fired; refresh or
		// setEntries must follow.
		for (UrlEntry entry : entries) {
			
			// Check doubles
			boolean notAlreadyThere = true;
			final String url = entry.url;

			for (UrlEntry existingEntry : model.getEntries()) {
				if (existingEntry.url.equals(url)) {
					notAlreadyThere = false;
					break;
				}
			}

			if(notAlreadyThere)
				model.getEntries().add(entry);
		}
	}
	
	public void setEntries(List<UrlEntry> entries) {
		
		model.setEntries(entries);
		refresh();
	}
	
	public List<UrlEntry> getEntries() {	
		return model.getEntries();		
	}
	
	public void removeSelected() {
		int selectedRows[] = this.getSelectedRows();
		
		for(int i=0; i<selectedRows.length; ++i)
			selectedRows[i] = convertRowIndexToModel(selectedRows[i]);
		
		// Sort the model indexes: each removal shifts the following ones by one.
		Arrays.sort(selectedRows);
		
		for (int i = 0; i < selectedRows.length; ++i) {
			int selRow = selectedRows[i];
			// Indexes are removed in ascending order, and each removal shifts the later ones down
			// by one. Example: model rows 2 and 5 remove index 2, then index 5-1=4, which is the
			// original row 5.
			model.getEntries().remove(selRow-i);
		}
	}
}
