/*
 * Step action that shows the month after the current one, rolling December over to January of the
 * next year.
 */
package unnamed;

import java.util.Calendar;

final class NextMonthTask implements Runnable {
	NextMonthTask(CalendarPanel p) {
		this.owner = p;
	}

	@Override
	public final void run() {
		CalendarPanel panel = this.owner;
		Calendar c = (Calendar)this.owner.calendar.clone();

		int currentMonth = c.get(Calendar.MONTH);

		// Day 1 is set first so the month cannot be skipped: January 31 set to February would roll
		// into early March.
		c.set(Calendar.DAY_OF_MONTH, 1);

		if (currentMonth == Calendar.DECEMBER) {
			c.set(Calendar.MONTH, Calendar.JANUARY);
			c.set(Calendar.YEAR, c.get(Calendar.YEAR) + 1);
		}
		else {
			c.set(Calendar.MONTH, currentMonth + 1);
		}

		panel.setDate(c.getTime(), false);
	}

	private CalendarPanel owner = null;
}
