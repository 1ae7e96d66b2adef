/*
 * Menu label for the last-12-hours choice; `createRange` returns a new supplier that computes the
 * dates when asked.
 */
package unnamed;

/**
 * Label and custom date range of the last 12 hours.
 */
final class Last12HoursLabel extends RangeLabel {
    /**
     * @see RangeLabel#RangeLabel(unnamed.DateRangePanel, String)
     */
    Last12HoursLabel(final DateRangePanel panel, final String text) {
        super(panel, text);
    }

    /**
     * @see RangeLabel#createRange()
     */
    @Override
    public final DatesSupplier createRange() {
        return new Last12HoursBounds(this);
    }
}
