/*
 * Runnable that sets the editor's split-pane divider to its maximum location, or to 200 pixels
 * short of it when built with fileSelected true.
 */
package unnamed;

final class DividerPositionRunnable implements Runnable {
    private boolean compact;
    private EditBookmarkDialog dialog;

    DividerPositionRunnable(EditBookmarkDialog dialog, boolean fileSelected) {
        this.dialog = dialog;
        this.compact = fileSelected;
    }

    public final void run() {
        int location;
        
        // For example, a maximum of 600 gives 400 in compact mode and 600 otherwise.
        if (compact)
            location = dialog.splitPane.getMaximumDividerLocation() - 200;
        else
            location = dialog.splitPane.getMaximumDividerLocation();
        
        dialog.splitPane.setDividerLocation(location);
    }
}
