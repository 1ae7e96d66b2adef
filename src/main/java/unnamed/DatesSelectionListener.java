package unnamed;

import com.tortaria.logmx.business.LogFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class DatesSelectionListener implements DatesConsumer {
    private FilterPanel3 panel;

    DatesSelectionListener(FilterPanel3 panel) {
		this.panel = panel;
    }

    @Override
    public final void accept(Date [] dates) {
		Date[] dates1=dates;
		FilterPanel3 panel1 = this.panel;
		FilterPanel3 datesFilter=null;
		List<FilterPanel3> datesFilters = new ArrayList<FilterPanel3>(panel1.filters.getFilterRows());
		int rowCount = datesFilters.size();
		for(FilterPanel3 filter : datesFilters) {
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
		FilterPanel3 beyondFilter = panel1.filters.addFilter(panel1.owner);
		SimpleDateFormat dateFormat = FilterPanel3.dateTimeFormat;
		datesFilter.andOrCombo.setSelectedItem("AND");
		datesFilter.fieldCombo.setSelectedItem(LogLevel.DATE);
		datesFilter.operatorCombo.setSelectedItem(LogFilter.OPERATOR_NAMES[8]);
		datesFilter.valueField.setText(dateFormat.format(dates1[0]));
		beyondFilter.andOrCombo.setSelectedItem("AND");
		beyondFilter.fieldCombo.setSelectedItem(LogLevel.DATE);
		beyondFilter.operatorCombo.setSelectedItem(LogFilter.OPERATOR_NAMES[9]);
		beyondFilter.valueField.setText(dateFormat.format(dates1[1]));
		panel1.filters.applyFilters(true, true);
	}
}
