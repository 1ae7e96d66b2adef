/*
 * Task that asks the listener's level editor dialog to finish with false.
 */
package unnamed;

final class OpenLevelTask implements Runnable {
	private LevelDoubleClickListener listener;
	OpenLevelTask(LevelDoubleClickListener listener) {
		this.listener = listener;
	}
	
	public final void run() {
		this.listener.chooserDialog.finish(false);
	}
}
