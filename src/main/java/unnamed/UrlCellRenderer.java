/*
 * Draws URL table cells as an opaque label. Column 0 shows the entry's protocol name and icon; the
 * other column shows the URL text, repeated as a tooltip.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

final public class UrlCellRenderer extends JLabel implements TableCellRenderer {

	public UrlCellRenderer() {
		super();
		this.setHorizontalAlignment(LEFT);
		this.setBorder(new EmptyBorder(0,3,0,3));
		this.setOpaque(true); // Otherwise the background is not colored
	}

	final public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int col) {

		// Colors
		UrlEntry entry = (UrlEntry) table.getValueAt(row, -1);
		
		int rc = table.getRowCount();
		
		// Rows are white unless selected; there is no striping here.
		Color background = isSelected ? table.getSelectionBackground() 
				: Color.WHITE;

		this.setBackground(background);
				
		if(col == 0) {
			this.setText(entry.protocolName);
			this.setIcon(entry.icon);
			this.setToolTipText(null);
		}
		else {
			this.setText(entry.url);
			this.setIcon(null);
			this.setToolTipText(entry.url);
		}		
		
		return this;
	}
}
