package unnamed;

/**
 * Label and custom date range for the yesterday.
 */
final class YesterdayLabel extends RangeLabel {
    /**
     * @see RangeLabel#RangeLabel(unnamed.DateRangePanel, String)
     */
    YesterdayLabel(final DateRangePanel panel, final String text) {
        super(panel, text);
    }

    /**
     * @see RangeLabel#createRange()
     */
    @Override
    public final DatesSupplier createRange() {
        return new YesterdayBounds(this);
    }
}
