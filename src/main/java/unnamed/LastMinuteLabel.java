/*
 * Menu label for the last-minute choice; `createRange` hands the panel a fresh supplier whose
 * dates are computed at call time.
 */
package unnamed;

/**
 * Label and custom date range supplier for the last minute.
 */
final class LastMinuteLabel extends RangeLabel {
    /**
     * @see RangeLabel#RangeLabel(unnamed.DateRangePanel, String)
     */
    LastMinuteLabel(final DateRangePanel panel, final String text) {
        super(panel, text);
    }

    /**
     * @see RangeLabel#createRange()
     */
    @Override
    public final DatesSupplier createRange() {
        return new LastMinuteBounds(this);
    }
}
