/*
 * Renders table cells as plain text, with the bookmark icon in column 0 and no icon elsewhere.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class IconCellRenderer extends DefaultTableCellRenderer {
	IconCellRenderer(ApplicationTable table) {
	}

	public final Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {

		final JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
				column);
		if (column == 0) {
			comp.setIcon(BookmarkTree.BOOKMARK_ICON);
		} else {
			comp.setIcon(null);
		}

		return comp;
	}
}
