package unnamed;

/**
 * Internal class to manage the asynchronous call to DetailsFindDialog's
 * setFilterValue method
 */
final class ApplyTask implements Runnable {

    /** The filter panel */
    private FilterBarPanel target;

	private ColumnKey option;

    /** The flag passed to the filter panel */
    private Boolean flag;

    /** The value passed to the filter panel */
    private Object value;

    /**
     * MAIN - Constructor of the class
     *
     * @param target the filter panel
     * @param option the option passed to the filter panel
     * @param flag the flag passed to the filter panel
     * @param value the value passed to the filter panel
     */
	ApplyTask(final Application fc, final FilterBarPanel target, final ColumnKey option,
					final Boolean flag, final Object value) {
        this.target = target;
        this.option = option;
        this.flag = flag;
        this.value = value;
    }

    /**
     * From java.lang.Runnable:<br>
     * Override the run method to perform the asynchronous call to the
     * filter panel's setFilterValue method.
     */
    public final void run() {
        try {
            this.target.refreshLastRow();
            this.target.setFilterValue(this.option, this.flag, this.value);
        } catch (Exception e) {
			e.printStackTrace();
        }
    }
}
