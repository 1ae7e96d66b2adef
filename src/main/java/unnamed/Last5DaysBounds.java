/*
 * Supplies a range ending now and starting 5 days earlier, recomputed on each `getDates` call.
 */
package unnamed;

import java.util.Date;

/**
 * Custom date range supplier for the last 5 days.
 */
final class Last5DaysBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    Last5DaysBounds(final Last5DaysLabel label) {
    }

    /**
     * Get the dates. The first date is 5 days before now, the second is now.
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        // One clock read for both ends; 432000000 ms = 5 × 86400000.
        final long t = System.currentTimeMillis();
        return new Date[] { new Date(t-432000000),
                      new Date(t) };
    }
}
