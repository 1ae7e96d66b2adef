/*
 * Menu label for the last-2-days choice; `createRange` returns a new supplier that computes the
 * dates when asked.
 */
package unnamed;

/**
 * Label and custom date range for the last 2 days.
 */
final class Last2DaysLabel extends RangeLabel {
    /**
     * @see RangeLabel#RangeLabel(unnamed.DateRangePanel, String)
     */
    Last2DaysLabel(final DateRangePanel panel, final String text) {
        super(panel, text);
    }

    /**
     * @see RangeLabel#createRange()
     */
    @Override
    public final DatesSupplier createRange() {
        return new Last2DaysBounds(this);
    }
}
