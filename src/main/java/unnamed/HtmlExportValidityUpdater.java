package unnamed;

/**
 * Runnable called when users changes value in either {@link HtmlExportPanel#htmlFileField}
 * or {@link HtmlExportPanel#dateFormatField}.
 * 
 */
final class HtmlExportValidityUpdater implements Runnable {

    /**
     * Reference to the panel using this updater.
     */
    private HtmlExportPanel panel = null;

    /**
     * Class constructor.
     * @param panel - panel using this updater.
     */
    HtmlExportValidityUpdater(HtmlExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.owner.updateOkButton();
    }
}
