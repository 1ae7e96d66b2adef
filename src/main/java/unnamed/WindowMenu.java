/*
 * Builds the window menu: an always-on-top toggle, close, minimize, maximize and restore commands,
 * previous-tab and next-tab commands, and a submenu listing the open tabs. Each command is a
 * MenuAction wrapped in an item, and the actions reach the toolbar and file controller through
 * this menu's menuAction. populate recomputes enabled states from the loading and tab state.
 * rebuildWindowList refills the submenu from menuAction.getTabs, and updateShortcuts moves one
 * shared accelerator between maximize and restore.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.AbstractLogMenu;

/**
 * Tabs menu.
 */
public final class WindowMenu extends AbstractLogMenu {

	// Menu actions
	MenuAction onTopAction;
	private MenuAction closeAction;
	private MenuAction closeOthersAction;
	private MenuAction closeAllAction;
	private MenuAction minimizeAction;
	private MenuAction maximizeAction;
	private MenuAction restoreAction;
	private MenuAction previousAction;
	private MenuAction nextAction;

	// Action backing the tab selection submenu
	private MenuAction selectAction;

	// Menu items
	private JMenuItem onTopItem;

	private JMenuItem closeItem;
	private JMenuItem closeOthersItem;
	private JMenuItem closeAllItem;

	private JMenuItem minimizeItem;
	private JMenuItem maximizeItem;
	private JMenuItem restoreItem;
	private JMenuItem previousItem;
	private JMenuItem nextItem;

	/**
	 * Package-visible so SelectTabAction can return it as its popup owner; getWindowMenu also
	 * hands it out.
	 */
	IconChangeMenu windowMenu = null;

	/**
	 * Shared by maximize and restore; the constructor gives it to maximize, and updateShortcuts
	 * later moves it between the two items.
	 */
	private static final KeyStroke maximizeKey = KeyStroke.getKeyStroke(KeyEvent.VK_M,
			AppUtils.getMenuShortcutModifier());

	public WindowMenu(MainWindow frame) {
		super("Window", KeyEvent.VK_W, frame);

		// Initialize actions
		onTopAction = new OnTopAction(this,
				ResourceKeys.P, "Set window always on top", "on_top", null, null, ActionType.BISTATE);
		closeAction = new WindowMenuCloseTabAction(this,
				ResourceKeys.Q, "Close", "close_tab");
		closeOthersAction = new CloseOthersAction(this,
				ResourceKeys.R, "Close others", "close_other_tabs");
		closeAllAction = new CloseAllTabsAction(this,
				ResourceKeys.S, "Close all", "close_all_tabs");
		minimizeAction = new MinimizeTabAction(this,
				ResourceKeys.T, "Minimize", "minimize_tab");
		maximizeAction = new MaximizeTabAction(this,
				ResourceKeys.U, "Maximize", "maximize_tab", "", maximizeKey);
		restoreAction = new RestoreTabAction(this,
				ResourceKeys.V, "Restore", "restore_tab");
		previousAction = new PreviousTabAction(this,
				ResourceKeys.W, "Previous", "prev_tab", null, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, shortcutMask));
		nextAction = new NextTabAction(this,
				ResourceKeys.X, "Next", "next_tab", null, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, shortcutMask));

		// Submenu listing opened tabs
		selectAction = new SelectTabAction(this, ResourceKeys.Y, "Select", "select_tab", "Select a tab", null,
				ActionType.MENU);

		// Create menu items based on actions
		onTopItem = createMenuItem(onTopAction, 't');

		// Every item must exist before updateOnTopText, which sets onTopItem's text, and before
		// populate changes the actions these items show.
		closeItem = createMenuItem(closeAction, KeyEvent.VK_C);
		closeOthersItem = createMenuItem(closeOthersAction, 'o');
		closeAllItem = createMenuItem(closeAllAction, 'a');

		minimizeItem = createMenuItem(minimizeAction, 'n');
		maximizeItem = createMenuItem(maximizeAction, 'x');
		restoreItem = createMenuItem(restoreAction, KeyEvent.VK_R);

		previousItem = createMenuItem(previousAction, KeyEvent.VK_P);

		nextItem = createMenuItem(nextAction, KeyEvent.VK_N);

		// Always-on-top item label
		updateOnTopText();

		// Nothing to restore initially
		restoreAction.setEnabled(false);

		// Tab selection submenu
		windowMenu = new IconChangeMenu(selectAction.getName(), selectAction.getSmallIcon(), selectAction.getIcon());

		// Add items
		add(onTopItem);
		addSeparator();
		add(closeItem);
		add(closeOthersItem);
		add(closeAllItem);
		addSeparator();
		add(minimizeItem);
		add(maximizeItem);
		add(restoreItem);
		addSeparator();
		add(previousItem);
		add(nextItem);
		addSeparator();
		// windowMenu was created above, which rebuildWindowList and populate below both need,
		// since each of them uses it.
		add(windowMenu);

		// Load tabs in windowMenu
		rebuildWindowList();

		// Update tabs menu
		populate();
	}

	@Override
	public final void populate() {

		// Commands apply only when no load is in progress and the current tab is not empty;
		// otherwise close, navigation and the tab submenu are all disabled.
		boolean canAct = !menuAction.isLoading() && !menuAction.getCurrentTab().isEmpty();

		// Disable all toolbar actions if no opened tab
		closeAction.setEnabled(canAct);
		closeAllAction.setEnabled(canAct);
		closeOthersAction.setEnabled(canAct);

		previousAction.setEnabled(canAct);
		nextAction.setEnabled(canAct);
		windowMenu.setEnabled(canAct);
		// Clears the submenu's selected state on every refresh.
		windowMenu.setSelected(false);

		// Resize actions depend on the current minimized/maximized state
		boolean isMin = menuAction.getToolBar().isScrollingLeft();
		boolean isMax = menuAction.getToolBar().isScrollingRight();
		// For example, with canAct true and a maximized tab (isMax true), minimize is on, maximize
		// off and restore on; when neither state holds, restore is off.
		minimizeAction.setEnabled(canAct && !isMin);
		maximizeAction.setEnabled(canAct && !isMax);
		restoreAction.setEnabled(canAct && (isMin || isMax));

		// Sync the always-on-top toggle state later on the event thread
		SwingUtilities.invokeLater(new SyncSelectionRunnable(this));

	}

	public final void rebuildWindowList() {
		// Clearing first keeps rebuilds from duplicating entries; null tab slots get no item.
		windowMenu.removeAll();

		for (ViewModel tab : menuAction.getTabs()) {
			if (tab != null) {
				WindowItem windowItem = new WindowItem(this, tab);
				windowMenu.add(windowItem);
			}
		}
	}

	protected final void updateOnTopText() {
		// The label names what a click will do, based on the current value of the flag.
		onTopItem.setText(AppConfig.alwaysOnTop ? "Unset window always on top" : "Set window always on top");
	}

	public final void updateShortcuts(boolean maximizable) {

		// When not maximizable, the shared key goes to restore, which is forced enabled; otherwise
		// maximize takes the key and is forced enabled, and restore loses it.
		if (!maximizable) {
			maximizeItem.setAccelerator(null);
			restoreItem.setAccelerator(maximizeKey);
			restoreAction.setEnabled(true);
			restoreItem.setEnabled(true);
		} else {
			restoreItem.setAccelerator(null);
			maximizeItem.setAccelerator(maximizeKey);
			maximizeAction.setEnabled(true);
			maximizeItem.setEnabled(true);
		}
	}

	/**
	 * Returns the same instances whose enabled state populate sets.
	 */
	public final AbstractAction getNextAction() {
		return nextAction;
	}

	public final AbstractAction getPreviousAction() {
		return previousAction;
	}

	public final JMenu getWindowMenu() {

		return windowMenu;
	}

}
