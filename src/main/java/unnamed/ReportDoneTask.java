package unnamed;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Runnable that UploadThread queues on the event thread when it finishes; it clears the dialog's
 * uploading state and restores the default cursor.
 */
final class ReportDoneTask implements Runnable {
	
	private UploadThread thread;
	
	ReportDoneTask(UploadThread thread) {
		this.thread = thread;
	}

	@SuppressWarnings("synthetic-access")
	public final void run() {
		this.thread.owner.setUploading(false);
		this.thread.owner.setCursor(GuiUtils.DEFAULT_CURSOR);
	}
}
