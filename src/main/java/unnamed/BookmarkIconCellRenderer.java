/*
 * Table cell renderer for BookmarkTable that shows the bookmark icon in column 0 and uses the cell
 * text as the tooltip.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class BookmarkIconCellRenderer extends DefaultTableCellRenderer {

	BookmarkIconCellRenderer(BookmarkTable table) {

	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Use its default behavior, then!
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (column == 0) {
			label.setIcon(BookmarkTree.BOOKMARK_ICON);
		} else {
			// DefaultTableCellRenderer returns the same label for every cell, so other columns
			// must clear the icon or column 0's icon would carry over.
			label.setIcon(null);
		}

		// Note that text can be cut off...
		label.setToolTipText(label.getText());

		return label;
	}
}
