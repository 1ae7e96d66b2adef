/*
 * Menu label for the last-5-hours choice; `createRange` returns a new supplier that computes the
 * dates when asked.
 */
package unnamed;

/**
 * Label and custom date range for the last 5 hours.
 */
final class Last5HoursLabel extends RangeLabel {
    /**
     * @see RangeLabel#RangeLabel(unnamed.DateRangePanel, String)
     */
    Last5HoursLabel(final DateRangePanel panel, final String text) {
        super(panel, text);
    }

    /**
     * @see RangeLabel#createRange()
     */
    @Override
    public final DatesSupplier createRange() {
        return new Last5HoursBounds(this);
    }
}
