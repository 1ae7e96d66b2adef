/*
 * Toggles file auto-refresh for the current tab from the Tools menu, and keeps the menu's check
 * state and label in step with whether the tab actually refreshes.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import com.tortaria.logmx.util.AppUtils;

final class AutoRefreshAction extends MenuAction {
    private ToolsMenu toolsMenu;

    AutoRefreshAction(final ToolsMenu owner, final String nlsKey, final String name,
	final String iconName, final String tooltipText,
	final KeyStroke keyStroke, final ActionType type) {
	super(nlsKey, name, iconName, null, keyStroke, type);
	toolsMenu = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	// ToolsMenu clears this flag while it writes SELECTED_KEY itself, so a call made during that
	// sync skips the toggle and only refreshes the label.
	if (toolsMenu.autoRefreshEventsHandled) {
	    boolean oNewState = false;
	    try {
		oNewState = toolsMenu.menuAction.getFileController().setAutoRefreshEnabled(
		    toolsMenu.menuAction.getCurrentTab(),
		    !toolsMenu.menuAction.getCurrentTab().isAutoRefreshOn());
	    } catch (ValidationException e1) {
		// Evaluation Version
		AppUtils
		    .showUpgradeMessage(toolsMenu.menuAction,
			"Auto-refresh feature unavailable for these logs in this Evaluation Version.");
	    }
	    // A false result, including when the controller throws and oNewState keeps its default,
	    // unchecks the item so the check mark does not stay set for a tab that is not refreshing.
	    if (!oNewState) {
		toolsMenu.autoRefreshAction.putValue(Action.SELECTED_KEY, Boolean
		    .valueOf(false));
	    }
	}
	// Runs on every call, so the label follows the tab's real state even when the toggle was
	// skipped or refused.
	toolsMenu.autoRefreshMenuItem
	    .setText(toolsMenu.menuAction.getCurrentTab().isAutoRefreshOn() ? "Disable file auto-refresh"
		: "Enable file auto-refresh");
    }

}
