/*
 * Renders the text and size cells of the columns table by handing each cell to one of the table's
 * stock renderers, the String one or the Float one. It then colours the text by the row's column:
 * black for data columns and blue for the rest. It reads the row object from the model through the
 * column index -1 convention of ColumnsTableModel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

final class ColumnsCellRenderer
	extends DefaultTableCellRenderer
	{
	
	private TableCellRenderer textRenderer = null;
	
	private TableCellRenderer floatRenderer = null;
	
	ColumnsCellRenderer(ColumnsTable table, TableCellRenderer textRenderer, TableCellRenderer floatRenderer)
		{ super(); this.textRenderer = textRenderer; this.floatRenderer = floatRenderer; }
	
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column)
		{
		// A null value goes to the text renderer and skips the colouring below.
		if (value == null)
			{
			return textRenderer.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
			}
		
		Component component = null;
		// This is an exact class test, so only Float values, which come from the size column, use
		// the number renderer.
		if (Float.class.equals(value.getClass()))
			{
			component = floatRenderer.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
			}
		else
			{
			component = textRenderer.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
			}
		
		EntriesTableColumn col = (EntriesTableColumn)table.getModel().getValueAt(row, -1);
		
		// This is applied after delegation so that it overrides whatever foreground the delegate
		// chose.
		component.setForeground(LogTable.isDataColumn(col.index) ? Color.BLACK : Color.BLUE);
		
		return component;
		}
	}
