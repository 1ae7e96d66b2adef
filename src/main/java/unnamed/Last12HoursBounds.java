/*
 * Supplies a range ending now and starting 12 hours earlier, recomputed on each `getDates` call.
 */
package unnamed;

import java.util.Date;

/**
 * Custom date range supplier for the last 12 hours.
 */
final class Last12HoursBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    Last12HoursBounds(final Last12HoursLabel label) {
    }

    /**
     * Get the dates. The first date is 12 hours before now, the second is now.
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        // One clock read for both ends; 43200000 ms = 12 × 3600000.
        final long t = System.currentTimeMillis();
        return new Date[] { new Date(t-43200000),
                      new Date(t) };
    }
}
