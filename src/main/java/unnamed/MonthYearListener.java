/*
 * When the user picks a month or year in a combo box, shows that month through setDate and leaves
 * the time fields unchanged.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

final class MonthYearListener implements ItemListener
{
	MonthYearListener(CalendarPanel p)
	{
		this.owner = p;
	}
	
	@Override
	public final void itemStateChanged(ItemEvent e)
	{
		// Skips the DESELECTED half of each change, and events fired while setDate itself sets the
		// boxes.
		if (e.getStateChange() == ItemEvent.DESELECTED || !this.owner.updatesEnabled)
		{
			return;
		}
		
		if (this.owner.monthBox.getSelectedIndex() >= 0 && this.owner.yearBox.getSelectedItem() != null)
		{
			// After a redraw the clone sits on day 1, so changing the month cannot overflow into
			// the next month.
			Calendar c = (Calendar)this.owner.calendar.clone();
			
			c.set(Calendar.MONTH, this.owner.monthBox.getSelectedIndex());
			c.set(Calendar.YEAR, ((Integer)this.owner.yearBox.getSelectedItem()).intValue());
			
			this.owner.notifyPicker = false;
			this.owner.setDate(c.getTime(), false /*updatePicker*/);
			this.owner.notifyPicker = true;
		}
	}

	private CalendarPanel owner = null;
}
