/*
 * Mouse listener that calls the bug-report dialog's showSentDataInfo on every click, whatever the
 * button or click count.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HeaderClickListener extends MouseAdapter {

	private BugReportDialog owner = null;

	HeaderClickListener(BugReportDialog owner) {
		super();
		this.owner = owner;
	}

	// EVENT HANDLING ==========================================================

	@SuppressWarnings("synthetic-access")
	public final void mouseClicked(MouseEvent e) {
		this.owner.showSentDataInfo();
	}
}
