/*
 * Invoked after a help header toggles; invalidating, validating and laying out the content pane
 * applies the new size of the shown or hidden help pane.
 */
package unnamed;

final class ContentRelayoutTask implements Runnable {
    private TagSettingsDialog dialog = null;
    ContentRelayoutTask(TagSettingsDialog dialog) {
        this.dialog = dialog;
    }
    public final void run() {
        dialog.getContentPane().invalidate();
        dialog.getContentPane().validate();
        dialog.getContentPane().doLayout();
    }
}
