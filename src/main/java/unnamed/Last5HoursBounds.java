/*
 * Supplies a range ending now and starting 5 hours earlier, recomputed on each `getDates` call.
 */
package unnamed;

import java.util.Date;

/**
 * Custom date range supplier for the last 5 hours.
 */
final class Last5HoursBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    Last5HoursBounds(final Last5HoursLabel label) {
    }

    /**
     * Get the dates. The first date is 5 hours before now, the second is now.
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        // One clock read for both ends; 18000000 ms = 5 × 3600000.
        final long t = System.currentTimeMillis();
        return new Date[] { new Date(t-18000000),
                      new Date(t) };
    }
}
