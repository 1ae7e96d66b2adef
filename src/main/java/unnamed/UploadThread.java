/*
 * Background thread that builds a health report from the dialog's description and email fields,
 * hands it to BugReportUploader, and reports progress 10 after building and 100 after upload
 * through its listener. Any exception is printed and shown in an error dialog naming the failing
 * stage. In every outcome, success or failure, a ReportDoneTask is queued on the event thread to
 * end the dialog's uploading state.
 */
package unnamed;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import javax.swing.SwingUtilities;

final class UploadThread extends Thread {

	private ProgressListener progressListener;
	/**
	 * The owning dialog, read for its input fields and error display here and by ReportDoneTask
	 * when the upload ends.
	 */
	final BugReportDialog owner;

	UploadThread(BugReportDialog bugReportDialog, String name, ProgressListener pl) {
		super(name);
		
		owner = bugReportDialog;
		this.progressListener = pl;
	}

	public final void run() {
		String report = null;
		try {
			HealthReportWriter writer = new HealthReportWriter();

			report = writer.createReport(this.owner.bugDescription.getText(), this.owner.bugEmailField.getText(), null);

			// 10%
			this.progressListener.setProgress(10);

			BugReportUploader uploader = new BugReportUploader(this.owner, this.progressListener);
			uploader.submitReport(report);

			this.progressListener.setProgress(100);
		} catch (Exception ex) {
			ex.printStackTrace();

			// report is still null only if createReport threw, so a null value names building and
			// any later failure names uploading.
			String action = ((report == null) ? "building" : "uploading");

			String msg = ("Error while " + action + " Health Report:\n\n");
			msg = (msg + AppUtils.describeException(ex));
			DialogUtils.showError(msg, this.owner);

		} finally {
			// Reset the dialog state when done
			SwingUtilities.invokeLater(new ReportDoneTask(this));
		}
	}
}
