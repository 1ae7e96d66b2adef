/*
 * While the mouse drags over the URL table, MergePanel.updateButtonStates runs on each drag event,
 * whereas UrlSelectionListener waits until the selection stops adjusting.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class UrlTableMouseListener extends MouseMotionAdapter {

	private UrlTable table;
	
	UrlTableMouseListener(UrlTable table) {
		super();
		this.table = table;
	}

	@Override
	public void mouseDragged(MouseEvent evt) {
		table.filePanel.updateButtonStates();
	}
}
