package unnamed;

/**
 * Runnable called when users changes value in {@link CsvExportPanel#fileField},
 * {@link CsvExportPanel#dateFormatField} or {@link CsvExportPanel#separatorBox}.
 * 
 */
final class ValidityUpdater implements Runnable {

    /**
     * Reference to the panel using this updater.
     */
    private CsvExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - panel using this updater.
     */
    ValidityUpdater(CsvExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.owner.updateOkButton();
    }
}
