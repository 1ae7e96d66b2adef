/*
 * Table cell renderer that puts FilterTable.filterIcon on column 0 and shows no icon in other
 * columns.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class FilterIconCellRenderer extends DefaultTableCellRenderer {
	
	FilterIconCellRenderer( FilterTable t) {
		super();
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		JLabel c = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column) ;
		if (column == 0) {
			c.setIcon( FilterTable.filterIcon ) ;
		} else {
			// One label is reused for every cell, so without this reset an icon set for column 0
			// would stay on later cells.
			c.setIcon( null ) ;
		}
		return c;
	}
}
