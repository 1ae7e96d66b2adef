/*
 * Runnable that gives keyboard focus to one component, calling both requestFocus and
 * requestFocusInWindow in that order.
 */
package unnamed;

import javax.swing.JComponent;

final class BugReportFocusRequester implements Runnable {
	
	private JComponent component;

	@SuppressWarnings("unused")
	BugReportFocusRequester(BugReportDialog owner, JComponent component) {
		this.component = component;
	}

	public final void run() {
		this.component.requestFocus();
		this.component.requestFocusInWindow();
	}
}
