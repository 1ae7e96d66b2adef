/*
 * Background thread that widens the dialog in 20 steps of stepW pixels, 25 ms apart (about half a
 * second), keeping the owner's height throughout. It then shows the hidden content again and
 * forces a full relayout of both the dialog and its content pane, so the components get their
 * final sizes.
 */
package unnamed;

final class WindowFadeInThread extends Thread {
    private TagSettingsDialog dialog;
    private int startW;
    private int stepW;
    private int ownerHeight;
    WindowFadeInThread(TagSettingsDialog dialog, String name, int startW, int stepW, int ownerHeight) {
        super(name);
        this.dialog = dialog;
        this.startW = startW;
        this.stepW = stepW;
        this.ownerHeight = ownerHeight;
    }
    public final void run() {
        int w = startW;
        for (int i = 1; i<=20; i++) {
            w += stepW;
            dialog.setSize(w, ownerHeight);
            try {
                sleep(25);
            } catch (InterruptedException e) {}
        }
        // show the content again
        dialog.contentArea.setVisible(true);
        // force a new layout
        dialog.invalidate();
        dialog.validate();
        dialog.doLayout();
        dialog.getContentPane().invalidate();
        dialog.getContentPane().validate();
        dialog.getContentPane().doLayout();
    }
}
