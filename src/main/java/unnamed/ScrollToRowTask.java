package unnamed;

import javax.swing.SwingUtilities;

/**
 * A class to restore the vertical scroll position of a view.
 *
 */
final class ScrollToRowTask implements Runnable {

    /**
     * The view to scroll
     */
    final ViewModel file;

    /**
     * The window holding the selection saved before the reload
     */
    final MainWindow owner;

    /**
     * The vertical scroll value to set
     */
    final int row;

    /**
     * Constructor of the class
     * 
     * @param panel the view to scroll
     * @param row the vertical scroll value to set
     */
    ScrollToRowTask(final MainWindow owner, final ViewModel panel, final int row) {
        this.owner = owner;
        this.file = panel;
        this.row = row;
    }

    /**
     * From java.lang.Runnable:<br>
     * Schedules the scrolling in the event dispatch thread.
     */
    public final void run() {
        SwingUtilities.invokeLater(new ScrollApplyTask(this));
    }
}
