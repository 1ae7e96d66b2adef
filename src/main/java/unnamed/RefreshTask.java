/*
 * Runs on the event thread and moves focus to the first field of the panel held by the
 * FocusDelayThread that queued it.
 */
package unnamed;

final class RefreshTask implements Runnable {

    private FocusDelayThread thread;

    RefreshTask(FocusDelayThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.panel.focusFirstField();
    }

}
