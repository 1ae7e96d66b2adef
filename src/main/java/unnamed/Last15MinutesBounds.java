/*
 * Supplies a range ending now and starting 15 minutes earlier, recomputed on each `getDates` call.
 */
package unnamed;

import java.util.Date;

/**
 * Custom date range supplier for the last 15 minutes.
 */
final class Last15MinutesBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    Last15MinutesBounds(final Last15MinutesLabel label) {
    }

    /**
     * Get the dates. The first date is 15 minutes before now, the second is now.
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        // One clock read for both ends; 900000 ms = 15 × 60 × 1000.
        final long t = System.currentTimeMillis();
        return new Date[] { new Date(t-900000),
                      new Date(t) };
    }
}
