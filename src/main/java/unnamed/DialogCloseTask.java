/*
 * Shared close path for window closing and Escape: it restores the owner to the bounds saved by
 * showAnimated, then asks the parent panel to hide the tag settings.
 */
package unnamed;

final class DialogCloseTask implements Runnable {
    private Log4jPatternPanel parent;
    private TagSettingsDialog dialog;
    DialogCloseTask(TagSettingsDialog dialog, Log4jPatternPanel parent) {
        this.dialog = dialog;
        this.parent = parent;
    }
    public final void run() {
        // revert owner bounds
        dialog.owner.setBounds(dialog.originalBounds);
        // close tag settings
        parent.hideTags();
    }
}
