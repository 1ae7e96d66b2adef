package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.ExitCode;
import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.SplashScreenPainter;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.EncodingType;
import com.tortaria.logmx.business.FilterRegistry;
import com.tortaria.logmx.business.LevelFormatter;
import com.tortaria.logmx.business.LevelGroup;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.mgr.LogFileLoader2;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.LogStreamManager;
import com.tortaria.logmx.mgr.ParsingManager;
import com.tortaria.logmx.mgr.ParsingProgress;
import com.tortaria.logmx.mgr.ParsingSource;
import com.tortaria.logmx.mgr.managers.ExcludedManagerB;
import com.tortaria.logmx.mgr.managers.ExportResultManager;
import com.tortaria.logmx.mgr.managers.FTPFileManager;
import com.tortaria.logmx.mgr.managers.FTPSFileManager;
import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.mgr.managers.RemoteDirectoryManager;
import com.tortaria.logmx.mgr.managers.SFTPFileManager;
import com.tortaria.logmx.mgr.managers.SocketManager;
import com.tortaria.logmx.mgr.parsers.Log4jPatternLogFileParser;
import com.tortaria.logmx.mgr.parsers.RegexLogFileParser;
import com.tortaria.logmx.mgr.parsers.SimpleLogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.PathUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.log.AppLogger;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/*
 * Main window of the application
 */
public final class MainWindow extends JFrame implements FileInfoListener {

	/**
	 * Currently selected tab
	 */
	ViewModel currentTab = null;

	/**
	 * List of open tabs
	 */
	private List<ViewModel> tabs = new ArrayList<ViewModel>();

	/**
	 * Toolbar listing the different tabs
	 */
	FileTabBar toolBar = null;
	private CardLayout viewCardLayout = null;
	private JPanel viewPanel = null;

	private CardLayout panelCardLayout = null;
	private JPanel centerPanel = null;

	/**
	 * Scroll position used to scroll to last viewed row after a file reload
	 */
	private int scrollPosition = -1;

	/**
	 * List of entry selected before a file reload
	 */
	List<LogEntry> savedEntries = null;

	/**
	 * "Histogram window"
	 */
	private CardLayout bottomCardLayout = null;
	private JPanel bottomPanel = null;


	private boolean loading = false;

	private boolean reloading = false;

	/**
	 * Left <-> Right split pane
	 */
	JSplitPane outerSplit = null;

	/**
	 * Top <-> Bottom split pane
	 */
	JSplitPane innerSplit = null;


	EvaluationBanner statusBar = null;

	private JLabel entryCountLabel = null;

	JLabel searchOptionsLabel = null;

	SearchPopupMenu auxPanel = null;

	LoadProgressPanel loadingIndicator = null;



	ParsingProgress loadMonitor = null;

	/**
	 * Side bar above the file tree.
	 */
	private PackageTreeToolbar tabBar = null;

	/**
	 * Level filter list
	 */
	LevelFilterPanel sidebarList = null;

	private MainToolBar topToolBar = null;

	/**
	 * Path bar at top of the screen
	 */
	private FileDragTextField pathBar = null;

	private FileMenu fileMenu = null;
	private EditMenu editMenu = null;
	private FilterMenu toolsMenu = null;
	private ToolsMenu viewMenu = null;
	private BookmarksMenu optionsMenu = null;
	private WindowMenu windowMenu = null;
	private HelpMenu helpMenu = null;

	EntryDetailsPanel detailPanel = null;

	/**
	 * False while a file is loading, true otherwise
	 */
	private boolean updatesEnabled = true;

	private static ExportDialog helpDialog = null;

	private static MainWindow instance = null;

	Application fileController = null;

	private Workspace currentFilter = null;


	/**
	 * To resize the side panel according to its element
	 * 
	 */
	public int listHeight = 100;

	private static final NumberFormat countFormat = NumberFormat.getInstance(Locale.US);
	private static final NumberFormat displayCountFormat = NumberFormat.getInstance(Locale.US);

	/**
	 * Border of the tab panel
	 */
	private static Border tabBorder = BorderFactory.createLineBorder(FileTabBar.accentColor, 2);


	private static int rowHeight = 19;

	public static final Object sharedLock = new Object();

	static final Object loadLock = new Object();

	static final Object uiLock = new Object();

	/**
	 * Default location and size of window
	 */
	public static final Rectangle defaultBounds = new Rectangle(80, 80, 1024, 768);



	private static final AppLogger logger = AppLogger.getLogger("MF");

	public MainWindow() {
		super("LogMX");
		AppUtils.initGraphicsDevices();
		fileController = new Application(this);
		instance = this;
		// Card layouts switch the per-tab panels
		viewCardLayout = new CardLayout();
		viewPanel = new JPanel(viewCardLayout);
		panelCardLayout = new CardLayout();
		centerPanel = new JPanel(panelCardLayout);
		bottomCardLayout = new CardLayout();
		bottomPanel = new JPanel(bottomCardLayout);
		// Create default tab
		toolBar = new FileTabBar(this);
		currentTab = openTab(null, EntryType.TYPE_EMPTY, null);
		// Menus
		fileMenu = new FileMenu(this);
		editMenu = new EditMenu(this);
		toolsMenu = new FilterMenu(this);
		viewMenu = new ToolsMenu(this);
		optionsMenu = new BookmarksMenu(this);
		windowMenu = new WindowMenu(this);
		helpMenu = new HelpMenu(this);
		detailPanel = new EntryDetailsPanel(this);
		// Create menu bar
		final JMenuBar bar = new JMenuBar();
		bar.setPreferredSize(new Dimension(600, 24));
		bar.add(fileMenu);
		bar.add(editMenu);
		bar.add(toolsMenu);
		bar.add(viewMenu);
		bar.add(optionsMenu);
		bar.add(windowMenu);
		bar.add(helpMenu);
		topToolBar = new MainToolBar(this);
		// Access path bar
		pathBar = topToolBar.getSearchField();
		final JPanel panel = new JPanel(new BorderLayout(0, 0));
		panel.add(toolBar, BorderLayout.NORTH);
		panel.add(centerPanel, BorderLayout.CENTER);
		panel.add(bottomPanel, BorderLayout.SOUTH);
		innerSplit = new SplitPane(this, JSplitPane.VERTICAL_SPLIT, true, panel, detailPanel);
		innerSplit.setBorder(null);
		innerSplit.setOneTouchExpandable(true);
		innerSplit.setResizeWeight(1);
		innerSplit.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new DividerListener(this));
		// Add drop panel to main panel as overlay
		this.getLayeredPane().add(FitColumnsTable.dragPreview);
		SplashScreenPainter.drawProgress(75);
		// Side bar
		tabBar = new PackageTreeToolbar(this);
		final List<LevelGroup> levelGroups = LogLevels.getLevelGroups();
		sidebarList = new LevelFilterPanel(levelGroups, AppConfig.currLevel);
		currentTab.setLevels(sidebarList.getSelectionStates());
		sidebarList.addSelectionListener(new LevelChangeListener(this));
		final JScrollPane scrollPane = new JScrollPane(sidebarList);
		scrollPane.setBorder(null);
		updateSidebarSize(levelGroups);
		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.add(tabBar, BorderLayout.NORTH);
		panel2.add(viewPanel, BorderLayout.CENTER);
		panel2.add(scrollPane, BorderLayout.SOUTH);
		outerSplit = new BorderlessSplitPane(this, JSplitPane.HORIZONTAL_SPLIT, true, panel2, innerSplit);
		outerSplit.setOneTouchExpandable(true);
		outerSplit.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new SplitPositionListener(this));
		SplashScreenPainter.drawProgress(100);
		// Create status bar
		statusBar = new EvaluationBanner();
		searchOptionsLabel = new JLabel("     ");
		searchOptionsLabel.setBorder(statusBar.getCompoundBorder());
		searchOptionsLabel.setToolTipText("Click for 'Search' options");
		searchOptionsLabel.addMouseListener(new PopupMouseListener(this));
		auxPanel = new SearchPopupMenu();
		entryCountLabel = new JLabel("     ");
		entryCountLabel.setBorder(statusBar.getCompoundBorder());
		loadingIndicator = new LoadProgressPanel();
		loadingIndicator.setBorder(statusBar.getBevelBorder());
		loadingIndicator.setVisible(false);
		JPanel finalPanel = new JPanel();
		finalPanel.setBorder(new EmptyBorder(2, 2, 1, 2));
		UiHelper.layoutRow(finalPanel, new Component[] { statusBar, loadingIndicator, searchOptionsLabel, entryCountLabel }, 0);
		this.getContentPane().add(topToolBar, BorderLayout.NORTH);
		this.getContentPane().add(outerSplit, BorderLayout.CENTER);
		this.getContentPane().add(finalPanel, BorderLayout.SOUTH);
		this.addWindowListener(new WindowCloseListener(this));
		final MainWindow window = this;
		window.setBounds(AppConfig.mainWindowBounds);
		if (AppConfig.windowState == Frame.MAXIMIZED_BOTH) {
			// Maximize frame
			GuiUtils.maximizeFrame(window);
		}
		window.restoreDividerLocations();
		window.tabBar.syncToggles();
		if (AppConfig.showMemStatusPanel) {
			MemoryStatusPanel memoryStatusPanel = MemoryStatusPanel.getInstance(window);
			window.topToolBar.setMemoryStatus(memoryStatusPanel);
			memoryStatusPanel.setAttached(!AppConfig.attachMemStatusPanel);
		}
		// Apply settings
		window.applyWindowSettings();
		this.updateStatusText(currentTab);
		updateSelection();
		SearchController.getInstance().updateStatus(currentTab);
		refreshMenuState();
		// Register escape action for entire window
		UiHelper.bindEscapeAction(getRootPane(), new FindNextAction(this));
		// Configure drop listener
		FileDropListener l = FileDropListener.getInstance(this);
		new DropTarget(topToolBar, l);
		new DropTarget(pathBar, l);
		new DropTarget(toolBar, l);
		new DropTarget(detailPanel, l);
		new DropTarget(detailPanel.getTextComponent(), l);
		new DropTarget(sidebarList, l);
		// Tooltips
		ToolTipManager.sharedInstance().setInitialDelay(450);
		ToolTipManager.sharedInstance().setDismissDelay(5000);
		ToolTipManager.sharedInstance().setReshowDelay(300);
		// Change icon
		GuiUtils.setAppIcons(this);
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setJMenuBar(bar);

		this.setVisible(LogMXMain.getInstance().isGui());

		SwingUtilities.invokeLater(new RaiseWindowTask(this));
	}


	private void refreshMenuState() {
		if (!SwingUtilities.isEventDispatchThread()) {
			// The tool bar is rebuilt on the event thread, which paints it
			GuiUtils.runOnEdtAndWait(this::refreshMenuState);
			return;
		}
		fileMenu.populate();
		editMenu.populate();
		toolsMenu.populate();
		viewMenu.populate();
		optionsMenu.populate();
		windowMenu.populate();
		topToolBar.rebuildButtons();
	}

	/**
	 * Save user settings on exit
	 */
	public final void saveSettings() {
		if (!fileController.confirmExit()) {
			return;
		}
		final MainWindow window = this;
		// Width and breadth of main window
		AppConfig.mainWindowBounds = this.getBounds();
		AppConfig.windowState = window.getExtendedState();
		// Divider locations
		AppConfig.leftSplitPos = window.outerSplit.getDividerLocation();
		AppConfig.rightSplitPos = window.innerSplit.getDividerLocation();
		// Save level filter
		AppConfig.currLevel = window.sidebarList.getSelectedIndex();
		AppConfig.saveConfiguration();
		// Exit now!
		LogMXMain.terminate(ExitCode.EXIT_CODE_OK);
	}

	final void restoreDividerLocations() {
		outerSplit.setDividerLocation(AppConfig.leftSplitPos);
		innerSplit.setDividerLocation(AppConfig.rightSplitPos);
	}

	/**
	 * Opens a new tab to show a new file.
	 * 
	 * @param path
	 *            Path of log file, null for none.
	 * @param type
	 *            Type of tab
	 * @param settings
	 *            Settings of file merge
	 * @return the tab used
	 */
	public final ViewModel openTab(String path, EntryType type, MergeSettings settings) {
		if (path != null && type != EntryType.TYPE_EMPTY) {
			logger.info("Opening \"" + path + "\"...");
		}
		String abbreviated = PathUtils.abbreviate(PathUtils.displayName(path), 45);
		if (type == EntryType.TYPE_SEARCH_RESULT) {
			abbreviated = "search:" + abbreviated;
		} else if (type == EntryType.TYPE_EXPORT_RESULT) {
			abbreviated = "export:" + abbreviated;
		} else if (type == EntryType.TYPE_FILE_MERGE) {
			abbreviated = "Merge#" + FileMerger.getMergeCount();
			if (settings != null && settings.logUrl != null) {
				String url = settings.urlPattern;
				if (settings.urlPattern.startsWith("merge://")) {
					if (url.length() < 30) {
						abbreviated = url;
					} else {
						abbreviated = url.substring(0, 28) + "...";
					}
				}
			}
		} else if (type == EntryType.TYPE_DIRECTORY) {
			abbreviated = RemoteDirectoryManager.formatDisplayPath(path);
		} else if (path != null) {
			// Extract remote path for tab name
			if (LogFileManagerRegistry.matchesProtocol(path, "ftp")) {
				abbreviated = FTPFileManager.extractPath(path);
			} else if (LogFileManagerRegistry.matchesProtocol(path, "ftps")) {
				abbreviated = FTPSFileManager.extractPath(path);
			} else if (LogFileManagerRegistry.matchesProtocol(path, "sock")) {
				abbreviated = SocketManager.extractHost(path);
			} else if (LogFileManagerRegistry.matchesProtocol(path, "sftp")) {
				abbreviated = SFTPFileManager.extractPath(path);
			}
		}
		if (currentTab != null && currentTab.isEmpty() && path != null) {
			// Reuse the current empty tab
			currentTab.setPath(path);
			currentTab.setName(abbreviated);
			currentTab.setType(type);
			toolBar.addTab(abbreviated, path, currentTab.getId(), type);
			currentTab.setTitle(abbreviated);
			layoutTabPanel(currentTab);
			currentTab.getEntryPanel().setBorder(null);
			return currentTab;
		}
		// Create new tab
		final ViewModel newTab = new FileViewModel(path, type);
		newTab.setName(abbreviated);
		final String id = Integer.toString(newTab.getId());
		newTab.setFilterRegistry(new FilterRegistry(this, newTab));
		newTab.setLevelFormatter(new LevelFormatter(this, newTab));
		newTab.setTree(new LogTree(this, newTab));
		// Tree component
		final JScrollPane jtreeScrollPane = new JScrollPane(newTab.getTree());
		this.viewPanel.add(jtreeScrollPane, id);
		newTab.setView(jtreeScrollPane);
		// Create log table
		LogTable logTable = new LogTable(this, newTab);
		newTab.setTable(logTable);
		// Create scroll panel
		JScrollPane scrollPane = new EntryScrollPane(newTab.getTable());
		newTab.setEntryPanel(scrollPane);
		// Panel to contain scroll pane
		JPanel panel = new JPanel(new BorderLayout(0, 0));
		// Create outline
		OutlinePanel outlinePanel = new OutlinePanel(this);
		newTab.setOutline(outlinePanel);
		newTab.getOutline().setVisible(AppConfig.entriesOutline);
		// Add filter component
		FilterBarPanel filterPanel = new FilterBarPanel(newTab, true);
		newTab.setFilterBar(filterPanel);
		newTab.getFilterBar().setVisible(false);
		AutoRefreshPanel refreshPanel = new AutoRefreshPanel(newTab);
		newTab.setAutoRefreshPanel(refreshPanel);
		newTab.getAutoRefreshPanel().setVisible(false);
		// Add to card layout
		newTab.setEntriesPanel(panel);
		this.centerPanel.add(panel, id);
		// Histogram panel
		final HistogramPanel histogram = new HistogramPanel(newTab);
		this.bottomPanel.add(histogram, id);
		this.bottomPanel.setVisible(false);
		newTab.setHistogram(histogram);
		if (path != null) {
			this.toolBar.addTab(abbreviated, path, newTab.getId(), type);
			newTab.setTitle(abbreviated);
			layoutTabPanel(newTab);
		} else {
			// Logo panel instead, means tab is empty
			final LogoPanel logoPanel = new LogoPanel();
			panel.add(logoPanel, BorderLayout.CENTER);
		}
		scrollPane.setBorder(null);
		// Add drop listener to panel
		new DropTarget(panel, FileDropListener.getInstance(this));
		new DropTarget(newTab.getTable(), FileDropListener.getInstance(this));
		new DropTarget(newTab.getTree(), FileDropListener.getInstance(this));
		// Assign level filter to new tab
		if (sidebarList != null) {
			// The filter panel is not yet created at startup
			newTab.setLevels(this.sidebarList.getSelectionStates());
		}
		this.tabs.add(newTab);
		return newTab;
	}

	/**
	 * Layout tab panel
	 * 
	 * @param tab
	 */
	private static final void layoutTabPanel(ViewModel tab) {
		JPanel panel = tab.getEntriesPanel();
		panel.removeAll();
		panel.add(tab.getFilterBar(), BorderLayout.NORTH);
		panel.add(tab.getEntryPanel(), BorderLayout.CENTER);
		panel.add(tab.getOutline(), BorderLayout.EAST);
		panel.add(tab.getAutoRefreshPanel(), BorderLayout.SOUTH);
		panel.setBorder(tabBorder);
	}

	/**
	 * 
	 * @param tabId
	 * @param tab
	 */
	@Override
	public final void onTabChanged(int tabId, ViewModel tab) {
		if (tabId != -1) {
			currentTab = tabs.get(tabId);
			final String curId = Integer.toString(tabId);
			this.viewCardLayout.show(this.viewPanel, curId);
			this.panelCardLayout.show(centerPanel, curId);
			this.bottomCardLayout.show(bottomPanel, curId);
			this.bottomPanel.setVisible(tab.isTimelineShown());
			sidebarList.setSelectionStates(currentTab.getLevels());
		} else {
			// Open a new empty tab
			currentTab = openTab(null, EntryType.TYPE_EMPTY, null);
		}
		refreshMenuState();
		// Update title of window
		this.updateTitle(currentTab);
		this.updateHeaderBar(currentTab);
		this.updateStatusText(currentTab);
		this.updateEntryCount();
		this.viewMenu.updateTimelineText();
		currentTab.getHistogram().refresh();
		SearchController.getInstance().updateStatus(currentTab);
		// Update detail panel
		if (currentTab.isLoaded()) {
			updateSelection();
		} else {
			detailPanel.showEntry(null, null);
		}
		// Give focus to the correct view
		if (currentTab.isRawMode()) {
			currentTab.getRawArea().requestFocus();
		} else {
			currentTab.getTable().requestFocus();
		}
		// Refresh tab if a reload is pending
		if (currentTab.isRefreshPending()) {
			this.runOnEdtAndWait(currentTab);
			currentTab.setRefreshPending(false);
		}
		HistogramPanel.resetTooltip();
		GuiUtils.restoreTooltipDelay();
	}

	/**
	 * Update title of window.
	 * 
	 * @param tab
	 */
	private void updateTitle(ViewModel tab) {
		String title = "LogMX";
		if (isTabReady(currentTab)) {
			title += " - [" + tab.getManager().getCurrentURL() + "]";
		}
		setTitle(title);
	}

	/**
	 * Updates the toolbar above the file tree and log tables.
	 * 
	 * @param tab
	 */
	public final void updateHeaderBar(ViewModel tab) {
		LogFileManager manager = tab.getManager();
		String viewFile = tab.getPath();
		if (manager != null) {
			viewFile = manager.getCurrentURL();
		}
		pathBar.setFileIcon(getTabIcon(tab));
		pathBar.setFile(viewFile);
		// Update bookmark status
		boolean found = false;
		for (Bookmark bookmark : AppConfig.bookmarks) {
			if (bookmark.getPath().equals(viewFile)) {
				found = true;
				break;
			}
		}
		pathBar.setBookmarked(found);
	}

	/**
	 * Updates the status text of the status bar to match what is currently loaded. If the currently active tab is not
	 * fully loaded, then the text will display that instead.
	 * 
	 * @param tab
	 */
	public final void updateStatusText(ViewModel tab) {
		String text = null;
		if (isTabReady(currentTab)) {
			synchronized (countFormat) {
				LogFileManager manager = tab.getManager();
				if (manager instanceof ExcludedManagerB) {
					ExcludedManagerB searchObj = (ExcludedManagerB) manager;
					text = countFormat.format(tab.getEntries().size()) + " entries found for search \"" + searchObj.getSearchText() + "\" in ["
					        + searchObj.getSearchScope() + "] from \"" + searchObj.getFileFilter() + "\"";
				} else if (manager instanceof ExportResultManager) {
					text = "<B>Exported:</B> " + countFormat.format(tab.getEntries().size()) + " entries";
				} else if (manager instanceof ParsingSource) {
					ParsingSource merge = (ParsingSource) manager;
					String size = AppUtils.formatBytes(merge.getSize(), true);
					text = "<B>File merge:</B> " + countFormat.format(tab.getEntries().size()) + " entries from " + merge.getParsers().size()
					        + " files, <B>total size:</B> " + size;
				} else {
					// A normal file
					LogFileParser logParser = tab.getParser();
					String parserName;
					if (logParser == null) {
						parserName = " N/A ";
					} else {
						String suffix = "";
						boolean simpleParser = logParser instanceof SimpleLogFileParser;
						boolean log4jParser = logParser instanceof Log4jPatternLogFileParser;
						boolean regexParser = logParser instanceof RegexLogFileParser;
						if (simpleParser || log4jParser || regexParser) {
							suffix = logParser.getGUIName() + " (";
							suffix += (simpleParser ? "Simple Parser" : (log4jParser ? "Log4jPattern Parser" : "Regex Parser")) + ")";
						} else {
							suffix = logParser.getSupportedFileType();
						}
						parserName = "<A href=\"parser://parser\">" + suffix + "</A>";
					}
					String encoding = "";
					if (tab.getEncoding() != null) {
						encoding = ", <B>encoding:</B> " + tab.getEncoding();
					}
					String formattedSize = tab.getFileContext().getFileSizeText();
					Date filesDate = new Date(tab.getFileContext().getFileDate());
					text = "<B>File loaded:</B> " + countFormat.format(tab.getEntries().size()) + " entries, <B>format:</B> " + parserName
					        + ", <B>size:</B> " + formattedSize + ", <B>date:</B> " + filesDate + encoding;
				}
			}
		} else {
			// Update text
			if ((tab.isEmpty()) || tab.isLoaded()) {
				text = "Ready";
			} else {
				text = "<B><FONT color=\"#FF0000\">Invalid file</FONT></B>";
			}
		}
		this.statusBar.setBannerText(text);
	}

	/**
	 * Reset the state of the given tab
	 * 
	 * @param tab
	 *            The tab for which to reset the view state.
	 * @param refresh
	 *            True for a file refresh
	 */
	private void resetTab(ViewModel tab, boolean refresh) {
		tab.setCurrentEntry(null);
		tab.clearLast(null);
		if (tab.getTree() != null) {
			tab.getTree().reloadModel();
		}
		if (tab.getTable() != null) {
			tab.getTable().clearRows();
		}
		if (tab.getEntries() != null) {
			tab.getEntries().clear();
		}
		if (tab.getFilteredEntries() != null) {
			tab.getFilteredEntries().clear();
		}
		if (tab.getAutoRefreshPanel().getLimitToggle() != null) {
			tab.getAutoRefreshPanel().getLimitToggle().setSelected(false);
		}
		if (tab.getAutoRefreshPanel().getEntryCounter() != null) {
			tab.getAutoRefreshPanel().getEntryCounter().reset();
		}
		if (tab.getOutline() != null) {
			tab.getOutline().reset();
		}
		if (tab.getWatcher() != null) {
			tab.getWatcher().stop();
		}
		if (tab.getRawArea() != null) {
			tab.getRawArea().setText("");
			tab.getRawArea().setText(null);
		}
		if (tab.getFileContext() != null) {
			tab.getFileContext().reset();
		}
		if (tab.getManager() != null) {
			// Release manager resources
			tab.getManager().releaseResources(false);
		}
		if (tab.getSearch() != null) {
			tab.getSearch().clearResults(false);
		}
		if (tab.getMarks() != null) {
			tab.getMarks().clear();
		}
		if (tab.getTags() != null) {
			tab.getTags().clear();
		}
		if (!refresh) {
			if (tab.getAutoRefreshPanel() != null) {
				tab.getAutoRefreshPanel().detach();
				tab.setAutoRefreshPanel(null);
			}
			if (tab.getAutoRefreshManager() != null) {
				tab.getAutoRefreshManager().release();
				tab.setAutoRefreshManager(null);
			}
		}
		if (!reloading) {
			// Reset selection model
			tab.getFilterRegistry().reset();
		}
	}

	/**
	 * Gets the currently active file tree
	 * 
	 * @return Main file tree component
	 */
	public final LogTree getActiveView() {
		return currentTab.getTree();
	}

	public final void runOnEdtAndWait(ViewModel tab) {
		final LogTree tree = tab.getTree();
		final boolean condition = Application.hasIgnoredEmitters(tab);
		Runnable runnable = new FileLoadFinisher(this, tree, tab, condition);
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(runnable);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Refresh current tab view without reloading file
	 * 
	 * @param tab
	 *            Current tab
	 * @param restore
	 *            True to restore the selection saved before a reload
	 * @param scroll
	 *            True to make the last row visible
	 */
	public final void refreshTab(ViewModel tab, boolean restore, boolean scroll) {
		if (!updatesEnabled || !isTabReady(tab)) {
			return;
		}
		if (!SwingUtilities.isEventDispatchThread()) {
			// The table is refreshed on the event thread, which paints it
			GuiUtils.runOnEdtAndWait(() -> refreshTab(tab, restore, scroll));
			return;
		}
		// Refresh JTable
		tab.getFilteredEntries().clear();
		this.interlaceEntries(tab.getEntries(), tab);
		tab.getTable().setEntries(tab.getFilteredEntries());
		if (restore) {
			tab.getTable().restoreSelection(tab, (reloading ? savedEntries : null));
		}
		if (scroll) {
			tab.getTable().ensureLastRowVisible();
		}
		// Update outline
		if (AppConfig.entriesOutline) {
			Application.refreshEntryMarkers(tab);
		}
		if (tab.isTimelineShown()) {
			fileController.showTimeline(tab, false);
			tab.getHistogram().repaint();
		}
	}

	/**
	 * Append new entries to the current table.
	 * 
	 * @param list
	 *            The entries to append
	 * @param tab
	 *            The tab where the entries are appended
	 */
	public final void appendEntries(List<LogEntry> list, ViewModel tab) {
		int saveCount = tab.getFilteredEntries().size();
		interlaceEntries(list, tab);
		// Keep track of position
		tab.getTable().onRowInserted(saveCount);
		// Update outline
		if (AppConfig.entriesOutline) {
			Application.refreshEntryMarkers(tab);
		}
		if (tab.isTimelineShown()) {
			fileController.showTimeline(tab, false);
			tab.getHistogram().repaint();
		}
	}

	/**
	 * Filters the given entries into the displayed list, interlacing them by date when merging
	 */
	private final void interlaceEntries(List<LogEntry> allEntries, ViewModel tab) {
		List<LogEntry> selectedEntries = tab.getFilteredEntries();
		ArrayList<String> errors = new ArrayList<String>();
		final boolean[] flags = tab.getLevels();
		final boolean timeMerge = (tab.getManager() instanceof ParsingManager && tab.isTailing() && ((ParsingManager) tab.getManager()).isParsing());
		EntryInterlacer interlacer = null;
		// Create interlace object if needed and if possible
		if (timeMerge) {
			List<MergedLogEntry> parsers = ((ParsingManager) tab.getManager()).getParsers();
			try {
				interlacer = new EntryInterlacer(selectedEntries, parsers);
			} catch (InterlaceException e) {
				DialogUtils.showWarning("Merged entries interlacing initialization failed due to:\n\n" + e.getMessage() + "\n\nSome entries may not be interlaced by date as expected.", this);
			}
		}
		// Large lists are split across the worker pool unless entries are interlaced
		int count = allEntries.size();
		int taskCount = (!timeMerge && count >= 10000 ? WorkerPool.getInstance().getPoolSize() : 1);
		int chunkSize = count / taskCount;
		int start = 0, end;
		// Launch tasks
		List<Future<?>> futures = new ArrayList<Future<?>>();
		List<EntryListTask> taskList = new ArrayList<EntryListTask>();
		EntryListTask task;
		ExecutorService executor = WorkerPool.getInstance().getExecutor();
		for (int i = 0; i < taskCount; i++) {
			int size = chunkSize;
			if (i == taskCount - 1) {
				// Last task gets leftovers
				size += count % taskCount;
			}
			end = start + size;
			task = new FilterTask(this, tab, flags, timeMerge, interlacer);
			// First task writes directly into the tab's lists
			task.selectedEntries = (i == 0 ? selectedEntries : new ArrayList<LogEntry>(size));
			// Give sub-list to process to task
			task.allEntries = (taskCount == 1 ? allEntries : allEntries.subList(start, end));
			task.errors = (i == 0 ? errors : new ArrayList<String>());
			taskList.add(task);
			start = end;
			futures.add(executor.submit(task));
		}
		// Wait for tasks to complete
		for (Future<?> future : futures) {
			try {
				future.get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int errorCount = taskList.get(0).errorCount;
		// Merge results
		if (taskCount != 1) {
			int sSize = 0;
			int eSize = 0;
			for (EntryListTask e : taskList) {
				sSize += e.selectedEntries.size();
				eSize += e.errors.size();
			}
			// Prepare space
			((ArrayList<LogEntry>) selectedEntries).ensureCapacity(sSize);
			errors.ensureCapacity(eSize);
			int pos = 0;
			for (EntryListTask e : taskList) {
				// First result was directly put into the tab's list
				if (pos != 0) {
					selectedEntries.addAll(e.selectedEntries);
					errors.addAll(e.errors);
					errorCount += e.errorCount;
				}
				pos++;
			}
		}
		int total = errors.size();
		if (total != 0) {
			StringBuilder sb = new StringBuilder(400);
			String suffix = (total == 1 ? "" : "s");
			String wrnMode = (errorCount <= 10 ? "" : ", here are the 10 first");
			sb.append(errorCount).append(" error").append(suffix).append(" while interlacing " + "merged entries").append(wrnMode).append(':');
			int count2 = 0;
			for (String s : errors) {
				sb.append("\n\n  - ").append(s.replaceAll("\n+", "\n"));
				count2++;
				if (count2 >= 10) {
					break;
				}
			}
			GuiUtils.runOnEdtAndWait(new ShowWarningTask(this, sb));
		}
		// Set line indexes
		int pos = 0;
		for (LogEntry e : selectedEntries) {
			e.setIndex(pos++);
		}
		// Collect the indexes of displayed entries at or after each marked line
		int highlightLine = 0;
		int position = 0;
		List<Integer> markedLines = tab.getIndices();
		Set<Integer> highlights = null;
		boolean highlightFlag = markedLines != null && !markedLines.isEmpty();
		if (highlightFlag) {
			highlightLine = markedLines.get(0);
			highlights = new HashSet<Integer>(32);
		}
		LogEntry currentEntry = null;
		for (Iterator<LogEntry> listIter = selectedEntries.iterator(); listIter.hasNext() && highlightFlag;) {
			currentEntry = listIter.next();
			if (currentEntry.getIndex() >= highlightLine) {
				highlights.add(currentEntry.getIndex());
				while (highlightLine <= currentEntry.getIndex()) {
					if (position == markedLines.size() - 1) {
						highlightFlag = false;
						break;
					}
					highlightLine = markedLines.get(++position);
				}
			}
		}
		tab.setSelectedIndices(highlights);
		// Update status bar
		updateEntryCount();
	}

	/**
	 * Resize the left panel according to element inside it.
	 * 
	 * @param levelGroups
	 */
	private void updateSidebarSize(List<LevelGroup> levelGroups) {
		listHeight = rowHeight * levelGroups.size();
		sidebarList.setPreferredSize(new Dimension(100, listHeight));
		// Nudge the divider to force a viewport refresh
		if (outerSplit != null) {
			int pos = outerSplit.getDividerLocation();
			outerSplit.setDividerLocation(pos + 1);
			outerSplit.setDividerLocation(pos);
		}
	}

	/**
	 * Reload list of level groups.
	 */
	public final void reloadSidebar() {
		List<LevelGroup> levelGroups = LogLevels.getLevelGroups();
		this.sidebarList.setItems(levelGroups);
		updateSidebarSize(levelGroups);
	}

	/**
	 * Reloads the file of the currently active tab.
	 */
	public final void refreshCurrent() {
		reloadFile(true, null);
	}

	/**
	 * Reloads the file of the current tab
	 */
	public final void reloadFile(boolean initialLoad, LogSourceListener listener) {
		final ViewModel tab = currentTab;
		if (tab.getManager() != null && tab.getManager().isLiveStream()) {
			return;
		}
		if (tab.isTailing()) {
			tab.getAutoRefreshManager().checkForChanges(true);
			return;
		} else if (tab.getPath() == null || tab.isEmpty()) {
			return;
		}
		// Check if file has been deleted since last load
		if (tab.getManager() instanceof LocalFileManager && !(new File(tab.getPath()).exists())) {
			int answer = DialogUtils.askWarning("Unable to refresh file \"" + tab.getPath() + "\", file has been deleted.\nDo you want to close it ?",
			        this);
			if (answer == 0) {
				closeTab(tab);
			}
			return;
		}
		reloading = true;
		tab.setManager(tab.getLogFileManager());
		scrollPosition = tab.getEntryPanel().getVerticalScrollBar().getValue();
		savedEntries = tab.getTable().getSelectedRecords();
		tab.getTree().buildPathIndex();
		tab.getTree().clearTree(false);
		tab.setLoaded(false);
		this.resetTab(tab, true);
		Application.showEntriesView(tab);
		tab.getSettings().timeMerge = false;
		loadFile(tab.getPath(), initialLoad, tab, tab.getSettings(), listener);
	}

	/**
	 * Open file dialog box and load selected file
	 */
	public final void openFileDialog() {
		openFileWith((LogFileManager) null, false);
	}

	/**
	 * Open file dialog box and load selected file and appends it to current tab
	 */
	public final void openFileDialogAppend() {
		openFileWith((LogFileManager) null, true);
	}

	/**
	 * Open file dialog box and load selected file(s)
	 * 
	 * @param manager
	 *            LogFileManager to use
	 * @param allowAppend
	 *            Is append button enabled ?
	 */
	public final void openFileWith(LogFileManager manager, boolean allowAppend) {
		List<MergeSettings> files = Application.buildFileList(manager, allowAppend);
		openFiles(files, null);
	}

	/**
	 * Open multiple files in a background thread, merged or one per tab.
	 */
	public final void openFiles(List<MergeSettings> files, Object extra) {
		if (files == null || files.isEmpty()) {
			return;
		}
		MergeSettings settings = files.get(0);
		Runnable task;
		if (settings.urlPattern.startsWith("merge://") && settings.mergeType == null) {
			// Default action
			settings.mergeType = MergeMode.SPECIFIED_FILES;
		}
		if (settings.mergeType == MergeMode.SPECIFIED_FILES || settings.mergeType == MergeMode.WITH_CURRENT) {
			task = new BatchLoadTask(this, settings, files);
		} else {
			task = new ReadFilesTask(this, files);
		}
		final Runnable r = new NotifyingTask(this, task, extra);
		final Thread thread = new Thread(r, "LogMX_MultiLoadsThread");
		thread.start();
	}

	/**
	 * Load file from given path and open in new tab
	 * 
	 * @param path
	 *            Path of file in localfs
	 */
	public final void openFilePath(String path) {
		final MergeSettings settings = MergeSettings.createDefault();
		loadFile(path, true, null, settings, null);
	}

	/**
	 * Load file from given path in a new tab
	 * 
	 * @param path
	 *            Filename to load
	 * @param newTab
	 *            Not used
	 * @param tab
	 *            Not used
	 * @param settings
	 *            File settings containing filter and parser
	 */
	public final void openFileInTab(String path, boolean newTab, ViewModel tab, MergeSettings settings) {
		loadFile(path, false, null, settings, null);
	}

	/**
	 * Load file from given path and open in given tab
	 * 
	 * @param path
	 *            Path of file in localfs
	 * @param refreshMode
	 *            True for file refresh read mode, false for initial
	 * @param tab
	 *            Tab where the file will be loaded
	 * @param settings
	 *            File settings containing filter and parser
	 */
	final void loadFile(String path, boolean refreshMode, ViewModel tab, MergeSettings settings, LogSourceListener listener) {
		if (path.trim().isEmpty()) {
			DialogUtils.showWarning("No file specified, please specify the filename to open.", this);
			return;
		}
		if (settings.fileManager == null) {
			loadMonitor = new ParsingProgress(1);
		} else {
			loadMonitor = settings.fileManager;
			loadMonitor.setTotal(1);
		}
		showProgress(path);
		// Run file reading in background
		final Thread fileLoadThread = new FileLoadThread(this, "LogMX_LoadThread", tab, path, settings, refreshMode, listener);
		fileLoadThread.start();
	}

	/**
	 * Method called before a file load.
	 * 
	 * @param path
	 *            Path of file to load
	 * @param tab
	 *            Tab to load into, null to open a new one
	 * @param settings
	 *            File settings
	 * @throws Exception
	 *             If an error occurs
	 */
	public final ViewModel startLoading(String path, ViewModel tab, MergeSettings settings) throws Exception {
		loading = true;
		refreshMenuState();
		this.loadingIndicator.setVisible(true);
		setCursor(GuiUtils.WAIT_CURSOR);
		this.loadingIndicator.setWaitCursor();
		updatesEnabled = false;
		ViewModel newlyTab = (tab != null) ? tab : openTab(path, EntryType.TYPE_FILE, settings);
		newlyTab.setLastKnownInfo(new LogFileLoader2());
		boolean create = (newlyTab.getManager() == null);
		if (reloading && AppConfig.reloadManagers && newlyTab.getManager() != null
		        && LogFileManagerRegistry.isUserDefined(newlyTab.getManager().getClass())) {
			create = true;
		}
		if (create) {
			// Get appropriate file manager for the given path
			final LogFileManager mgr = LogFileManagerRegistry.getInstance().openManager(path);
			newlyTab.setManager(mgr);
		}
		newlyTab.setSettings(settings);
		updateHeaderBar(newlyTab);
		toolBar.setTabIcon(newlyTab.getId(), (ImageIcon) getTabIcon(newlyTab));
		return newlyTab;
	}

	/**
	 * Reads the log entries from the log reader.
	 * 
	 */
	public final void readEntries(ViewModel tab, boolean on) throws Exception {
		tab.setEntries(tab.getFileContext().load(tab.getManager(), loadMonitor, on, tab.getSettings().filter, tab));
		tab.setParser(tab.getFileContext().getParser());
		tab.setRawMode(tab.getFileContext().isTextBuffered());
		if (tab.isRawMode()) {
			fileController.showRawText(tab);
		}
	}

	public final void onFileLoaded(ViewModel tab, MergeSettings settings) throws Exception {
		tab.setLoaded(true);
		updatesEnabled = true;
		this.runOnEdtAndWait(tab);
		this.refreshTab(tab, true, true);
		if (settings.timeMerge) {
			tab.getAutoRefreshPanel().start();
		}
		synchronized (loadLock) {
			loadMonitor.stop(false);
		}
		if (!reloading) {
			tab.getTable().setDocument(tab);
			tab.getTable().resetColumns();
			fileController.addAlertsFromParser(tab);
		}
		toolBar.selectById(tab.getId());
		final ViewModel tabRef = tab;
		final MainWindow parent = this;
		// Add file to recent list
		if (!(tabRef.getManager() instanceof ExcludedManagerB) && !(tabRef.getManager() instanceof ExportResultManager)) {
			AppConfig.addRecentFile(tabRef.getManager().getCurrentURL());
			parent.fileMenu.rebuildRecentMenu();
		}
		parent.windowMenu.rebuildWindowList();
		if (tabRef.getSettings() != null && !tabRef.getSettings().timeMerge) {
			parent.setupWatchers(tabRef);
		}
		// Give focus to table for arrow keys
		tabRef.getTable().requestFocus();
		String shortName = tab.getManager().getShortFilename();
		if (shortName != null) {
			toolBar.setTabTitle(tab.getId(), shortName);
		}
		if (tab.getEntries().size() != 0) {
			tab.setRawParser(tab.getParser());
		}
		EncodingSettings filtering = settings.filter;
		tab.setEncodingSettings(filtering);
		if (filtering != null) {
			tab.setEncoding(filtering.specificName);
			// Clear charset for further operations
			if (filtering.encoding != EncodingType.SPECIFIC_ENCODING) {
				filtering.specificName = null;
			}
		}
		if (reloading) {
			// Scroll to where we were before the reload
			final int reloadPos = scrollPosition;
			Runnable runnable = new ScrollToRowTask(this, tab, reloadPos);
			SwingUtilities.invokeLater(runnable);
		}
		updateStatusText(tab);
		updateTitle(tab);
		tab.getFilterBar().reloadAllRows();
		if (!settings.timeMerge) {
			tab.setFollowTail(false);
		}
		if (!fileController.consumePendingRefresh()) {
			AppUtils.warnAboutJdkBug();
		}
		// Auto refresh if needed
		final MainWindow window = this;
		final ViewModel tab2 = tab;
		boolean refresh = false;
		LogFileManager manager = tab2.getManager();
		if (manager != null) {
			if (AppConfig.alwaysAutoRefresh) {
				if (!settings.timeMerge) {
					if (manager.supportRandomAccess() && manager.supportHeaderReading()) {
						refresh = true;
					}
				}
			}
			if (manager.isLiveStream()) {
				refresh = true;
			}
			if (refresh) {
				final Runnable runnable = new AutoRefreshTask(window, tab2);
				SwingUtilities.invokeLater(runnable);
			}
		}
	}

	public final void onLoadError(Throwable e, ViewModel tab) {
		loadMonitor.stop(false);
		if (tab == null) {
			DialogUtils.showError("Error while loading file.\n\n" + AppUtils.describeException(e), this);
			return;
		}
		if (tab.getManager() != null) {
			tab.getManager().releaseResources(false);
			tab.setManager((LogFileManager) null);
		}
		// Free memory on OOM errors
		if (e instanceof OutOfMemoryError) {
			if (tab.getEntries() != null) {
				tab.getEntries().clear();
			}
			if (tab.getFileContext() != null) {
				tab.getFileContext().reset();
			}
		}
		tab.setLoaded(false);
		if (e instanceof ConfigException) {
			statusBar.setBannerText("File load cancelled");
			if (e instanceof LicenseException) {
				fileController.showParserFields(tab);
			}
			return;
		}
		toolBar.selectById(tab.getId());
		toolBar.setTabIcon(tab.getId(), (ImageIcon) getTabIcon(tab));
		e.printStackTrace();
		// Put new text in status bar area
		statusBar.setBannerText("<FONT color=\"red\"><B>Error while reading \"" + tab.getPath() + "\"</B></FONT>");
		String errMsg = "Error while reading \"" + AppUtils.wrapText(tab.getPath(), 90) + "\"";
		boolean raise = true;
		// Examine error type
		if (e instanceof OutOfMemoryError) {
			errMsg += ":\n\nOut of memory: " + AppUtils.getMaxMemoryHelpText();
		} else if (e instanceof ValidationException) {
			AppUtils.showUpgradeMessage((ValidationException) e);
			raise = false;
		} else {
			errMsg += ".\n\n" + AppUtils.describeException(e);
		}
		if (raise) {
			DialogUtils.showError(errMsg, this);
		}
	}

	/**
	 * Done loading current tab, either load was successful of not
	 * 
	 */
	public final void onLoadFinished(ViewModel tab) {
		reloading = false;
		loadingIndicator.setVisible(false);
		loadMonitor.finish();
		setCursor(GuiUtils.DEFAULT_CURSOR);
		loading = false;
		refreshMenuState();
		if (tab != null) {
			tab.getOutline().repaint();
			fileController.showAlertsMarker(tab);
			fileController.moveToCriticalLevel(tab);
		}
	}

	/**
	 * Stops all file loads in progress.
	 */
	public final void stopAllLoads() {
		for (ViewModel tab : tabs) {
			if (tab != null && !tab.isEmpty() && tab.getFileContext() != null) {
				tab.getFileContext().keepPartialLoad();
			}
		}
	}

	/**
	 * Starts the progress thread for the given file.
	 */
	public final void showProgress(final String fileName) {
		new LoadingThread(this, "LogMX_ProgressThread", fileName).start();
	}

	/**
	 * Set up file watchers for the given tab.
	 */
	public final void setupWatchers(final ViewModel tab) {
		if (!LogMXMain.getInstance().isGui() && !LogMXMain.getInstance().isConsoleMonitor()) {
			return;
		}
		final LogFileManager mgr = tab.getManager();
		final EntryType type = tab.getType();
		if (mgr == null || type != EntryType.TYPE_DIRECTORY || tab.getWatcher() == null) {
			tab.setWatcher(new FileWatcher(tab));
			tab.getWatcher().attach(toolBar);
		}
		if (mgr != null) {
			if (!(mgr instanceof ParsingSource)) {
				// Activate watch for this file
				tab.getWatcher().start();
			} else if (mgr instanceof ParsingManager) {
				if (type == EntryType.TYPE_DIRECTORY) {
					tab.getWatcher().start();
				}
				((ParsingManager) mgr).startParsing();
				// Watch every merged file
				for (MergedLogEntry p : ((ParsingManager) mgr).getParsers()) {
					if (p != null && p.getFileWatcher() != null) {
						p.getFileWatcher().attach(toolBar);
						p.getFileWatcher().start();
					}
				}
			}
		}
		toolBar.clearModified(tab.getId());
	}

	private static Icon getTabIcon(ViewModel tab) {
		LogFileManager manager = tab.getManager();
		if (manager != null) {
			return manager.getFileTypeIcon();
		} else if (!tab.isEmpty()) {
			return MainToolBar.errorIcon;
		}
		return null;
	}

	/**
	 * Update entry count after a selection change or filter update
	 */
	public final void updateSelection() {
		int last = currentTab.getSelectedCount();
		int count = currentTab.getTable().getSelectedRowCount();
		currentTab.setSelectedCount(count);
		if (count != 0) {
			// Update detail panel with the currently focused entry
			int focused = currentTab.getTable().getSelectionModel().getLeadSelectionIndex();
			LogEntry selectedEntry = (LogEntry) currentTab.getTable().getValueAt(focused, -1);
			currentTab.setCurrentEntry(selectedEntry);
			detailPanel.showEntry(selectedEntry, currentTab);
		} else {
			currentTab.setCurrentEntry((LogEntry) null);
			detailPanel.showEntry(null, null);
		}
		if (last != count) {
			// Only if selected count has changed
			updateEntryCount();
			// Update state of menu items
			viewMenu.updateState(true);
			editMenu.updateEnabled(true);
		}
	}

	/**
	 * Updates the entries count on the status bar.
	 */
	private void updateEntryCount() {
		int count = currentTab.getFilteredEntries().size();
		int selected = currentTab.getSelectedCount();
		String countStr;
		if (count >= 1000) {
			synchronized (displayCountFormat) {
				countStr = displayCountFormat.format(count);
			}
		} else {
			countStr = Integer.toString(count);
		}
		String selectedStr;
		if (selected >= 1000) {
			synchronized (displayCountFormat) {
				selectedStr = displayCountFormat.format(selected);
			}
		} else {
			selectedStr = Integer.toString(selected);
		}
		entryCountLabel.setText("Log entries: " + countStr + " displayed, " + selectedStr + " selected");
	}

	/**
	 * Checks if the current tab is loaded.
	 * 
	 * @return a boolean
	 */
	public final boolean isCurrentTabReady() {
		return isTabReady(currentTab);
	}

	/**
	 * Check if given tab's entries are already loaded, to enable some menu
	 * 
	 * @return true, false
	 */
	public static boolean isTabReady(ViewModel tab) {
		return !tab.isEmpty() && tab.isLoaded();
	}

	/**
	 * Enables or disables updates of the tab views.
	 * 
	 * @param enabled
	 *            true to enable updates, false to disable
	 */
	public final void setUpdatesEnabled(boolean enabled) {
		this.updatesEnabled = enabled;
	}

	/**
	 * Method used to dispatch messages.
	 */
	public static void dispatchAction(BasePanel evt, PendingOptionsActionType type, Object message) {
		PreferencesDialog.getInstance().show(evt, type, message);
	}

	/**
	 * Method used to dispatch actions.
	 */
	public final void dispatchAction(BasePanel evt, PendingOptionsActionType type) {
		dispatchAction(evt, type, null);
	}

	/**
	 * Dispatches an empty action.
	 */
	public final void dispatchNoAction() {
		dispatchAction(null, PendingOptionsActionType.NO_ACTION, null);
	}

	/**
	 * Closes an opened tab.
	 * 
	 * @param index
	 *            the selected tab
	 */
	public final void closeTabAt(int index) {
		closeTab(tabs.get(index));
	}

	/**
	 * Closes opened tabs. Tabs to close are specified by index.
	 * 
	 * @param indexes
	 *            the selected tabs
	 */
	public final void closeTabs(int[] indexes) {
		ViewModel[] selectedTabs = new ViewModel[indexes.length];
		for (int i = 0; i < indexes.length; i++) {
			selectedTabs[i] = tabs.get(indexes[i]);
		}
		closeTabsInternal(selectedTabs);
	}

	/**
	 * Closes the current tab. This method has no effect if the current tab is empty.
	 */
	public final void closeCurrentTab() {
		final ViewModel tab = currentTab;
		if (tab != null && !tab.isEmpty()) {
			closeTab(tab);
		}
	}

	/**
	 * Closes the specified tab.
	 * 
	 * @param tab
	 *            the selected tab
	 */
	public final void closeTab(ViewModel tab) {
		closeTabsInternal(new ViewModel[] { tab });
	}

	private void closeTabsInternal(ViewModel[] tabs) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == null) {
				continue;
			}
			// Stop a load still in progress
			if (!tabs[i].isLoaded() && tabs[i].getFileContext() != null) {
				tabs[i].getFileContext().abortLoad();
			}
			final ViewModel tab = tabs[i];
			final MainWindow parent = this;
			this.tabs.set(tab.getId(), null);
			parent.viewPanel.remove(tab.getView());
			parent.centerPanel.remove(tab.getEntriesPanel());
			parent.bottomPanel.remove(tab.getHistogram());
			parent.windowMenu.rebuildWindowList();
			// Show empty detail panel
			parent.detailPanel.showEntry(null, null);
			tab.getFilterBar().showRecentFilters();
			tabs[i].setPath(null);
			tabs[i].setLoaded(false);
			resetTab(tabs[i], false);
			// Select another tab only after the last one is removed
			boolean selectLast = i == tabs.length - 1;
			this.toolBar.removeTab(tabs[i].getId(), selectLast);
		}
	}

	/**
	 * Delete the currently loaded file from the file system. Depending on the OS, permissions and host filesystem,
	 * this may not be possible.
	 */
	public final void deleteCurrentFile() {
		final ViewModel tab = currentTab;
		final MainWindow parent = instance;
		String prompt = "file";
		if (tab.getType() == EntryType.TYPE_DIRECTORY || tab.getType() == EntryType.TYPE_FILE_MERGE) {
			prompt = "all files in";
		}
		int answer = DialogUtils.askQuestion("This operation will delete " + prompt + " \"" + tab.getPath() + "\" from disk.\nAre you sure ?", parent);
		if (answer != 0) {
			return;
		}
		boolean deleted = false;
		// Delete the file associated with the current tab
		String details = "";
		try {
			deleted = tab.getManager().deleteFile();
		} catch (FileDeleteException e) {
			e.printStackTrace();
			deleted = e.getSuccessCount() != 0;
			DialogUtils.showWarning((e.getTotal() - e.getSuccessCount()) + " file(s) out of " + e.getTotal() + " could not be deleted:\n" + e.getMessage(),
			        parent);
		} catch (Exception e) {
			e.printStackTrace();
			details = "\n\n" + AppUtils.describeException(e);
		}
		if (deleted) {
			parent.closeTab(tab);
			return;
		}
		DialogUtils.showError("Unable to remove log file, please check that no process owns this file.\n\n"
		        + "You can try to empty this file using \"Tools\" > \"Flush File\"." + details, parent);
	}

	/**
	 * Empties the currently loaded file but keeps its tab open. It may be impossible to truncate the file depending
	 * on the current permissions of the user.
	 */
	public final void flushCurrentFile() {
		final ViewModel tab = currentTab;
		final MainWindow parent = instance;
		String prompt = "file";
		if (tab.getType() == EntryType.TYPE_DIRECTORY || tab.getType() == EntryType.TYPE_FILE_MERGE) {
			prompt = "all files in";
		}
		int answer = DialogUtils.askQuestion("This operation will empty " + prompt + " \"" + tab.getPath() + "\".\nAre you sure? (current tab will remain opened)",
		        parent);
		if (answer != 0) {
			return;
		}
		boolean flushed = false;
		// Flush the file associated with the current tab
		String details = "";
		try {
			flushed = tab.getManager().flushFile();
		} catch (FileDeleteException e) {
			e.printStackTrace();
			flushed = e.getSuccessCount() != 0;
			DialogUtils.showWarning((e.getTotal() - e.getSuccessCount()) + " file(s) out of " + e.getTotal() + " could not be flushed:\n" + e.getMessage(),
			        parent);
		} catch (Exception e) {
			e.printStackTrace();
			details = "\n\n" + AppUtils.describeException(e);
		}
		if (!flushed) {
			DialogUtils.showError("Unable to flush log file, please check that no process owns this file,\nand that you have permissions to modify it." + details,
			        parent);
			return;
		}
		if (!tab.isTailing()) {
			parent.reloadFile(false, null);
			return;
		}
		if (tab.getManager() instanceof LogStreamManager) {
			parent.fileController.clearEntries(tab);
		}
	}

	/**
	 * Copies the selected entries of the current tab to the clipboard.
	 */
	public final void copySelectedRows() {
		currentTab.getTable().copySelectedRows();
	}

	/**
	 * Copies the selected field of the current tab to the clipboard
	 */
	public final void copySelectedCells() {
		currentTab.getTable().copySelectedCells();
	}

	/**
	 * Shows the help dialog.
	 */
	public final void showHelpDialog() {
		if (helpDialog == null) {
			helpDialog = new ExportDialog(this);
		}
		helpDialog.refresh();
	}

	/**
	 * Gets the selected entries of the current table.
	 * 
	 * @return a List of entries
	 */
	public final List<LogEntry> getVisibleEntries() {
		return currentTab.getTable().getSelectedRecords();
	}

	/**
	 * Gets whether there are entries selected in the log table or not.
	 * 
	 * @return a boolean
	 */
	public final boolean hasSelectedEntries() {
		if (currentTab.getSelectedCount() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Refreshes tables, trees, and other components in the GUI.
	 */
	public final void refreshAll() {
		this.tabBar.invalidate();
		this.tabBar.validate();
		this.tabBar.repaint();
		this.detailPanel.updateFont();
		this.sidebarList.initFonts();
		this.toolBar.refreshFont();
		for (ViewModel tab : this.getNonNullTabs()) {
			tab.getTable().refreshData();
			tab.getTree().refreshRenderer();
		}
	}

	public final EvaluationBanner getStatusBar() {
		return statusBar;
	}

	public final boolean isLoading() {
		return loading;
	}

	/**
	 * Gets the displayed entries of the current tab.
	 * 
	 * @return the displayed entries
	 */
	public final List<LogEntry> getAllEntries() {
		return currentTab.getFilteredEntries();
	}

	/**
	 * Gets all loaded entries in the current tab.
	 * 
	 * @return the list of all entries loaded
	 */
	public final List<LogEntry> getEntriesSnapshot() {
		return currentTab.getEntries();
	}

	/**
	 * Gets the GUI table used to display the log entries
	 * 
	 * @return the log table being used
	 */
	public final LogTable getLogTable() {
		return currentTab.getTable();
	}

	public final FileMenu getFileMenu() {
		return fileMenu;
	}

	public final EditMenu getEditMenu() {
		return editMenu;
	}

	public final FilterMenu getToolsMenu() {
		return toolsMenu;
	}

	public final ToolsMenu getViewMenu() {
		return viewMenu;
	}

	public final BookmarksMenu getOptionsMenu() {
		return optionsMenu;
	}

	/**
	 * Returns the outline of the current tab.
	 * 
	 * @return the side bar
	 */
	public final OutlinePanel getTabSideBar() {
		return currentTab.getOutline();
	}

	public final int getSelectedCount() {
		return currentTab.getSelectedCount();
	}

	public static MainWindow getInstance() {
		return instance;
	}

	public final LevelFilterPanel getSidebarList() {
		return sidebarList;
	}

	public final JLabel getSearchLabel() {
		return searchOptionsLabel;
	}

	public final Application getFileController() {
		return fileController;
	}

	public final JSplitPane getOuterSplit() {
		return outerSplit;
	}

	public final JSplitPane getInnerSplit() {
		return innerSplit;
	}

	public final LogFileManager getCurrentFileManager() {
		return currentTab.getManager();
	}

	/**
	 * @return the reloading
	 */
	public final boolean isReloading() {
		return reloading;
	}

	public final MainToolBar getTopToolBar() {
		return topToolBar;
	}

	public final ViewModel getCurrentTab() {
		return currentTab;
	}

	/**
	 * Gets the tab bar.
	 * 
	 * @return toolbar
	 */
	public final FileTabBar getToolBar() {
		return toolBar;
	}

	public final WindowMenu getWindowMenu() {
		return windowMenu;
	}

	public final List<ViewModel> getTabs() {
		return tabs;
	}

	public final List<ViewModel> getNonNullTabs() {
		List<ViewModel> list = new ArrayList<ViewModel>(tabs.size());
		for (ViewModel tab : tabs) {
			if (tab != null) {
				list.add(tab);
			}
		}
		return list;
	}

	public final void setLoadMonitor(ParsingProgress loadMonitor) {
		this.loadMonitor = loadMonitor;
	}

	public final EntryDetailsPanel getDetailPanel() {
		return detailPanel;
	}

	public final Workspace getCurrentFilter() {
		return currentFilter;
	}

	public final void setCurrentFilter(Workspace currentFilter) {
		this.currentFilter = currentFilter;
	}

	public final FileDragTextField getPathBar() {
		return pathBar;
	}

	public final void applyWindowSettings() {
		// Apply always-on-top setting
		this.setAlwaysOnTop(AppConfig.alwaysOnTop);
		windowMenu.populate();
		windowMenu.updateOnTopText();
	}

	public final JPanel getBottomPanel() {
		return bottomPanel;
	}

	public final CardLayout getBottomCardLayout() {
		return bottomCardLayout;
	}
}
