/*
 * Supplies a range ending now and starting one hour earlier, recomputed on each `getDates` call.
 */
package unnamed;

import java.util.Date;

/**
 * Custom date range supplier for the last hour.
 */
final class LastHourBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    LastHourBounds(final LastHourLabel label) {
    }

    /**
     * Get the dates. The first date is 1 hour before now, the second is now.
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        // One clock read for both ends; 3600000 ms = 60 × 60 × 1000.
        final long t = System.currentTimeMillis();
        return new Date[] { new Date(t-3600000),
                      new Date(t) };
    }
}
