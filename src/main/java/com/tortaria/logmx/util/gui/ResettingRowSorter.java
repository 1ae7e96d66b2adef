package com.tortaria.logmx.util.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/* This row sorter implements a special behavior that does not exist in the default
 * row sorter: when toggling the sort key multiple times, the sort order of
 * the table should be reset (ascending -> descending -> no sorting).
 */
public final class ResettingRowSorter extends TableRowSorter<AbstractTableModel> {
	
	public ResettingRowSorter(final AbstractTableModel model, final Runnable runnable) {
		super(model);
		if (runnable != null) {
			addRowSorterListener(new SortChangeListener(this, runnable));
		}
	}

	public final void toggleSortOrder(final int column) {
		if ((column >= 0) && (column < getModelWrapper().getColumnCount())) {
			if (isSortable(column)) {
				// If the column is sorted descending, restore sort to default (no sort)
				final List<SortKey> keys = new ArrayList<SortKey>(getSortKeys());
				if (!keys.isEmpty()) {
					final SortKey key = keys.get(0);
					if (key.getColumn() == column) {
						if (key.getSortOrder() == SortOrder.DESCENDING) {
							setSortKeys(null);
							return;
						}
					}
				}
			}
		}
		// Default behavior for other cases
		super.toggleSortOrder(column);
	}
	
	public final boolean hasSortKeys() {
		if (getSortKeys() == null || getSortKeys().size() <= 0) {
			return false;
		}
		return true;
	}
}
