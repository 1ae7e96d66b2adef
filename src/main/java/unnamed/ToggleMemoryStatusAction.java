/*
 * Menu action that passes the negation of AppConfig.showMemStatusPanel to the file controller's
 * setTimelineMode, then asks the tools menu to refresh its memory status text.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

import com.tortaria.logmx.AppConfig;

final class ToggleMemoryStatusAction extends MenuAction {

	private ToolsMenu parent;

	ToggleMemoryStatusAction(ToolsMenu parent, String resourceKey, String label, String icon, String shortDescription,
			KeyStroke accelerator, ActionType actionType) {

		super(resourceKey, label, icon, null, null, actionType);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {

		parent.menuAction.getFileController().setTimelineMode(!AppConfig.showMemStatusPanel);
		parent.updateMemStatusText();
	}

}
