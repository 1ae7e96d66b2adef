/*
 * Callback for integer progress values; BugReportUploader reports values from 10 up to 100.
 */
package unnamed;

public interface ProgressListener {
	public void setProgress(int value);
}
