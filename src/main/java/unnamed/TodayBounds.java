/*
 * Supplies the current calendar day, from its first to its last millisecond, using the default
 * calendar of the running system. Both ends are built from separate `Calendar` instances taken at
 * call time.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Custom date range supplier for today.
 */
final class TodayBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    TodayBounds(final TodayLabel label) {
    }

    /**
     * Get the dates. The first date is at the start of today (00:00), the second at the end of today (23:59).
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        // The date fields keep today's value and only the time-of-day fields are cleared, giving
        // 00:00:00.000.
        final Calendar startCal = GregorianCalendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        // A second instance is used so the end can be set independently of the start.
        final Calendar endCal = GregorianCalendar.getInstance();
        // 23:59:59.999 makes the end the last millisecond of the day, so a range check that
        // includes its end covers the whole day.
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);
        endCal.set(Calendar.MILLISECOND, 999);

        return new Date[] { startCal.getTime(),
                      endCal.getTime() };
    }
}
