/*
 * Flips the current tab's timeline by passing the negation of isTimelineShown to the file
 * controller, but only while the tools menu's timelineEventsHandled flag is set.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Shows or hides the timeline of the current tab.
 */
final class ToggleTimelineAction extends MenuAction {

	private ToolsMenu parent;

	ToggleTimelineAction(ToolsMenu parent, String resourceKey, String label, String icon, String shortDescription,
			KeyStroke accelerator, ActionType actionType) {

		super(resourceKey, label, icon, null, accelerator, actionType);
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		if (parent.timelineEventsHandled) {
			parent.menuAction.getFileController().setTimelineVisible(parent.menuAction.getCurrentTab(),
					!parent.menuAction.getCurrentTab().isTimelineShown());
		}

		// Runs even when the flip is skipped, so the menu text is refreshed each time.
		parent.updateTimelineText();
	}

}
