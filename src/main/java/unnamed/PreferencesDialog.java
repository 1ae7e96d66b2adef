/*
 * Options window holding nine settings panels as tabs, created once through getInstance. show
 * copies AppConfig values into the panel controls, reloads each panel's lists, clears the panels'
 * change flags with lockSubPanels and makes the window visible, queueing any pending action for
 * later. applyChanges runs the reverse path: it compares control values with AppConfig before
 * overwriting, writes them back, saves at once unless saving is deferred to shutdown, then
 * refreshes only the main-window parts whose settings changed and clears the flags again. cancel
 * merely hides, so the next show reloads everything from AppConfig.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.OpenMode;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.OwnerDisablingDialog;

/**
 * Only getInstance calls the private constructor, so after the first call one dialog is reused for
 * every later show.
 */
public final class PreferencesDialog extends OwnerDisablingDialog
  {


  /**
   * Owner main window; applyChanges reaches the current tab, log table, sidebar and file
   * controller through it.
   */
  MainWindow frame = null;

  /**
   * show selects a panel in it when a target tab is passed.
   */
  JTabbedPane tabbedPane = null;
  protected JButton okButton = null;
  private JButton applyButton = null;

  /** Singleton pattern: unique instance */
  private static PreferencesDialog instance = null;

  // Individual panels 
  FileOptionsPanel generalPanel = null;
  /**
   * The panels are package-visible; the constructor creates and builds them, show fills them and
   * applyChanges reads them back.
   */
  EntriesOptionsPanel displayPanel = null;
  ParserPanel parsersPanel = null;
  ManagerListPanel managersPanel = null;
  LogLevelsPanel levelsPanel = null;
  LevelRedirectionPanel redirectsPanel = null;
  AccountsPanel networkPanel = null;
  AlertPanel alertsPanel = null;
  FontsOptionsPanel encodingPanel = null;

  /**
   * Fallback bounds used when no window bounds were saved; the constructor also compares against
   * it to decide whether to centre the dialog.
   */
  public final static Rectangle DEFAULT_BOUNDS =
      new Rectangle(0, 0, 650, 500);

  // Tab icons        
  private static ImageIcon tabGeneralIcon = 
    new ImageIcon(UiHelper.picPath("tab_general.png"));
  private static ImageIcon tabDisplayIcon = 
    new ImageIcon(UiHelper.picPath("tab_display.png"));
  private static ImageIcon tabParsersIcon = 
    new ImageIcon(UiHelper.picPath("tab_parsers.png"));
  public final static ImageIcon tabManagersIcon = 
    new ImageIcon(UiHelper.picPath("tab_managers.png"));
  private static ImageIcon tabLevelsIcon = 
    new ImageIcon(UiHelper.picPath("tab_levels.png"));
  private static ImageIcon tabRedirectsIcon = 
    new ImageIcon(UiHelper.picPath("tab_redirects.png"));
  private static ImageIcon tabNetworkIcon = 
    new ImageIcon(UiHelper.picPath("tab_network.png"));
  private static ImageIcon tabAlertsIcon = 
    new ImageIcon(UiHelper.picPath("tab_alerts.png"));
  private static ImageIcon tabEncodingIcon = 
    new ImageIcon(UiHelper.picPath("tab_encoding.png"));

  // Button icons used in tabs        
  public final static ImageIcon deleteIcon = 
    new ImageIcon(UiHelper.picPath("btn_del.png"));
  public final static ImageIcon addIcon = 
    new ImageIcon(UiHelper.picPath("btn_add.png"));
  /**
   * The hot delete and add icons reuse the GuiUtils up and down arrows rather than loading their
   * own image files.
   */
  public final static ImageIcon hotDeleteIcon = GuiUtils.UP_ICON;
  public final static ImageIcon hotAddIcon = GuiUtils.DOWN_ICON;
  public final static ImageIcon editIcon = 
    new ImageIcon(UiHelper.picPath("btn_edit.png"));
  public final static ImageIcon duplicateIcon = 
    new ImageIcon(UiHelper.picPath("btn_duplicate.png"));
  public final static ImageIcon exportIcon = 
    new ImageIcon(UiHelper.picPath("btn_export.png"));
  public final static ImageIcon exportHotIcon = 
    new ImageIcon(UiHelper.picPath("btn_export_hot.png"));
  public final static ImageIcon importIcon = 
    new ImageIcon(UiHelper.picPath("btn_import.png"));
  public final static ImageIcon importHotIcon = 
    new ImageIcon(UiHelper.picPath("btn_import_hot.png"));

  /**
   * Status icons also used by ParserEntryCellRenderer for the parser status column: OK, error and
   * warning.
   */
  public static final ImageIcon okStatusIcon = 
    new ImageIcon(UiHelper.picPath("gfx_ok.png"));
  public final static ImageIcon errorStatusIcon = 
    new ImageIcon(UiHelper.picPath("gfx_error.png"));
  public final static ImageIcon warningStatusIcon = 
    new ImageIcon(UiHelper.picPath("gfx_warning.png"));

  
  
  
  
  /**
   * Synchronized so two threads cannot both see null and build two dialogs; the first call
   * constructs every panel against MainWindow.getInstance().
   */
  public synchronized static PreferencesDialog getInstance() {

    if (instance == null)
      instance = new PreferencesDialog(MainWindow.getInstance()); 
    return instance;
  }

  /**
   * Reports whether the singleton exists without creating it, unlike getInstance, which would
   * build the whole dialog.
   */
  public static boolean isInstanceCreated() {
    if (instance != null)
      return true;
    else
      return false;
  }

  /**
   * All nine panels are created with this dialog as owner first, and only then is each one's build
   * method called.
   */
  private PreferencesDialog(MainWindow frame) {
    
    super(frame, "Options");

    this.frame = frame;

    generalPanel = new FileOptionsPanel(this);
    displayPanel = new EntriesOptionsPanel(this);
    parsersPanel = new ParserPanel(this);
    managersPanel = new ManagerListPanel(this);
    levelsPanel = new LogLevelsPanel(this);
    redirectsPanel = new LevelRedirectionPanel(this);
    networkPanel = new AccountsPanel(this);
    alertsPanel = new AlertPanel(this);
    encodingPanel = new FontsOptionsPanel(this);
    
    generalPanel.buildUi();
    displayPanel.buildPanel();
    parsersPanel.buildLayout();
    managersPanel.buildUI();
    levelsPanel.buildUi();
    redirectsPanel.buildLayout();
    networkPanel.buildUi();
    alertsPanel.buildUI();
    encodingPanel.buildPanel();

    // WRAP_TAB_LAYOUT wraps the nine tabs onto several rows when the window is too narrow instead
    // of scrolling them.
    tabbedPane = new JTabbedPane(SwingConstants.TOP,
        JTabbedPane.WRAP_TAB_LAYOUT);
    tabbedPane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    tabbedPane.addTab("General", tabGeneralIcon, generalPanel,
                      "General settings");
    tabbedPane.addTab("Display", tabDisplayIcon, displayPanel,
                      "Display settings");
    tabbedPane.addTab("Parsers", tabParsersIcon, parsersPanel,
          "Add, remove, and manage your log file parsers");
    tabbedPane.addTab("Managers", tabManagersIcon, managersPanel,
          "Add and remove your log file managers");
    tabbedPane.addTab("Levels", tabLevelsIcon, levelsPanel,
          "Add, remove, and manage log levels");
    tabbedPane.addTab("Levels redirections", tabRedirectsIcon, redirectsPanel,
          "Add, remove, and manage level redirections");
    tabbedPane.addTab("Alerts", tabAlertsIcon, alertsPanel,
          "Add, remove, and manage alerts on log entries");
    tabbedPane.addTab("Network", tabNetworkIcon, networkPanel,
          "Manage network settings");
    tabbedPane.addTab("Encoding", tabEncodingIcon, encodingPanel,
          "File encoding settings");
    tabbedPane.setFocusable(false);

    // Some extra margin for the tabs
    tabbedPane.setBorder(new EmptyBorder(0, 5, 0, 5));
    tabbedPane.addChangeListener(new TabChangeListener(this));

    // Main buttons
    okButton = new JButton("OK");
    okButton.addActionListener(new PreferencesOkListener(this));
    // One cancel action serves both the Cancel button and the Escape key bound below, so both only
    // hide the dialog.
    AbstractAction cancelAction = new PreferencesCancelAction(this, "Cancel");
    applyButton = new JButton("Apply");
    applyButton.addActionListener(new ApplyOptionsListener(this));
    JButton cancelButton = new JButton(cancelAction);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(applyButton);

    getContentPane().add(tabbedPane, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Making OK the root pane's default button lets Enter trigger PreferencesOkListener from any
    // field that does not consume it.
    okButton.setDefaultCapable(true);
    getRootPane().setDefaultButton(okButton);
    UiHelper.bindEscapeAction(getRootPane(), cancelAction);

    setMinimumSize(new Dimension(400, 400));

    Rectangle bounds;

    // Saved bounds win over DEFAULT_BOUNDS (650 x 500 at 0,0).
    bounds = (AppConfig.optionsWindowBounds != null
        ? AppConfig.optionsWindowBounds
        : DEFAULT_BOUNDS);

    // Make sure the dialog is not too small
    if (bounds.height < 450)
      bounds.height = 450;

    // The height floor above adjusts the chosen Rectangle itself, so a saved height of 300 becomes
    // 450 in AppConfig.optionsWindowBounds as well; placement is always relative to the frame, and
    // the dialog is additionally centred only when the bounds still equal DEFAULT_BOUNDS.
    GuiUtils.placeRelativeTo(this, bounds, frame);

    // If no saved bounds (ie default size and position hasn't changed)
    if (DEFAULT_BOUNDS.equals(bounds))
      GuiUtils.centerOver(this, frame);

  }
  
  
  /** Cancels everything, updates values and displays the dialog. */
  public final void refresh() {
    // Equivalent to show with no target tab, NO_ACTION and no entry.
    show(null, PendingOptionsActionType.NO_ACTION, null);
  }

  /** Cancels everything, updates values and displays the dialog. <code>action</code>
   * specifies what kind of action should be performed right after dialog 
   * initialization. When the action requires an entry or a filter, this 
   * can be passed through <code>entry</code>.
   */
  public final void show(BasePanel tab, PendingOptionsActionType action, 
                         Object entry) {
    
    
    // General options
    generalPanel.getConfirmExitBox()
                .setSelected(AppConfig.confirmExit);
    // Every control is overwritten from AppConfig on each show, so edits left by a cancelled
    // session are discarded here.
    generalPanel.getOnlyIfMultipleBox()
                .setSelected(AppConfig.confirmExitIfSeveralFiles);
    generalPanel.getDetectChangesBox()
                .setSelected(AppConfig.fileMonitoring);
    generalPanel.getAutoRefreshBox()
                .setSelected(AppConfig.alwaysAutoRefresh);
    generalPanel.getUncompressBox()
                .setSelected(AppConfig.uncompressFiles);
    generalPanel.getDefaultDirField()
                .setText(AppConfig.defaultOpenDir);
    // The combo index is the OpenMode ordinal; applyChanges converts back with
    // OpenMode.values()[index], so the items must stay in enum declaration order.
    generalPanel.getDropActionCombo()
                .setSelectedIndex(AppConfig.openFileAction.ordinal());
    // Index 1 means save options at shutdown, 0 means save on apply; applyChanges reads the same
    // mapping.
    generalPanel.getSaveModeCombo()
              .setSelectedIndex((AppConfig.saveOptionsAtShutdown ? 1 : 0));

    // Display options
    displayPanel.getExpandEmittersBox().setSelected(AppConfig.autoExpandPacks);
    displayPanel.getOutlineBox().setSelected(AppConfig.entriesOutline);
    displayPanel.getGradientBox().setSelected(AppConfig.entriesGradient);
    displayPanel.getFullPathBox().setSelected(AppConfig.mergedFilesFullPath);
    // The size combos hold Integer items and setSelectedItem matches by equals, so a configured
    // size missing from the list leaves the previous selection in place.
    displayPanel.getEmittersFontSizeBox()
                .setSelectedItem(new Integer(AppConfig.treeFontSize));
    displayPanel.getEntriesFontSizeBox()
                .setSelectedItem(new Integer(AppConfig.tableFontSize));
    displayPanel.getLinesPerEntryBox()
                .setSelectedItem(new Integer(AppConfig.tableRowHeight));
    displayPanel.getLevelsPerGroupBox()
                .setSelectedItem(new Integer(AppConfig.nbMaxLevelsPerGroupInSlider));
    displayPanel.getLogDateFormatBox().setSelected(AppConfig.useCustomDateFormat);
    displayPanel.getDateFormatField().setText(AppConfig.customDateFormat);
    displayPanel.getBookmarkNameBox().setSelected(AppConfig.displayBookmarkNameOnTab);

    // Parsers
    parsersPanel.getSwitchLinesField().setValue(AppConfig.nbLinesToParseBeforeFail);
    parsersPanel.getReloadCheckBox().setSelected(AppConfig.reloadJavaParsers);
    
    // Managers
    managersPanel.getReloadCheckBox().setSelected(AppConfig.reloadManagers);
    
    // Network
    networkPanel.getTimeoutCombo().setSelectedItem(new Integer(AppConfig.cxTimeout));
    
    // Lists are reloaded before lockSubPanels runs, so flags raised while loading are cleared
    // afterwards.
    parsersPanel.resetParsers();
    managersPanel.reloadManagers();
    levelsPanel.refreshLevels();
    redirectsPanel.reloadRedirections();
    redirectsPanel.refreshParserLists();
    networkPanel.reloadAccounts();
    // The panel receives the result of clone(), not the AppConfig object; applyChanges stores the
    // panel's settings back.
    networkPanel.setProxySettings((ProxyConfig) AppConfig.proxySettings.clone());

    alertsPanel.setAlerts(AppConfig.alerts);
    alertsPanel.setPeriodMillis(AppConfig.alertsPeriodLength);
    // limitCombo is read directly as a field; like the other size combos it holds Integer items
    // cast back in applyChanges.
    alertsPanel.limitCombo.setSelectedItem(new Integer(AppConfig.nbMaxAlertsInPeriod));

    encodingPanel.applySettings(AppConfig.encodingSettings);
    
    lockSubPanels();
    redirectsPanel.refreshParserLists();

    // A new list per session collects the alerts removed in the panel; applyChanges hands it to
    // AlertProcessor.detachActions.
    alertsPanel.removedAlerts = new ArrayList<>();
    
    // Select the default tab if one is provided
    if (tab != null)
      tabbedPane.setSelectedComponent(tab);
    
    // invokeLater defers the pending action until after this method's setup, so it acts on loaded
    // controls and the selected tab.
    SwingUtilities.invokeLater(new PendingOptionsAction(this, action, entry));

    GuiUtils.fitWindowWithin(this, frame, true);
    
    setVisible(true);
    
  }

  /** Clears the modification flags of the sub panels. */
  final void lockSubPanels() {

    // applyChanges reads these flags to choose its refreshes and calls this method again at its
    // end, so each Apply starts from a clean state.
    levelsPanel.setModified(false);
    parsersPanel.setModified(false);
    managersPanel.resetManagersChanged(false);
    redirectsPanel.setModified(false);
    encodingPanel.snapshotSettings(false);
    encodingPanel.captureOriginalFont(false);

  }

  public final void updateUi() {

    // updateComponentTreeUI re-applies the current look and feel to every component of the dialog;
    // the encoding preview font is refreshed after it.
    SwingUtilities.updateComponentTreeUI(this);
    encodingPanel.updatePreviewFont();
    
  }

  /** Hides the dialog box without performing any persistent modification. */
  protected final void cancel() {
    
    // Hide dialog
    setVisible(false);
    
  }

  /** Saves the current settings and applies them where needed. */
  final void applyChanges() {

    // options is this dialog; every read below goes through it.
    final PreferencesDialog options = this;
    // Outline switch direction: stored false and box checked means turned on (entriesRearranged);
    // stored true and box cleared means turned off (entriesHidden); unchanged gives false for
    // both.
    final boolean entriesRearranged = 
      (!AppConfig.entriesOutline && 
       options.displayPanel.getOutlineBox().isSelected());
    
    final boolean entriesHidden =  
      (AppConfig.entriesOutline && 
       !options.displayPanel.getOutlineBox().isSelected()); 

    // Combo items are cast to Integer; an item of another type would throw ClassCastException
    // here.
    final int tableFontSize = 
      ((Integer) options.displayPanel.getEntriesFontSizeBox().getSelectedItem())
        .intValue();
    final int tableRowHeight =
      ((Integer) options.displayPanel.getLinesPerEntryBox().getSelectedItem())
        .intValue();
    final int treeFontSize = 
      ((Integer) options.displayPanel.getEmittersFontSizeBox().getSelectedItem())
        .intValue();
    final int maxLevels =
      ((Integer) options.displayPanel.getLevelsPerGroupBox().getSelectedItem())
        .intValue();
   
      
    // All change flags compare against AppConfig before it is overwritten further down; computed
    // after the writes, they would all be false.
    final boolean changedTreeFontSize = (treeFontSize != AppConfig.treeFontSize); 
    // Not final: a date-format change below also sets it, forcing the table repaint at the end.
    boolean changedMarkers = 
      (AppConfig.mergedFilesFullPath != options.displayPanel.getFullPathBox().isSelected());

    final boolean changedFontSize = (tableFontSize != AppConfig.tableFontSize); 
    final boolean changedGradient = 
      (AppConfig.entriesGradient != options.displayPanel.getGradientBox().isSelected());

    final boolean changedRowHeight = 
      (tableRowHeight != AppConfig.tableRowHeight);
   
    final boolean changedLevels = 
      (maxLevels != AppConfig.nbMaxLevelsPerGroupInSlider);

    // Repaint the table if the date format changed
    if (!options.displayPanel.getDateFormatField().getText().equals(AppConfig.customDateFormat) ||
        options.displayPanel.getLogDateFormatBox().isSelected() != AppConfig.useCustomDateFormat) {
    	
      // Either a different pattern or a toggled custom-format box repaints the table; the renderer
      // gets the new pattern text at once.
      changedMarkers = true;
      LogCellRenderer.setDateFormat(options.displayPanel.getDateFormatField().getText());
    	
    }
      
    // Save the user parsers
    options.parsersPanel.saveParsers();

    // Save the user file managers
    options.managersPanel.saveManagers();
    
    // Save level mappings to LogLevels
    options.levelsPanel.getLevelList();
    // The level map is taken from LevelTree after getLevelList and installed in LogLevels before
    // reset.
    LogLevels.setLevelMap(LevelTree.getLevelMap());
    LogLevels.reset();
    
    // Save level redirections
    AppConfig.redirections =
        new ArrayList<>(options.redirectsPanel.getRedirections());  
    
    // Save user accounts
    AppConfig.userAccounts =
      new ArrayList<>(options.networkPanel.getAccounts());
    
    // Save proxy settings
    AppConfig.proxySettings = options.networkPanel.getProxySettings();
    // Runs after AppConfig.proxySettings has been replaced with the panel's settings.
    ProxyManager.applySystemProxy();
    
    // Save alerts    
    AppConfig.alerts = options.alertsPanel.getAlerts();
    AppConfig.alertsPeriodLength = options.alertsPanel.getPeriodMillis();
    AppConfig.nbMaxAlertsInPeriod =
      ((Integer) options.alertsPanel.limitCombo.getSelectedItem()).intValue();     
    
    // Encoding settings
    AppConfig.encodingSettings = options.encodingPanel.getEncodingSettings();
    
    // UI font
    Font selectedFont = options.encodingPanel.getSelectedFont();
    // A null selection keeps the current AppConfig.uiFont.
    if (selectedFont != null)
      AppConfig.uiFont = selectedFont;
        
    // Apply user's "Remove" actions made on alerts
    AlertProcessor.detachActions(options.alertsPanel.removedAlerts);
       
    // Auto-expand packs
    AppConfig.autoExpandPacks = options.displayPanel.getExpandEmittersBox().isSelected();
    
    // Auto-refresh
    AppConfig.alwaysAutoRefresh = options.generalPanel.getAutoRefreshBox().isSelected();
    
    // Exit confirmation
    AppConfig.confirmExit =
      options.generalPanel.getConfirmExitBox().isSelected();
    
    AppConfig.confirmExitIfSeveralFiles =
      options.generalPanel.getOnlyIfMultipleBox().isSelected();
    
    // File monitoring
    AppConfig.fileMonitoring =
      options.generalPanel.getDetectChangesBox().isSelected();
    
    // Apply uncompressing changes
    AppConfig.uncompressFiles =
      options.generalPanel.getUncompressBox().isSelected();
    
    // Default open path
    AppConfig.defaultOpenDir =
      options.generalPanel.getDefaultDirField().getText().trim();

    // Display changes
    AppConfig.entriesOutline =
      options.displayPanel.getOutlineBox().isSelected();
  
    // Gradient changes
    AppConfig.entriesGradient =
      options.displayPanel.getGradientBox().isSelected();

    AppConfig.mergedFilesFullPath = 
      options.displayPanel.getFullPathBox().isSelected();
 
    AppConfig.useCustomDateFormat =
      options.displayPanel.getLogDateFormatBox().isSelected();
    
    AppConfig.displayBookmarkNameOnTab =
      options.displayPanel.getBookmarkNameBox().isSelected();
    
    AppConfig.customDateFormat = options.displayPanel.getDateFormatField().getText();
    
    // Font sizes
    AppConfig.tableFontSize = tableFontSize;
    AppConfig.tableRowHeight = tableRowHeight;
    AppConfig.treeFontSize = treeFontSize;
    AppConfig.nbMaxLevelsPerGroupInSlider = maxLevels;
    
    // Number of lines to parse
    AppConfig.nbLinesToParseBeforeFail = 
      options.parsersPanel.getSwitchLinesField().getValue();
    
    // Load custom Java-based parsers
    AppConfig.reloadJavaParsers =
      options.parsersPanel.getReloadCheckBox().isSelected();
    
    // Reload file managers
    AppConfig.reloadManagers =
      options.managersPanel.getReloadCheckBox().isSelected();
    
    // Network/timeout
    AppConfig.cxTimeout = ((Integer) options.networkPanel.getTimeoutCombo()
                           .getSelectedItem()).intValue();  
    
    // Rebuilt from the combo index; with no selection the index -1 would throw
    // ArrayIndexOutOfBoundsException.
    AppConfig.openFileAction = 
      OpenMode.values()[options.generalPanel.getDropActionCombo().getSelectedIndex()];
    
    // Apply "Save the options when I close the application" settings:
    // if the box is not checked, the options will be written immediately
    // otherwise they will only be written upon application closing.
    AppConfig.saveOptionsAtShutdown =
      (options.generalPanel.getSaveModeCombo().getSelectedIndex() == 1);
    
    // Example: save mode index 0 gives saveOptionsAtShutdown false, so the configuration is
    // written now; index 1 leaves writing to shutdown. The window bounds are stored after this
    // write.
    if (!AppConfig.saveOptionsAtShutdown)
      AppConfig.saveConfiguration();
    
    // Save window bounds
    AppConfig.optionsWindowBounds = new Rectangle(options.getBounds());
    
    // Turning the outline on shows the current tab's outline and refreshes its entry markers;
    // turning it off hides the tab side bar.
    if (entriesRearranged) {
      
      ViewModel fc = options.frame.getCurrentTab();
      fc.getOutline().setVisible(true);
      Application.refreshEntryMarkers(fc);
  
    } else if (entriesHidden)
      options.frame.getTabSideBar().setVisible(false);
    
   // update Managers if they have changed
    if (options.managersPanel.isManagersChanged()) {
      
      // Reload the file selectors
      OpenLogDialog.getInstance(true).getFileSelector().reloadManagers();
      
      // The selector from getInstance(true) always reloads; the one from getInstance(false) only
      // when isOpen(false) reports it.
      if (OpenLogDialog.isOpen(false))
        OpenLogDialog.getInstance(false).getFileSelector().reloadManagers();
      
      
    }
      
    // Reset all levels if the tree has changed
    if (options.levelsPanel.isModified())
      options.frame.getFileController().refreshAllFiles();
    
    // Apply changes made to files: refresh is done through
    // calls to methods on the MainWindow
    if (options.levelsPanel.isModified() || 
        options.parsersPanel.isModified() || 
        options.redirectsPanel.isModified()) {
      // Levels, parsers or redirections changes refresh the current view; a levels change has
      // already refreshed all files just above.
      options.frame.refreshCurrent();
    }
    
    // Apply changes related to encoding
    if (options.encodingPanel.hasSettingsChanged()) {
      
      // Same pattern as the managers reload: the getInstance(true) dialog always gets the new
      // encoding filter, the open one only if isOpen(false).
      OpenLogDialog.getInstance(true).setFilter(AppConfig.encodingSettings);

      if (OpenLogDialog.isOpen(false))
        OpenLogDialog.getInstance(false).setFilter(AppConfig.encodingSettings);
      
    }    
    
    if (options.encodingPanel.hasFontChanged()) {
      
      GuiUtils.applyFont(AppConfig.uiFont);
      // The font is applied first; FontRestartNotice is queued to run after this event, receiving
      // this dialog.
      SwingUtilities.invokeLater(new FontRestartNotice(options));
      
    }
      
    // Each remaining refresh runs only for its own change flag, computed before AppConfig was
    // updated.
    if (changedLevels)
      options.frame.reloadSidebar();

    if (changedTreeFontSize) 
      options.frame.getActiveView().refreshRenderer();
    
    if (changedFontSize) 
      options.frame.getFileController().applyFontSize();

    if (changedGradient)
      options.frame.getLogTable().resetRendererState();
    
    if (changedRowHeight)
      options.frame.getLogTable().refreshLayout();
    
    if (changedMarkers)
      options.frame.getLogTable().repaint();

    // Clearing the flags again means a second Apply with no new edits skips the panel-driven
    // refreshes.
    options.lockSubPanels();
    
  }
  
  /**
   * Accessors for some panels; the others are reached through the package-visible fields.
   */
  public final ManagerListPanel getManagersPanel() { return managersPanel; }

  public final ParserPanel getParsersPanel() { return parsersPanel; }

  public final AccountsPanel getNetworkPanel() { return networkPanel; }

  public final FileOptionsPanel getGeneralPanel() { return generalPanel; }

  public final LogLevelsPanel getLevelsPanel() { return levelsPanel; }

  
   
} // End of PreferencesDialog
