/*
 * Table model backed directly by a list of ExternalApp, one row per app, with column 0 showing the
 * name and column 1 the path. Every cell is read-only and reported as String.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.tortaria.logmx.business.ExternalApp;

@SuppressWarnings("serial")
final class ApplicationTableModel extends AbstractTableModel {
	/**
	 * Replaced by setApplications, which stores the caller's list reference without copying it.
	 */
	private List<ExternalApp> applications = new ArrayList<ExternalApp>();

	private String[] columnNames = new String[] { "Name", "Application" };

	ApplicationTableModel(ApplicationTable table) {
	}

	public final Object getValueAt(int rowIndex, int columnIndex) {
		// Column -1 is not a visible column; it returns the row's ExternalApp. A null entry gives
		// null there and an empty string in any other column.
		final ExternalApp app = this.applications.get(rowIndex);
		if (app == null) {
			return (columnIndex == -1) ? null : "";
		}

		switch (columnIndex) {
		case -1:
			return app;
		case 0:
			return app.name;
		case 1:
			return app.path;
		default:
			return "";
		}
	}

	public final int getRowCount() {
		return this.applications.size();
	}

	public final Class<?> getColumnClass(int arg0) {
		return String.class;
	}

	public final int getColumnCount() {
		return this.columnNames.length;
	}

	public final String getColumnName(int column) {
		return this.columnNames[column];
	}

	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	public final List<ExternalApp> getApplications() {
		return this.applications;
	}

	public final void setApplications(List<ExternalApp> apps) {
		this.applications = apps;
	}
}
