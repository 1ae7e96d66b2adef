/*
 * Menu action that creates a fresh FileMerger and calls startMerge on it each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class MergeLogsAction extends MenuAction {

	MergeLogsAction(ToolsMenu parent, String resourceKey, String label, String icon) {

		super(resourceKey, label, icon);
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		new FileMerger().startMerge();
	}

}
