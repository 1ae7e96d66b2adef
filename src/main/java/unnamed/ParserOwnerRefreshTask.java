/*
 * Runnable wrapper that lets FormatEditor.updateValidity be scheduled or handed out as a task.
 */
package unnamed;

final class ParserOwnerRefreshTask implements Runnable {
    private FormatEditor owner = null;
    ParserOwnerRefreshTask(FormatEditor owner) {
        this.owner = owner;
    }
    public final void run() {
        FormatEditor.updateValidity(owner);
    }
}
