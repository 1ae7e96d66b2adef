/*
 * Shows a list of external applications in a two-column read-only table and lets a host react to
 * selection, drag and double-click. The table holds an ApplicationTableModel whose list is the
 * same list callers edit through getApplications. Changes made to that list appear only after
 * reloadRows fires a data change. The multi-row methods map view rows to model rows before
 * touching the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import com.tortaria.logmx.business.ExternalApp;

public final class ApplicationTable extends JTable {
	private ApplicationTableModel model = null;
	final ApplicationListHost listener;

	public ApplicationTable(ApplicationListHost listener) {
		super();

		model = new ApplicationTableModel(this);
		this.listener = listener;
		this.setModel(model);
		this.setSurrendersFocusOnKeystroke(true);

		this.setDefaultRenderer(String.class, new IconCellRenderer(this));
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.setRowHeight(25);
		this.getTableHeader().setReorderingAllowed(false);

		// Each of these listeners calls back into the host, so none is attached when no host is
		// given.
		if (this.listener != null) {
			this.getSelectionModel().addListSelectionListener(new ApplicationTableSelectionListener(this));
			this.addMouseMotionListener(new DragListener(this));
			this.addMouseListener(new DoubleClickListener(this));
		}
	}

	public final void reloadRows() {
		// The table is hidden while its data is refreshed and its column widths are set, then
		// shown again.
		this.setVisible(false);
		this.model.fireTableDataChanged();
		final TableColumnModel columnModel = this.getColumnModel();
		columnModel.getColumn(0).setPreferredWidth(140);
		columnModel.getColumn(1).setPreferredWidth(300);
		this.setVisible(true);
	}

	public final List<ExternalApp> getApplications() {
		return this.model.getApplications();
	}

	public final void setApplications(List<ExternalApp> apps) {
		this.model.setApplications(apps);
	}

	public final List<ExternalApp> getSelectedApplications() {
		final int[] rows = this.getSelectedRows();
		final List<ExternalApp> result = new ArrayList<ExternalApp>(rows.length);
		for (final int row : rows) {
			// Selected rows are view indexes, so each is mapped to a model index before it is
			// read. Column -1 returns the ExternalApp itself rather than a cell text.
			final int newRow = this.convertRowIndexToModel(row);
			result.add((ExternalApp) this.model.getValueAt(newRow, -1));
		}
		return result;
	}

	public final void removeSelected() {
		final int[] rows = this.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			rows[i] = this.convertRowIndexToModel(rows[i]);
		}
		// Rows are removed in ascending order, each index lowered by the number already removed.
		// Model rows 1 and 3 remove index 1, then 3 - 1 = 2. The caller must call reloadRows
		// afterwards.
		Arrays.sort(rows);
		for (int i = 0; i < rows.length; i++) {
			this.model.getApplications().remove(rows[i] - i);
		}
	}
}
