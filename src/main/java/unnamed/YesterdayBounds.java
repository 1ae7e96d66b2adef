/*
 * Supplies yesterday's calendar day from its first to its last millisecond. It first builds
 * today's bounds, as the today supplier does, then moves both ends back by one calendar day.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Custom date range supplier for the yesterday.
 */
final class YesterdayBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    YesterdayBounds(final YesterdayLabel label) {
    }

    /**
     * Get the dates. The first date is at the start of yesterday (00:00), the second at the end of yesterday (23:59).
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        final Calendar startCal = GregorianCalendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        final Calendar endCal = GregorianCalendar.getInstance();
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);
        endCal.set(Calendar.MILLISECOND, 999);

        // These calls make each calendar compute its time from the fields just set, before the
        // shift below.
        startCal.getTimeInMillis();
        endCal.getTimeInMillis();
        // Example: today 00:00:00.000 becomes yesterday 00:00:00.000, and today 23:59:59.999
        // becomes yesterday 23:59:59.999.
        startCal.add(Calendar.DAY_OF_MONTH, -1);
        endCal.add(Calendar.DAY_OF_MONTH, -1);
        final Date[] results = new Date[] { startCal.getTime(),
                                    endCal.getTime() };
        return results;
    }
}
