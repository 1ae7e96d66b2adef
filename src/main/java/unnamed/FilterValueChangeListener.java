/*
 * Runnable that reapplies its FilterRowPanel's highlight each time it runs.
 */
package unnamed;

final class FilterValueChangeListener implements Runnable {
    private FilterRowPanel panel = null;

    FilterValueChangeListener(FilterRowPanel panel) {
		this.panel = panel;
    }

    @Override
    public final void run() {
		this.panel.applyHighlight();
    }
}
