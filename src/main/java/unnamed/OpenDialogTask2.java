package unnamed;

final class OpenDialogTask2 implements Runnable {

    private ResetSelectionTask task;

    OpenDialogTask2(ResetSelectionTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.listener.panel.configureManagers(true);
    }

}
