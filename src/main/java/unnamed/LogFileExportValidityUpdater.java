package unnamed;

/**
 * Runnable called when users changes value in {@link LogFileExportPanel#logFileField}.
 * 
 */
final class LogFileExportValidityUpdater implements Runnable {

    /**
     * Reference to the panel using this updater.
     */
    private LogFileExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - panel using this updater.
     */
    LogFileExportValidityUpdater(LogFileExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.owner.updateOkButton();
    }
}
