package unnamed;

final class ExportWorkspacesRunnable implements Runnable {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     */
    ExportWorkspacesRunnable(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    // Override
    public final void run() {
        dialog.exportWorkspaces();
    }
}
