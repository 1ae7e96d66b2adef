/*
 * Setting for one entries-table column: a field index, a display name, a visibility flag and a
 * width share in percent. It round-trips through a four-part semicolon string. toString writes
 * index;name;visible;size, and parse reads it back, returning null on a wrong part count or a bad
 * number. defaultColumns builds one visible column per LogEntry field name with fixed sizes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

public final class EntriesTableColumn
	{
	
	/**
	 * Position in LogEntry.FIELD_NAMES for the defaults; LogTable.isDataColumn also tests it.
	 */
	public int index = 0;
	
	public String name = "";
	
	public boolean visible = true;
	
	/**
	 * Width as a percent of the table; the dialog requires the visible data columns to total 100.
	 */
	public double sizePercent = 0d;
	
	public EntriesTableColumn()
		{
		}
	
	public EntriesTableColumn(int index, String name, boolean visible, double sizePercent)
		{
		this.index = index;
		this.name = name;
		this.visible = visible;
		this.sizePercent = sizePercent;
		}
	
	@Override
	public final Object clone()
		{
		return new EntriesTableColumn(this.index, this.name, this.visible, this.sizePercent);
		}
	
	/**
	 * For example, "2;Name;true;8.0" gives index 2, visible, size 8.0. new Boolean gives false for
	 * any text other than "true" (ignoring case), so only the index and size parts can throw.
	 */
	public static EntriesTableColumn parse(String string)
		{
		List<String> list = ConfigValues.splitSemicolon(string);
		// A wrong part count returns null quietly, without the warning that a bad number gets.
		if ( list.size() != 4 )
			return null;
		
		EntriesTableColumn instance = new EntriesTableColumn();
		
		try
			{
			instance.index = new Integer(list.get(0));
			instance.name = list.get(1);
			instance.visible = new Boolean(list.get(2));
			instance.sizePercent = new Double(list.get(3));
			}
		catch (NumberFormatException nfEx)
			{
			// A bad number is printed, shown as a warning with no parent window, and answered with
			// null.
			nfEx.printStackTrace();
			String msg = "Invalid EntriesTableColumn \""+string
					+"\" in config file:\n"
					+ AppUtils.describeException(nfEx);
			DialogUtils.showWarning(msg, null);
			return null;
			}
		
		return instance;
		}

	/**
	 * Writes the same four-part layout that parse expects.
	 */
	@Override
	public final String toString()
		{
		return ConfigValues.joinSemicolon(Arrays.asList(new String[]{
			Integer.toString(this.index),
			this.name,
			Boolean.toString(this.visible),
			Double.toString(this.sizePercent)
			}));
		}
	
	/**
	 * Needs at least six field names, or the size assignments throw. Any further columns stay at
	 * 0%. The six sizes, 3+8+8+8+8+65, total 100.
	 */
	public static final List<EntriesTableColumn> defaultColumns()
		{
		List<EntriesTableColumn> columns = new ArrayList<EntriesTableColumn>();
		int i = 0;
		for ( String c : LogEntry.FIELD_NAMES )
	    	columns.add(new EntriesTableColumn(i++, c, true, 0f));
		
		columns.get(0).sizePercent =  3f;
	    columns.get(1).sizePercent =  8f;
	    columns.get(2).sizePercent =  8f;
	    columns.get(3).sizePercent =  8f;
	    columns.get(4).sizePercent =  8f;
	    columns.get(5).sizePercent = 65f;
		return columns;
		}
	
	}
