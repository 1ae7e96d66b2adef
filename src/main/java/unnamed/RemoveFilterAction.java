package unnamed;

final class RemoveFilterAction implements Runnable {
    private FilterPanel3 panel = null;

    RemoveFilterAction(FilterPanel3 panel) {
		this.panel = panel;
    }

    @Override
    public final void run() {
    	this.panel.filters.removeFilter(this.panel);
    }
}
