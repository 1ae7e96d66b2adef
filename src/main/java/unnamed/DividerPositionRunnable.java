package unnamed;

final class DividerPositionRunnable implements Runnable {
    private boolean compact;
    private BookmarkEditorDialog2 dialog;

    DividerPositionRunnable(BookmarkEditorDialog2 dialog, boolean fileSelected) {
        this.dialog = dialog;
        this.compact = fileSelected;
    }

    public final void run() {
        int location;
        
        if (compact)
            location = dialog.splitPane.getMaximumDividerLocation() - 200;
        else
            location = dialog.splitPane.getMaximumDividerLocation();
        
        dialog.splitPane.setDividerLocation(location);
    }
}
