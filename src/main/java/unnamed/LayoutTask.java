/*
 * Lays out the panel and then selects a newly inserted box; `insertBox` schedules it on the event
 * thread.
 */
package unnamed;

final class LayoutTask implements Runnable {
	
	private FormatBox box;
	private BoxPanel panel;

	LayoutTask(BoxPanel _panel,FormatBox _box) {
		panel=_panel;
		box=_box;
	}

	@Override
	public final void run() {
		// Layout runs first so the new box has its position before the selection is shown.
		panel.doLayout();
		panel.setSelected(box);
		panel.repaint();
	}
}
