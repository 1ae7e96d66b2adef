/*
 * Shows a warning dialog over the main window. LogFilter.filterList posts it through
 * GuiUtils.runOnEdt when filtering fails.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

final class ErrorMessageTask implements Runnable {
    private String message;

    ErrorMessageTask(final String message) {
        super();
        this.message = message;
    }

    @Override
    public final void run() {
        DialogUtils.showWarning(message, MainWindow.getInstance());
    }
}
