package unnamed;

import javax.swing.JComponent;

final class FocusRequester2 implements Runnable {
	
	private JComponent component;

	@SuppressWarnings("unused")
	FocusRequester2(BugReportDialog owner, JComponent component) {
		this.component = component;
	}

	public final void run() {
		this.component.requestFocus();
		this.component.requestFocusInWindow();
	}
}
