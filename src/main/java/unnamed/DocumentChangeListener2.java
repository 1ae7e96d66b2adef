package unnamed;

final class DocumentChangeListener2 implements Runnable {
    private FilterPanel3 panel = null;

    DocumentChangeListener2(FilterPanel3 panel) {
		this.panel = panel;
    }

    @Override
    public final void run() {
		this.panel.applyHighlight();
    }
}
