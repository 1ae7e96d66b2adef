/*
 * Table model over a list of PatternConverter rows, in which a null entry is a dead row that shows
 * empty text and is never editable. Columns 1 to 4 read and write four flags of each converter's
 * options, and the pseudo column -1 returns the converter itself. Edits go through setValueAt,
 * which changes the options, runs the onChange callback and then tells listeners that all data
 * changed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class TagTableModel extends AbstractTableModel
{
	private String[] columnNames = null;
	private List<PatternConverter> rows = new ArrayList<PatternConverter>();
	
	/**
	 * Run after each accepted edit and before listeners are notified, so it must be set before
	 * setValueAt reaches a live row.
	 */
	private Runnable onChange = null;
	
	//---------------------------------------------------------------------
	
	public TagTableModel(
		final Runnable anOnChange,
		final String[] aColumnNames)
	{
		onChange = anOnChange;
		columnNames = aColumnNames;
	}
	
	//---------------------------------------------------------------------
	
	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex)
	{
		final PatternConverter converter = rows.get(rowIndex);
		
		// Dead rows
		if (converter == null)
		{
			// Column -1 asks for the converter itself, so a dead row answers null there instead of
			// empty text.
			if (columnIndex == -1)
			{
				return null;
			}
			
			return "";
		}
		
		// Live rows
		switch (columnIndex)
		{
			case -1:
				return converter;
			
			case 0:
				return converter.getName() + "\n(" + converter.getName3() + ")";
			
			case 1:
				return new Boolean(converter.getOptions().allowEmpty);
				
			case 2:
				return new Boolean(converter.getOptions().matchesSpace);
			
			case 3:
				return new Boolean(converter.getOptions().optional);
				
			case 4:
				// Type 5 converters show no value in this column, which matches isCellEditable
				// locking column 4 for them.
				if (converter.getType() == 5)
				{
					return null;
				}
				return new Boolean(converter.getOptions().required);
		}
		
		return "";
	}
	
	@Override
	public final void setValueAt(final Object value, final int rowIndex, final int columnIndex)
	{
		if (rowIndex >= rows.size())
		{
			return;
		}
		
		final PatternConverter converter = rows.get(rowIndex);
		
		if (converter == null || value == null)
		{
			return;
		}
		
		if (columnIndex == 1)
		{
			converter.getOptions().allowEmpty = ((Boolean) value).booleanValue();
		}
		else if (columnIndex == 2)
		{
			converter.getOptions().matchesSpace = ((Boolean) value).booleanValue();
		}
		else if (columnIndex == 3)
		{
			converter.getOptions().optional = ((Boolean) value).booleanValue();
		}
		else if (columnIndex == 4)
		{
			converter.getOptions().required = ((Boolean) value).booleanValue();
		}
		
		// Runs for any live row given a non-null value, even when the column is not one of 1 to 4.
		onChange.run();
		
		fireTableDataChanged();
	}
	
	//---------------------------------------------------------------------
	
	@Override
	public final int getRowCount()
	{
		return rows.size();
	}
	
	@Override
	public final int getColumnCount()
	{
		return columnNames.length;
	}
	
	@Override
	public final Class<?> getColumnClass(final int columnIndex)
	{
		if (columnIndex == 0)
		{
			return String.class;
		}
		
		// -1,1,2,3,4
		return Boolean.class;
	}
	
	@Override
	public final String getColumnName(final int column)
	{
		return columnNames[column];
	}
	
	@Override
	public final boolean isCellEditable(final int row, final int col)
	{
		final PatternConverter converter = rows.get(row);
		
		// The checks run in order and the first match refuses the edit: dead rows and column 0,
		// then column 4 for type 5, column 2 for type 1, column 1 for any type but 99, and column
		// 4 while allowEmpty is set.
		if (converter == null || col == 0)
		{
			return false;
		}
		
		if (converter.getType() == 5 && col == 4)
		{
			return false;
		}
		
		if (converter.getType() == 1 && col == 2)
		{
			return false;
		}
		
		if (converter.getType() != 99 && col == 1)
		{
			return false;
		}
		
		if (converter.getOptions().allowEmpty && col == 4)
		{
			return false;
		}
		
		return true;
	}
	
	//---------------------------------------------------------------------
	
	public final List<PatternConverter> getRows()
	{
		return rows;
	}
	
	public final void setRows(final List<PatternConverter> aRows)
	{
		rows = aRows;
	}
}
