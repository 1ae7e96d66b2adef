package unnamed;

/**
 * Runnable called when users changes value in either {@link JsonExportPanel#jsonFileField}
 * or {@link JsonExportPanel#dateFormatField}.
 * 
 */
final class JsonExportValidityUpdater implements Runnable {

    /**
     * Reference to the panel using this updater.
     */
    private JsonExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - panel using this updater.
     */
    JsonExportValidityUpdater(JsonExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.owner.updateOkButton();
    }
}
