package unnamed;

final class FilterValueChangeListener implements Runnable {
    private FilterPanel3 panel = null;

    FilterValueChangeListener(FilterPanel3 panel) {
		this.panel = panel;
    }

    @Override
    public final void run() {
		this.panel.applyHighlight();
    }
}
