package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

final class FlushFileAction extends MenuAction {

	private ToolsMenu parent;

	FlushFileAction(ToolsMenu parent, String resourceKey, String label, String icon, String shortDescription,
			KeyStroke accelerator) {

		super(resourceKey, label, icon, shortDescription, accelerator);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		parent.menuAction.flushCurrentFile();
	}

}
