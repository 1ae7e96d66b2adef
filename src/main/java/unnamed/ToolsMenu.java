/*
 * Builds the main window's Tools menu and keeps its actions' enabled and selected states in step
 * with the current tab. The constructor creates each action with this menu as its owner and wraps
 * it in a menu item. It then fills the external applications submenu from AppConfig.extApps and
 * lays the items out in separator groups. populate and updateState read loading state, the current
 * tab and its file manager from menuAction, then enable actions and write SELECTED_KEY on the
 * toggles. The auto-refresh fields are package-visible because AutoRefreshAction reads them
 * through its owner.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.ExternalApp;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.util.gui.AbstractLogMenu;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * The MainWindow's Tools menu.
 */
public final class ToolsMenu extends AbstractLogMenu {
    private MenuAction elapsedTimeAction;

    private MenuAction optionsAction;

    /**
     * Auto-refresh toggle action
     */
    MenuAction autoRefreshAction;

    /**
     * Timeline toggle action
     */
    private MenuAction timelineAction;

    private MenuAction deleteAction;

    private MenuAction flushAction;

    private MenuAction exportAction;

    private MenuAction statisticsAction;

    private MenuAction alertsAction;

    private MenuAction mergeAction;

    private MenuAction correlateAction;

    private MenuAction memStatusAction;

    private MenuAction externalAppsAction;

    private IconChangeMenuItem elapsedTimeMenuItem;

    private IconChangeMenuItem optionsMenuItem;

    private IconChangeMenuItem deleteMenuItem;

    private IconChangeMenuItem exportMenuItem;

    private IconChangeMenuItem flushMenuItem;

    private IconChangeMenuItem memStatusMenuItem;

    IconChangeMenuItem autoRefreshMenuItem;

    private IconChangeMenuItem timelineMenuItem;

    private IconChangeMenuItem alertsMenuItem;

    private IconChangeMenuItem mergeMenuItem;

    private IconChangeMenuItem correlateMenuItem;

    private IconChangeMenuItem statisticsMenuItem;

    private Action manageExternalAppsAction;

    /**
     * Filled in place by rebuildExternalAppsMenu; it stays null until the constructor creates it,
     * so the rebuild cannot run before that.
     */
    IconChangeMenu externalAppsMenu = null;

    /**
     * False only around updateState's write of the auto-refresh SELECTED_KEY; while it is false,
     * AutoRefreshAction skips its toggle, so the sync does not flip the tab's auto-refresh state.
     */
    boolean autoRefreshEventsHandled = true;

    /**
     * The same kind of guard for the timeline toggle, cleared only around the timeline
     * SELECTED_KEY write in updateState.
     */
    boolean timelineEventsHandled = true;

    /**
     * Constructor
     * 
     * @param owner the main window
     */
    public ToolsMenu(final MainWindow owner) {
	super("Tools", KeyEvent.VK_T, owner);

	elapsedTimeAction = new ElapsedTimeAction(this, ResourceKeys.ELAPSED_TIME, "Compute elapsed time",
	    "delta_t", null, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_DOWN_MASK));
	optionsAction = new OptionsMenuAction(this, ResourceKeys.OPTIONS, "Options", "options", null,
	    KeyStroke.getKeyStroke(KeyEvent.VK_T, shortcutMask));

	deleteAction = new DeleteFileAction(this, ResourceKeys.DELETE_FILE, "Delete file", "delete", null,
	    KeyStroke.getKeyStroke(KeyEvent.VK_D, shortcutMask));
	flushAction = new FlushFileAction(this, ResourceKeys.FLUSH_FILE, "Flush file", "flush", null,
	    KeyStroke.getKeyStroke(KeyEvent.VK_E, shortcutMask));
	exportAction = new ExportAction(this, ResourceKeys.EXPORT, "Export log entries...", "export");

	timelineAction = new ToggleTimelineAction(this, ResourceKeys.TIMELINE, "Show timeline", "timeline",
	    null, KeyStroke.getKeyStroke(KeyEvent.VK_T, shortcutMask
		| KeyEvent.SHIFT_DOWN_MASK), ActionType.BISTATE);
	memStatusAction = new ToggleMemoryStatusAction(this, ResourceKeys.MEM_STATUS, "Show memory status",
	    "mem_status", null, null,
	    ActionType.BISTATE);

	alertsAction = new AlertsMenuAction(this, ResourceKeys.ALERTS, "Alerts...", "alerts");
	mergeAction = new MergeLogsAction(this, ResourceKeys.MERGE, "Merge logs...", "merge");
	correlateAction = new CorrelateAction(this, ResourceKeys.CORRELATE, "Correlate...", "correlate");
	autoRefreshAction = new AutoRefreshAction(this, ResourceKeys.AUTO_REFRESH, "Auto refresh file content",
	    "auto_refresh", null, KeyStroke.getKeyStroke(KeyEvent.VK_R, shortcutMask),
	    ActionType.BISTATE);

	statisticsAction = new StatisticsAction(this, ResourceKeys.STATISTICS, "Statistics...",
	    "stats", null, KeyStroke.getKeyStroke(KeyEvent.VK_S, shortcutMask
		| KeyEvent.SHIFT_DOWN_MASK));

	// Used only for the name and icons of externalAppsMenu below; it is never added as an item
	// itself.
	externalAppsAction = new PlaceholderAction(this, ResourceKeys.EXTERNAL_APPS, "External applications...",
	    "ext_app", "Start an external application", null, ActionType.MENU);
	// This entry is appended last to the external apps submenu on every rebuild.
	manageExternalAppsAction = new ExitAction(this, "Manage external applications...");

	elapsedTimeMenuItem = createMenuItem(elapsedTimeAction, KeyEvent.VK_C);
	optionsMenuItem = createMenuItem(optionsAction, KeyEvent.VK_O);
	deleteMenuItem = createMenuItem(deleteAction, KeyEvent.VK_D);
	flushMenuItem = createMenuItem(flushAction, KeyEvent.VK_F);
	exportMenuItem = createMenuItem(exportAction, KeyEvent.VK_E);
	memStatusMenuItem = createMenuItem(memStatusAction, KeyEvent.VK_M);
	autoRefreshMenuItem = createMenuItem(autoRefreshAction, KeyEvent.VK_A);
	timelineMenuItem = createMenuItem(timelineAction, 'i');
	alertsMenuItem = createMenuItem(alertsAction, 'l');

	mergeMenuItem = createMenuItem(mergeAction, 'r');
	correlateMenuItem = createMenuItem(correlateAction, 't');
	statisticsMenuItem = createMenuItem(statisticsAction, KeyEvent.VK_S);
	// The submenu takes externalAppsAction's name and icons, and it must exist before
	// rebuildExternalAppsMenu fills it.
	externalAppsMenu = new IconChangeMenu(externalAppsAction.getName(), externalAppsAction
	    .getSmallIcon(), externalAppsAction.getIcon());
	// Needs both externalAppsMenu and manageExternalAppsAction, so it must come after both are
	// created.
	rebuildExternalAppsMenu();

	// Sets memStatusMenuItem's label from AppConfig, so it must follow that item's creation.
	updateMemStatusText();

	// Display order differs from creation order; separators split the groups: view tools,
	// auto-refresh and alerts, multi-log tools, file operations, memory status, external apps and
	// options.
	add(elapsedTimeMenuItem);
	add(exportMenuItem);
	add(timelineMenuItem);
	add(statisticsMenuItem);
	addSeparator();
	add(autoRefreshMenuItem);
	add(alertsMenuItem);
	addSeparator();
	add(mergeMenuItem);
	add(correlateMenuItem);
	addSeparator();
	add(flushMenuItem);
	add(deleteMenuItem);
	addSeparator();
	add(memStatusMenuItem);
	addSeparator();
	add(externalAppsMenu);
	addSeparator();
	add(optionsMenuItem);
    }

    /**
     * Updates the menu state according to the current tab.
     */
    @Override
    public final void populate() {
	// A full refresh, running both the selection-dependent part and the tab-dependent part of
	// updateState.
	updateState(false);
    }

    /**
     * With stateOnly true, only the elapsed-time action is refreshed; with false, as populate
     * passes, every tab-dependent action and toggle state is also recomputed.
     */
    public final void updateState(final boolean stateOnly) {
	final boolean oIsLoading = menuAction.isLoading();
	// Computed on every call, whatever stateOnly is, because it depends only on loading and the
	// entry selection.
	elapsedTimeAction.setEnabled(!oIsLoading && menuAction.hasSelectedEntries());

	// the remaining actions are only updated when not limited to the state
	if (!stateOnly) {
	    final LogFileManager oCurrentFileManager = menuAction.getCurrentFileManager();
	    final boolean oIsEnabled = menuAction.isCurrentTabReady() && !oIsLoading;
	    // Auto-refresh is offered only when the tab is ready and its file manager supports it; the
	    // && also skips the supportsAutoRefresh call while the tab is not ready.
	    final boolean oIsRemote = oIsEnabled
		&& AutoRefreshManager.supportsAutoRefresh(oCurrentFileManager);
	    // A locked tab still allows delete, flush and the auto-refresh toggle, which use
	    // oIsEnabled. It does not allow export, statistics, timeline or correlate, which use
	    // oGlobalEnabled.
	    final boolean oCurrentTabEnabled = !menuAction.getCurrentTab().isLocked();
	    final boolean oGlobalEnabled = oIsEnabled && oCurrentTabEnabled;

	    // Counts only the non-null slots of getTabs(); for example, tabs [A, null, B] give 2 and
	    // enable Merge, while [A, null] gives 1 and disables it.
	    int oCount = 0;
	    for (final ViewModel oTab : menuAction.getTabs()) {
		if (oTab != null) {
		    oCount++;
		}
	    }

	    // Through the && short-circuit, the file manager is asked about delete and flush support
	    // only when the tab is ready.
	    deleteAction.setEnabled(oIsEnabled && oCurrentFileManager.supportFileDelete());
	    flushAction.setEnabled(oIsEnabled && oCurrentFileManager.supportFileFlush());
	    exportAction.setEnabled(oGlobalEnabled);
	    statisticsAction.setEnabled(oGlobalEnabled);
	    timelineAction.setEnabled(oGlobalEnabled);

	    autoRefreshAction.setEnabled(oIsRemote);
	    // Alerts follow the tab's current auto-refresh state alone, ignoring loading, lock state
	    // and whether auto-refresh is supported.
	    alertsAction.setEnabled(menuAction.getCurrentTab().isAutoRefreshOn());
	    mergeAction.setEnabled(oCount >= 2);
	    correlateAction.setEnabled(oGlobalEnabled);

	    // update state
	    autoRefreshEventsHandled = false;
	    autoRefreshAction.putValue(Action.SELECTED_KEY, Boolean.valueOf(menuAction
		.getCurrentTab().isAutoRefreshOn()));
	    autoRefreshEventsHandled = true;
	    timelineEventsHandled = false;
	    timelineAction.putValue(Action.SELECTED_KEY, Boolean.valueOf(menuAction
		    .getCurrentTab().isTimelineShown()));
	    timelineEventsHandled = true;
	    // No guard flag is set here; the memory status value comes from the global
	    // AppConfig.showMemStatusPanel, not from the tab.
	    memStatusAction.putValue(Action.SELECTED_KEY, Boolean.valueOf(AppConfig.showMemStatusPanel));
	}
    }

    /**
     * Updates mem status toggle menu text.
     */
    protected final void updateMemStatusText() {
        // Reads the same global flag that updateState uses, so calling it after that flag changes
        // keeps the label and the check state in agreement.
        memStatusMenuItem.setText(AppConfig.showMemStatusPanel ? "Hide memory status"
            : "Show memory status");
    }

    /**
     * Updates the timeline toggle menu text
     */
    protected final void updateTimelineText() {
	// The label follows the current tab's timeline state, not timelineAction's selected value, so
	// it has to be called after that tab state changes.
	timelineMenuItem.setText(menuAction.getCurrentTab().isTimelineShown() ? "Hide timeline"
	    : "Show timeline");
    }

    /**
     * Clears the submenu and adds one RecentFileMenuItem for each entry of AppConfig.extApps, in
     * list order, then the manage entry; with an empty list, only the manage entry remains.
     */
    protected final void rebuildExternalAppsMenu() {
	externalAppsMenu.removeAll();
	RecentFileMenuItem oLastItem = null;

	for (ExternalApp oFile : AppConfig.extApps) {
	    oLastItem = new RecentFileMenuItem(this, oFile);
	    externalAppsMenu.add(oLastItem);
	}

	// oLastItem stays null only when the list was empty, so the separator appears only between app
	// items and the manage entry.
	if (oLastItem != null) {
	    externalAppsMenu.addSeparator();
	}
	externalAppsMenu.add(manageExternalAppsAction);
    }

    /**
     * @return the delta time action
     */
    public final MenuAction getElapsedTimeAction() {
	return elapsedTimeAction;
    }

}
