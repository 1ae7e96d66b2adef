/*
 * Builds the File menu from actions for opening logs, closing tabs, configuring parsers and
 * managers, reloading, showing file information, workspaces, recent logs and quitting. Every
 * action gets this menu and reaches the window through its menuAction. The Recent logs submenu is
 * filled from the stored recent-file list, both in the constructor and whenever rebuildRecentMenu
 * is called. populate enables or disables the actions from the loading state and the type, lock
 * and refresh state of the current tab.
 */
package unnamed;

import java.awt.event.KeyEvent;

import com.tortaria.logmx.mgr.LogStreamManager;
import com.tortaria.logmx.util.gui.AbstractLogMenu;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * The visual menu of LogMX where all actions related to menu files are centralized.
 */

public final class FileMenu extends AbstractLogMenu
{
    /**
     * The actions on this menu
     */
    private MenuAction openAction;
    private MenuAction openMergeAction;
    private MenuAction openWizardAction;
    
    private MenuAction closeTabAction;

    private MenuAction parsersAction;
    private MenuAction managersAction;

    /**
     * The 'reload' action performed when the user selects 'Reload' in the Menu
     */
    private MenuAction reloadAction;

    private MenuAction infoAction;
    
    private MenuAction workspacesAction;

    // *************************************************************************
    // ***************************** 'Recent files' menu ***********************
    // *************************************************************************
    private MenuAction recentAction;

    private MenuAction quitAction;

    private IconChangeMenuItem openItem;
    private IconChangeMenuItem openMergeItem;
    private IconChangeMenuItem openWizardItem;
    private IconChangeMenuItem closeItem;
    private IconChangeMenuItem parsersItem;
    private IconChangeMenuItem managersItem;
    private IconChangeMenuItem reloadItem;
    private IconChangeMenuItem infoItem;
    private IconChangeMenuItem workspacesItem;
    private IconChangeMenuItem quitItem;

    /**
     * Package-visible because RecentLogsMenu.getPopupOwner returns it; it is created in the
     * constructor from recentAction's name and icons.
     */
    IconChangeMenu recentMenu = null;

    /**
     * Only constructor
     */
    public FileMenu(final MainWindow menuAction)
    {
        super("File", KeyEvent.VK_F, menuAction);

        // Actions are built in the constructor, after super has run, so shortcutMask is available
        // for their KeyStrokes.
        this.openAction = new OpenLogsAction(this, ResourceKeys.OPEN, "Open logs...", "open",
            null, KeyStroke.getKeyStroke(KeyEvent.VK_O, shortcutMask));
        
        this.openMergeAction = new OpenMergeAction(this, ResourceKeys.OPEN_MERGE, "Open several logs in a merged view...",
            "open_merge");
        
        this.openWizardAction = new OpenWizardAction(this, ResourceKeys.OPEN_WIZARD, "Open logs wizard...",
            "open_wizard");

        // Close tab uses shortcut-mask+F4, and Reload uses F5 with no modifier.
        this.closeTabAction = new FileMenuCloseTabAction(this, ResourceKeys.CLOSE, "Close tab",
            "close", null, KeyStroke.getKeyStroke(KeyEvent.VK_F4, shortcutMask));

        this.parsersAction = new ConfigureParsersAction(this, ResourceKeys.PARSERS, "Configure Log Parsers...",
            "parsers", null);

        this.managersAction = new ConfigureManagersAction(this, ResourceKeys.MANAGERS, "Configure Log Managers...",
            "managers", null);

        this.reloadAction = new ReloadFileAction(this, ResourceKeys.RELOAD, "Reload file",
            "reload", null, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        
        this.workspacesAction = new WorkspacesAction(this, ResourceKeys.WORKSPACES, "Workspaces...",
            "workspaces", null);

        this.infoAction = new FileInfoMenuAction(this, ResourceKeys.INFO, "File information...",
            "info", null, KeyStroke.getKeyStroke(KeyEvent.VK_I, shortcutMask));

        // Built with ActionType.MENU; its actionPerformed does nothing, and it only supplies the
        // name and icons for recentMenu.
        this.recentAction = new RecentLogsMenu(this, ResourceKeys.OPEN_RECENT, "Recent logs",
            "open_recent", "Open a file recently opened", null, ActionType.MENU);

        this.quitAction = new QuitAction(this, ResourceKeys.QUIT, "Quit LogMX",
            "quit", null, KeyStroke.getKeyStroke(KeyEvent.VK_Q, shortcutMask));

        this.openItem = this.createMenuItem(this.openAction, KeyEvent.VK_O);
        this.openMergeItem = this.createMenuItem(this.openMergeAction, 'v');
        this.openWizardItem = this.createMenuItem(this.openWizardAction, 'z');
        this.closeItem = this.createMenuItem(this.closeTabAction, KeyEvent.VK_C);
        this.parsersItem = this.createMenuItem(this.parsersAction, KeyEvent.VK_P);
        this.managersItem = this.createMenuItem(this.managersAction, KeyEvent.VK_M);
        this.reloadItem = this.createMenuItem(this.reloadAction, KeyEvent.VK_R);
        this.quitItem = this.createMenuItem(this.quitAction, KeyEvent.VK_Q);
        this.infoItem = this.createMenuItem(this.infoAction, KeyEvent.VK_I);
        this.workspacesItem = this.createMenuItem(this.workspacesAction, KeyEvent.VK_W);

        // Must exist before rebuildRecentMenu runs, because that method clears and fills it.
        this.recentMenu = new IconChangeMenu(this.recentAction.getName(),
            this.recentAction.getSmallIcon(), this.recentAction.getIcon());

        // Build the 'Recent files' menu
        this.rebuildRecentMenu();

        // Visible order: the open group, configuration, reload and info, workspaces, recent logs,
        // then quit, with a separator between groups.
        this.add(this.openItem);
        this.add(this.openMergeItem);
        this.add(this.openWizardItem);
        this.add(this.closeItem);

        this.addSeparator();

        this.add(this.parsersItem);
        this.add(this.managersItem);

        this.addSeparator();

        this.add(this.reloadItem);
        this.add(this.infoItem);

        this.addSeparator();
        
        this.add(this.workspacesItem);

        this.addSeparator();

        this.add(this.recentMenu);

        this.addSeparator();

        this.add(this.quitItem);
    }

    /**
     * Rebuilds the 'Recent files' menu
     */
    public final void rebuildRecentMenu()
    {
        // Clears the submenu first, so repeated calls replace the entries instead of appending to
        // them; with no recent files the submenu stays empty.
        this.recentMenu.removeAll();
        MenuItem recentEntry = null;
        for (final String recentPath : com.tortaria.logmx.AppConfig.getRecentFiles())
        {
            // One item per recent path, in the order AppConfig returns them.
            recentEntry = new MenuItem(this, recentPath);
            this.recentMenu.add(recentEntry);
        }
    }

    /*
     * @see com.tortaria.logmx.util.gui.AbstractLogMenu#populate()
     */
    @Override
    public final void populate()
    {
        // currentTab is used without a null check, so a current tab must exist whenever the menu
        // is populated.
        final ViewModel currentTab = this.menuAction.getCurrentTab();
        final EntryType tabType = currentTab.getType();

        final boolean tabReady = this.menuAction.isCurrentTabReady();
        // Nothing can be opened, closed, reloaded or inspected while a load is running.
        final boolean loadFinished = !this.menuAction.isLoading();

        // Only file, merged-file and directory tabs count as files.
        final boolean isFile = tabType == EntryType.TYPE_FILE
            || tabType == EntryType.TYPE_FILE_MERGE || tabType == EntryType.TYPE_DIRECTORY;
        // A tab whose manager is a LogStreamManager is treated as a stream; a null manager is not.
        final boolean isStream = currentTab.getManager() != null && currentTab.getManager() instanceof LogStreamManager;

        // Enabled options
        this.openAction.setEnabled(loadFinished);
        this.openMergeAction.setEnabled(loadFinished);
        this.openWizardAction.setEnabled(loadFinished);

        // The recent submenu is a plain menu rather than an action, so it is enabled directly.
        this.recentMenu.setEnabled(loadFinished);
        // A locked tab cannot be closed.
        this.closeTabAction.setEnabled(loadFinished && !currentTab.isLocked());

        // Logs ready
        this.infoAction.setEnabled(loadFinished && tabReady);
        // Example: a ready TYPE_FILE tab with auto-refresh on gets Reload disabled, and it is
        // enabled once auto-refresh is off and loading has ended. A stream tab never gets it.
        this.reloadAction.setEnabled(loadFinished && tabReady && !currentTab.isAutoRefreshOn() && isFile && !isStream);
    }

    /**
     * @return the infoAction
     */
    public final AbstractAction getInfoAction()
    {
        // Returned typed as AbstractAction, whereas getOpenAction returns the MenuAction type.
        return this.infoAction;
    }

    /**
     * @return the openAction
     */
    public final MenuAction getOpenAction()
    {
        return this.openAction;
    }
}
