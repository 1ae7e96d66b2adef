package unnamed;

import java.awt.event.ActionEvent;

final class AboutAction extends MenuAction {

	AboutAction(ToolsMenu parent, String resourceKey, String label, String icon) {

		super(resourceKey, label, icon);
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		new FileMerger().startMerge();
	}

}
