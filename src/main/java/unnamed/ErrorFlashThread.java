package unnamed;

import javax.swing.SwingUtilities;

/**
 * Thread to flash short status messages.
 */
final class ErrorFlashThread extends Thread {

    /**
     * The message to briefly show
     */
    private String message;

    /**
     * Constructor for class
     * 
     * @param name the name of the thread
     * @param msg the message to flash
     */
    ErrorFlashThread(final String name, final String msg) {
        super(name);
        this.message = msg;
    }

    /**
     * From java.lang.Runnable:
     * <code>
     * Starts running the thread.
     * </code>
     */
    public final void run() {
        final MainWindow instance = MainWindow.getInstance();
        final EvaluationBanner statusBar = instance.getStatusBar();

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusBar.setBannerText("<FONT color=\"red\"><B>" + ErrorFlashThread.this.message + "</B></FONT>");
            }
        });
        try {
            sleep(2500);
        } catch (InterruptedException e) {
        }

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Application.wrapNoticeShown = false;
                instance.updateStatusText(instance.getCurrentTab());
            }
        });
    }
}
