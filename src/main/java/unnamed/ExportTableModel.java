/*
 * Swing table model over a list of ExportRow objects: column 0 is an editable Boolean tick, column
 * 1 the field label, and column names come from the array given at construction. Column index -1
 * is an extra key outside Swing's range that returns the row object itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class ExportTableModel extends AbstractTableModel
{
	/**
	 * getColumnCount reports this array's length, so it needs two names for both the tick and
	 * label columns to appear.
	 */
	private String[] columnNames = null;
	
	private List<ExportRow> rows = new ArrayList<ExportRow>();
	
	//========================================================================

	public ExportTableModel(final String[] fieldNames)
	{
		super();
	
		this.columnNames = fieldNames;
	}

	//========================================================================
	
	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex)
	{
		final ExportRow row;
		// A null row reads as an empty cell, or as null for index -1.
		if ((row = rows.get(rowIndex)) == null)
		{
			if (columnIndex == -1)
				return null;
			return "";
		}

		switch (columnIndex)
		{
			// Returns the ExportRow itself, letting callers reach the row through the model.
			case -1 :
				return row;
			case 0 :
				// Autoboxed to Boolean to match getColumnClass, so JTable draws a checkbox.
				return row.selected;
			case 1 :
				return row.logField.getLabel();
			default :
				return "";
		}
	}
	
	//========================================================================

	@Override
	public final void setValueAt(final Object aValue, final int rowIndex, final int columnIndex)
	{
		// Rows past the end are ignored without error.
		if (rowIndex >= rows.size())
			return;
		
		final ExportRow instance;
		if ((instance = rows.get(rowIndex)) == null ||
				aValue == null)
			return;

		if (columnIndex == 0)
		{
			// A non-Boolean value here throws ClassCastException. fireTableDataChanged redraws the
			// whole table, not just this cell.
			instance.selected = (Boolean) aValue;
			fireTableDataChanged();
		}
	}
	
	//========================================================================

	@Override
	public final int getRowCount()
	{
		return rows.size();
	}
	
	//========================================================================

	@Override
	public final Class<?> getColumnClass(final int columnIndex)
	{
		if (columnIndex == 0)
			return Boolean.class;
		if (columnIndex == 1)
			return String.class;
		return String.class;
	}
	
	//========================================================================
	
	@Override
	public final int getColumnCount()
	{
		return columnNames.length;
	}
	
	//========================================================================
	
	@Override
	public final String getColumnName(final int columnIndex)
	{
		return columnNames[columnIndex];
	}
	
	//========================================================================

	@Override
	public final boolean isCellEditable(final int rowIndex, final int columnIndex)
	{
		// Only the selection column is editable
		if (columnIndex == 0)
			return true;
		return false;
	}
	
	//========================================================================

	public final List<ExportRow> getRows()
	{
		return rows;
	}

	public final void setRows(final List<ExportRow> rows)
	{
		// Only the reference is swapped; nothing here fires a table event, and later changes to
		// the passed list show up in the model.
		this.rows = rows;
	}
}
