/*
 * Runs after a tag edit: it recomputes the performance mark, asks the parent panel to update its
 * tags, then reopens the parent's tag settings with the slide-in.
 */
package unnamed;

final class DialogRefreshTask implements Runnable {
    private Log4jPatternPanel parent;
    private TagSettingsDialog dialog;
    DialogRefreshTask(TagSettingsDialog dialog, Log4jPatternPanel parent) {
        this.dialog = dialog;
        this.parent = parent;
    }
    public final void run() {
        dialog.updatePerformanceMark();
        parent.updateTags();
        parent.tagsSettings.showAnimated();
    }
}
