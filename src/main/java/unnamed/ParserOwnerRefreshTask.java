/*
 * Runnable wrapper that lets FormatEditor.updateSelectedBox be scheduled or handed out as a task
 * (run on each edit of the text and field inputs).
 */
package unnamed;

final class ParserOwnerRefreshTask implements Runnable {
    private FormatEditor owner = null;
    ParserOwnerRefreshTask(FormatEditor owner) {
        this.owner = owner;
    }
    public final void run() {
        owner.updateSelectedBox();
    }
}
