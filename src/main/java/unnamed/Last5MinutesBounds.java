/*
 * Supplies a range ending now and starting 5 minutes earlier, recomputed on each `getDates` call.
 */
package unnamed;

import java.util.Date;

/**
 * Custom date range supplier for the last 5 minutes.
 */
final class Last5MinutesBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    Last5MinutesBounds(final Last5MinutesLabel label) {
    }

    /**
     * Get the dates. The first date is 5 minutes before now, the second is now.
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        // One clock read for both ends; 300000 ms = 5 × 60 × 1000.
        final long t = System.currentTimeMillis();
        return new Date[] { new Date(t-300000),
                      new Date(t) };
    }
}
