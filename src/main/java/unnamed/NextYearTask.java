/*
 * Step action that shows the same month one year later; day 1 is set first so February 29 cannot
 * roll into March of a non-leap year.
 */
package unnamed;

import java.util.Calendar;

final class NextYearTask implements Runnable {
	NextYearTask(CalendarPanel p) {
		this.owner = p;
	}

	@Override
	public final void run() {
		CalendarPanel panel = this.owner;
		Calendar c = (Calendar)this.owner.calendar.clone();
			
		int currentYear = c.get(Calendar.YEAR);
			
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, currentYear + 1);

		panel.setDate(c.getTime(), false);
	}
			
	private CalendarPanel owner = null;
}
