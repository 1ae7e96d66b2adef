package unnamed;

import com.tortaria.logmx.util.DialogUtils;

/**
 * Internal class to show a message built by the main window.
 */
final class ShowWarningTask implements Runnable {

    /**
     * The instance of the caller (the outer class)
     */
    private MainWindow main;

    /**
     * The message to add
     */
    private StringBuilder text;

    /**
     * MAIN - Constructor of the class
     * 
     * @param main the instance of the caller
     * @param text the message to show
     */
    ShowWarningTask(final MainWindow main, final StringBuilder text) {
        this.main = main;
        this.text = text;
    }

    /**
     * From java.lang.Runnable:<br/>
     * Override the run method to show the message.
     */
    public final void run() {
        DialogUtils.showWarning(this.text.toString(), main);
    }
}
