/*
 * Table model over a list of EntriesTableColumn rows, with three columns: the visible flag, the
 * name and the size percent. Only the visibility and size cells are editable. A size edit is
 * range-checked, a warning is shown over the dialog when it fails, and an accepted value is
 * rounded before it is stored. Column index -1 returns the row object itself, which
 * ColumnsCellRenderer uses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.tortaria.logmx.business.PercentUtils;
import com.tortaria.logmx.util.DialogUtils;

	public final class ColumnsTableModel
		extends AbstractTableModel
		{
		private String[] columnNames = null;

		private List<EntriesTableColumn> columns = new ArrayList<EntriesTableColumn>();

		private ColumnsDialog dialog = null;


		public ColumnsTableModel(String[] columnNames, ColumnsDialog dialog)
			{
			this.columnNames = columnNames;
			this.dialog = dialog;
			}


		@Override
		public final Object getValueAt(int rowIndex, int columnIndex)
			{
			// A row index outside the list throws here. A null row yields "" for any cell, or null
			// for index -1.
			EntriesTableColumn etc = columns.get(rowIndex);
			if ( etc == null )
				return ( columnIndex == -1 ) ? null : "";
			
			// column index -1 gives the whole row object
			switch ( columnIndex )
				{
				case -1: return etc;
				case 0: return etc.visible;
				case 1: return etc.name;
				case 2: return etc.sizePercent;
				default: return "";
				}
			}


		@Override
		public final void setValueAt(Object value, int rowIndex, int column)
			{
			// Edits to rows past the end of the list are ignored.
			if ( rowIndex >= columns.size() )
				return;

			EntriesTableColumn etc = columns.get(rowIndex);
			
			if ( etc == null || value == null )
				return;

			// The casts rely on getColumnClass: column 0 is edited as a Boolean and column 2 as a
			// Float.
			if ( column == 0 )
				etc.visible = (Boolean)value;
			else if ( column == 2 )
				{
				float f = (Float)value;
				// Out-of-range sizes leave the value unchanged after the warning. For example, 150
				// or 0.05 is rejected, while 12.34 is accepted and rounded to a tenth by
				// PercentUtils.roundToTenth.
				if ( f < .1f || f > 100.f )
					{
					DialogUtils.showWarning("Invalid size: should be a percent in [0.1 ; 100] but was "
						+ f + ".", this.dialog);
					return;
					}

				etc.sizePercent = PercentUtils.roundToTenth(f);
				}
			else
				return;

			// Notifies the listeners, which drives the dialog's total and the state of the OK
			// button.
			fireTableDataChanged();
			}


		@Override
		public final int getRowCount()
			{
			return columns.size();
			}


		@Override
		public final Class<?> getColumnClass(int columnIndex)
			{
			// These classes make JTable use its check-box editor for visibility and its number
			// editor and renderer for size.
			if ( columnIndex == 0 )
				return Boolean.class;
			else if ( columnIndex == 1 )
				return String.class;
			else if ( columnIndex == 2 )
				return Float.class;

			return String.class;
			}


		@Override
		public final int getColumnCount()
			{
			return columnNames.length;
			}


		@Override
		public final String getColumnName(int column)
			{
			return columnNames[column];
			}


		@Override
		public final boolean isCellEditable(int rowIndex, int columnIndex)
			{
			// Only visibility and size can be edited; names are fixed.
			return ( columnIndex == 0 || columnIndex == 2 );
			}


		public final List<EntriesTableColumn> getColumns() { return columns; }


		/**
		 * Stores the given list by reference, so later changes to the caller's list show up in the
		 * table.
		 */
		public final void setColumns(List<EntriesTableColumn> columns) { this.columns = columns; }

	}
