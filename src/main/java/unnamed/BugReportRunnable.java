/*
 * Runs on the Swing event thread once BugReportAction fires, building a BugReportDialog owned by
 * the help menu's menuAction and opening it.
 */
package unnamed;

final class BugReportRunnable implements Runnable {
    private BugReportAction bugReportAction;

    /**
     * Constructor
     * 
     * @param bugReportActionParam the action that triggered this
     */
    BugReportRunnable(final BugReportAction bugReportActionParam) {
        bugReportAction = bugReportActionParam;
    }

    @Override
    public final void run() {
	new BugReportDialog(bugReportAction.helpMenu.menuAction).open();
    }
}
