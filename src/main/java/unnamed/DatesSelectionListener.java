/*
 * Replaces the date filters on a row panel's filter list with a pair of DATE rows built from two
 * dates, then reapplies the filters. Date-typed rows are removed, except one that is kept for
 * reuse when it is the last row left. A second row is always added.
 */
package unnamed;

import com.tortaria.logmx.business.LogFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class DatesSelectionListener implements DatesConsumer {
    private FilterRowPanel panel;

    DatesSelectionListener(FilterRowPanel panel) {
		this.panel = panel;
    }

    @Override
    public final void accept(Date [] dates) {
		Date[] dates1=dates;
		FilterRowPanel panel1 = this.panel;
		FilterRowPanel datesFilter=null;
		// The loop runs over a copy of the rows, so removals inside it leave the iterated list
		// unchanged.
		List<FilterRowPanel> datesFilters = new ArrayList<FilterRowPanel>(panel1.filters.getFilterRows());
		// Example: with one text row and one date row, rowCount starts at 2, so the date row is
		// removed and the count drops to 1.
		int rowCount = datesFilters.size();
		for(FilterRowPanel filter : datesFilters) {
			if(filter.getSelectedType() == OperandType.DATE) {
				// a date row is reused rather than removed once it is the only row left
				if(rowCount == 1) {
					datesFilter = filter;
					continue;
				}
				panel1.filters.removeFilter(filter);
				rowCount--;
			}
		}
		if(datesFilter == null)
			datesFilter= panel1.filters.addFilter(panel1.owner);
		FilterRowPanel beyondFilter = panel1.filters.addFilter(panel1.owner);
		SimpleDateFormat dateFormat = FilterRowPanel.dateTimeFormat;
		datesFilter.andOrCombo.setSelectedItem("AND");
		datesFilter.fieldCombo.setSelectedItem(LogLevel.DATE);
		datesFilter.operatorCombo.setSelectedItem(LogFilter.OPERATOR_NAMES[8]);
		// Both dates1[0] and dates1[1] are read, so the array needs at least two entries.
		datesFilter.valueField.setText(dateFormat.format(dates1[0]));
		beyondFilter.andOrCombo.setSelectedItem("AND");
		beyondFilter.fieldCombo.setSelectedItem(LogLevel.DATE);
		beyondFilter.operatorCombo.setSelectedItem(LogFilter.OPERATOR_NAMES[9]);
		beyondFilter.valueField.setText(dateFormat.format(dates1[1]));
		panel1.filters.applyFilters(true, true);
	}
}
