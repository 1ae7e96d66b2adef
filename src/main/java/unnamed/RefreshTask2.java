package unnamed;

final class RefreshTask2 implements Runnable {
    private IdeSelectionListener target;

    RefreshTask2(IdeSelectionListener target) {
        this.target = target;
    }

    public final void run() {
        this.target.dialog.resetIdeSelection();
    }
}
