/*
 * Repaints the shared hint panel later on the event thread; the listener passed in is not kept.
 */
package unnamed;

final class DragPreviewRepaintTask implements Runnable
{
	DragPreviewRepaintTask(ColumnResizeMotionListener parent) {}

	@Override
	public final void run() {FitColumnsTable.dragPreview.repaint();}
}
