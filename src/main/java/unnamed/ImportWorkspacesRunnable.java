package unnamed;

final class ImportWorkspacesRunnable implements Runnable {

    /** The dialog. */
    private WorkspaceDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog
     *            The dialog.
     */
    ImportWorkspacesRunnable(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    // Override
    public final void run() {
        dialog.importWorkspaces();
    }
}
