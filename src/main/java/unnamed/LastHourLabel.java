/*
 * Menu label for the last-hour choice; `createRange` returns a new supplier that computes the
 * dates when asked.
 */
package unnamed;

/**
 * Label and custom date range for the last hour.
 */
final class LastHourLabel extends RangeLabel {
    /**
     * @see RangeLabel#RangeLabel(unnamed.DateRangePanel, String)
     */
    LastHourLabel(final DateRangePanel panel, final String text) {
        super(panel, text);
    }

    /**
     * @see RangeLabel#createRange()
     */
    @Override
    public final DatesSupplier createRange() {
        return new LastHourBounds(this);
    }
}
