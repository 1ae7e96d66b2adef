/*
 * Runnable that asks the row's filters container to remove that same row.
 */
package unnamed;

final class RemoveFilterAction implements Runnable {
    private FilterRowPanel panel = null;

    RemoveFilterAction(FilterRowPanel panel) {
		this.panel = panel;
    }

    @Override
    public final void run() {
    	this.panel.filters.removeFilter(this.panel);
    }
}
