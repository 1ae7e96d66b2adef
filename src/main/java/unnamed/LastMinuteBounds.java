/*
 * Supplies a range ending now and starting one minute earlier, recomputed on each `getDates` call.
 */
package unnamed;

import java.util.Date;

/**
 * Custom date range supplier for the last minute.
 */
final class LastMinuteBounds implements DatesSupplier {
    /**
     * Constructor.
     */
    LastMinuteBounds(final LastMinuteLabel label) {
    }

    /**
     * Get the dates. The first date is one minute before now, the second is now.
     *
     * @return bounds
     */
    @Override
    public final Date[] getDates() {
        // One clock read is used for both ends, so they are exactly 1000*60 = 60000 ms apart.
        final long t = System.currentTimeMillis();
        return new Date[] { new Date(t-1000*60),
                      new Date(t) };
    }
}
