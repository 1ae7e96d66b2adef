/*
 * Runnable that scrolls the panel's view down to the end.
 */
package unnamed;

import javax.swing.JScrollBar;

final class ScrollToBottomTask implements Runnable {
    private AutoRefreshPanel panel;

    ScrollToBottomTask(final AutoRefreshPanel panel) {
	this.panel = panel;
    }

    @Override
    public final void run() {
        final JScrollBar scrollBar = panel.viewModel.getScrollPane()
                .getVerticalScrollBar();
        // JScrollBar clamps the value to its maximum minus the visible extent, so this shows the
        // last rows.
        scrollBar.setValue(scrollBar.getMaximum());
    }

}
