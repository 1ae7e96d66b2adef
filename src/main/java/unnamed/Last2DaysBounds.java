/*
 * Supplies a range ending now and starting 2 days earlier, recomputed on each `getDates` call.
 */
package unnamed;

import java.util.Date;

/**
 * Custom date range supplier for the last 2 days.
 */
final class Last2DaysBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    Last2DaysBounds(final Last2DaysLabel label) {
    }

    /**
     * Get the dates. The first date is 2 days before now, the second is now.
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        // One clock read for both ends; 172800000 ms = 2 × 24 × 3600000.
        final long t = System.currentTimeMillis();
        return new Date[] { new Date(t-172800000),
                      new Date(t) };
    }
}
