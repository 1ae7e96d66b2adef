/*
 * Menu label for the today choice; `createRange` returns a new supplier that computes the day's
 * bounds when asked.
 */
package unnamed;

/**
 * Label and custom date range for today.
 */
final class TodayLabel extends RangeLabel {
    /**
     * @see RangeLabel#RangeLabel(unnamed.DateRangePanel, String)
     */
    TodayLabel(final DateRangePanel panel, final String text) {
        super(panel, text);
    }

    /**
     * @see RangeLabel#createRange()
     */
    @Override
    public final DatesSupplier createRange() {
        return new TodayBounds(this);
    }
}
