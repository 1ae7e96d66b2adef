/*
 * Run from the hide button; it turns timeline mode off through the main window's file controller.
 */
package unnamed;

final class HideMemoryAction implements Runnable {

	private DetachPanel detach;

	HideMemoryAction(DetachPanel detach, MemoryStatusPanel memoryStatus) {
		this.detach = detach;
	}
	
	public final void run() {
		detach.memoryStatus.mainWindow.getFileController().setTimelineMode(false);
	}
}
