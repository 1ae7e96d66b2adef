/*
 * Chooses one of four wrap-around messages from the walk's scope and direction and hands it to
 * Application.showWrapNotice.
 */
package unnamed;

/**
 * Message to show when restarting walking between files
 */
final class RestartMessageTask implements Runnable {

    /**
     * True selects the first-file/last-file messages, false the begin/end-of-file ones.
     */
    private boolean inFileList;
    private boolean forward;

    RestartMessageTask(final boolean inFileList, final boolean forward) {
        this.inFileList = inFileList;
        this.forward = forward;
    }

    /**
     * From java.lang.Runnable:<br>
     * Shows the restart message.
     */
    public final void run() {
        final String msgs[] = {
            "Last file reached, restarting from first file.",
            "First file reached, restarting from last file."
        };
        // For example, inFileList false and forward true gives the "End of file reached" message.
        final String msg = this.inFileList ?
                (this.forward ? msgs[0] : msgs[1]) :
                (this.forward ? "End of file reached, restarting from beginning." :
                                "Begin of file reached, restarting from the end.");
        Application.showWrapNotice(msg);
    }
}
