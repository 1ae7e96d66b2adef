/*
 * Builds a merged log view from several sources, either by opening files (merge, mergeFile) or by
 * cloning views that are already open (mergeViews, which startMerge reaches through a
 * MergeThread). Each source becomes a MergedLogEntry context holding its manager, parser, loader
 * state, depth and entries. The contexts are then flattened into mergedEntries, either in source
 * order by appendEntries or by absolute date in interlaceEntries, which fills the shared
 * entryDates array that EntryDateComparator reads while sorting. A null mergedEntries after
 * interlacing means the user cancelled, and each caller checks for it before going on.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogEntryList;
import com.tortaria.logmx.mgr.LogFileLoader2;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.ParsingProgress;
import com.tortaria.logmx.mgr.ParsingSource;
import com.tortaria.logmx.mgr.managers.MergedFilesManager;
import com.tortaria.logmx.mgr.managers.RemoteDirectoryManager;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.ConfirmDialog;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FileMerger
{
  /**
   * Absolute date in milliseconds of each entry, indexed by the provisional id interlaceEntries
   * gives it, so slot 0 is unused; an entry whose date can't be read keeps the default 0 and so
   * sorts before every entry dated after 1970.
   */
  long[] entryDates = null;
  /**
   * Output of the last append or interlace; interlaceEntries sets it to null when the user
   * cancels, which both merge paths test before using it.
   */
  List<LogEntry> mergedEntries = null;
  
  /**
   * Incremented by merge when it will open a new tab and by every mergeViews call, even one that
   * stops early; read through getMergeCount.
   */
  static int mergeCount = 0;
  
  //////////////////////////////////////////////////////////////////////////////
  public final void startMerge()
  {
    MergeFilesDialog dialog = new MergeFilesDialog();
    // A null selection means the dialog was dismissed, so no merge starts; otherwise the chosen
    // views are merged on a separate thread using the type the dialog reports.
    List selectedFiles = dialog.getSelectedFiles();
    if (selectedFiles == null)
    {
      return;
    }
    MergeThread thread = new MergeThread(this, "LogMX_MergeThread", selectedFiles, dialog);
    thread.start();
  }
  
  /**
   * Re-merges a stored merge path into view_: the path is decoded back into its file list, the
   * type comes from the global interlaced setting, and the current tab is never added.
   */
  public final ViewModel mergeFile(String filePath_, ViewModel view_, MergeSettings settings_)
  {
    return merge(MergedFilesManager.decodeFileList(filePath_),
                 (AppConfig.interlacedMerge ? MergeType.MERGE_TYPE_INTERLACED : MergeType.MERGE_TYPE_APPEND) ,
                 false,
                 view_,
                 settings_);
  }
  
  /**
   * Merges the given files into a view, optionally together with the current tab.
   */
  public final ViewModel merge(List<String> paths_,
                               MergeType type_,
                               boolean mergeWithCurrent_,
                               ViewModel targetOrNull_,
                               MergeSettings settings_)
  {
    // A time (tail) merge is refused here: the user gets an upgrade message and null comes back
    // before mergeCount, tabs or managers are touched.
    if (settings_.timeMerge)
    {
      try
      {
        throw new ValidationException();
      }
      catch (Exception ex)
      {
        AppUtils.showUpgradeMessage(MainWindow.getInstance(), "Feature not available in this evaluation version (Tail mode on merged files).");
        return null;
      }
    }
    // Only a merge that will open its own tab is counted; refilling an existing target view is
    // not.
    if (targetOrNull_ == null)
    {
      mergeCount += 1;
    }
    // An explicit type wins; a null type falls back to the global interlaced setting.
    boolean interlaced = type_ != null ? type_ == MergeType.MERGE_TYPE_INTERLACED : AppConfig.interlacedMerge;
    int totalEntries = 0;
    // The current tab counts as one extra source, e.g. three paths merged with the current tab
    // give 4; this sizes toMerge and the progress monitor.
    int totalFiles = paths_.size() +  (mergeWithCurrent_ ? 1 : 0);
    int crtIndex = 0;
    MainWindow mainWindow = MainWindow.getInstance();
    MergedFilesManager merger = new MergedFilesManager();
    List<MergedLogEntry> toMerge = new ArrayList<MergedLogEntry>(totalFiles);
    // The current tab becomes context 0 with depth 0, and crtIndex moves to 1 so that opened files
    // take depths 1, 2, ...; without it the first file takes depth 0.
    if (mergeWithCurrent_)
    {
      ViewModel currentTab = mainWindow.getCurrentTab();
      List<String> mergedPaths = new ArrayList<String>(totalFiles);
      if (currentTab.getType() == EntryType.TYPE_FILE_MERGE)
      {
        String oldFiles = currentTab.getPath().replaceFirst("\\Qmerge://\\E", "");
        mergedPaths.add(oldFiles.replaceAll(";", "[-fsk-]"));
      }
      else
      {
        mergedPaths.add(currentTab.getPath());
      }
      // cloneContext has already shown the error when it returns null; the merge stops here with
      // null, although mergeCount has already been incremented.
      MergedLogEntry currentContext = cloneContext(currentTab);
      if (currentContext == null)
      {
        ////error - user warned
        return null;
      }
      crtIndex += 1;
      currentContext.setDepth(0);
      toMerge.add(currentContext);
      mergedPaths.addAll(paths_);
      // Starts the entry total from the current tab so the merged list is presized for every
      // source.
      totalEntries = currentTab.getEntries().size();
      merger.setFileNames (mergedPaths, null, interlaced);
    }
    else
    {
      merger.setFileNames (paths_, null, interlaced);
    }
    // A given target view is refilled; otherwise a new merge tab is opened under the manager's
    // URL.
    ViewModel mergedView = targetOrNull_;
    if (mergedView == null)
    {
      mergedView = mainWindow.openTab(merger.getCurrentURL(), EntryType.TYPE_FILE_MERGE, settings_);
    }
    // A remote-directory manager already on the view stays and delegates to the new merge manager;
    // any other manager is replaced by it.
    LogFileManager managerOrNull = mergedView.getManager();
    if (managerOrNull != null && managerOrNull instanceof RemoteDirectoryManager)
    {
      ((RemoteDirectoryManager)managerOrNull).setDelegate(merger);
    }
    else
    {
      mergedView.setManager(merger);
    }
    mergedView.getTableModel().setSource(mergedView);
    // Applied here with the file names only, and again after setChildren once the loaded contexts
    // are known.
    merger.applyParameters(mergedView);
    // The cloned current-tab context is bound to the merged view here; file contexts receive the
    // view through their constructor in openMergeSource.
    if (mergeWithCurrent_ && toMerge.size() > 0)
    {
      toMerge.get(0).setDelegate(mergedView);
    }
    // One monitor step per source.
    ParsingProgress monitor = new ParsingProgress(totalFiles);
    mainWindow.setLoadMonitor(monitor);
    mainWindow.showProgress(merger.getCurrentURL());
    try
    {
      mainWindow.startLoading("merge", mergedView, settings_);
      for (String filePath : paths_)
      {
        // A file that fails to open returns null and is left out without using up a depth, because
        // crtIndex only advances for included sources; a user cancel arrives as a ConfigException
        // and ends the whole merge in the catch below.
        MergedLogEntry mergedEntryOrNull =
          openMergeSource(filePath,
                          crtIndex,
                          mergedView,
                          monitor,
                          settings_,
                          1);
        if (mergedEntryOrNull != null)
        {
          totalEntries += mergedEntryOrNull.getEntries().size();
          toMerge.add(mergedEntryOrNull);
          crtIndex += 1;
        }
        // Advances the monitor between sources but not after the last included one; e.g. with two
        // files and no current tab it steps once, after the first.
        if (crtIndex < totalFiles)
        {
          monitor.nextStep();
        }
      }
      merger.setChildren(toMerge);
      merger.applyParameters(mergedView);
      // Presized for all sources; interlaceEntries may replace it with null on cancel.
      mergedEntries = new LogEntryList(totalEntries);
      if (interlaced)
      {
        interlaceEntries(toMerge, totalEntries);
        // A cancel inside interlaceEntries is turned into an exception so it goes through
        // onLoadError and the view still gets onLoadFinished.
        if (mergedEntries == null)
        {
          throw new ConfigException("Operation cancelled by user");
        }
      }
      else
      {
        appendEntries(toMerge);
      }
      mergedView.setEntries(mergedEntries);
      // An optional manager in the settings is handed the finished list and then finished.
      if (settings_.fileManager != null)
      {
        settings_.fileManager.onUpdate(mergedEntries, null, mergedView);
        settings_.fileManager.finish();
      }
      mainWindow.onFileLoaded(mergedView, settings_);
      if (settings_.timeMerge)
      {
        MainWindow.getInstance().setupWatchers(mergedView);
        for (MergedLogEntry context : toMerge)
        {
          context.setReady(true);
          mainWindow.getFileController().startTailFrom
            (context, true, settings_.sizeLimit.bytes);
        }
      }
    }
    catch (final Throwable thrown)
    {
      // Any failure, including a user cancel, is reported against the merged view; onLoadFinished
      // runs in every case, and the view is returned even after an error.
      mainWindow.onLoadError(thrown, mergedView);
    }
    finally
    {
      mainWindow.onLoadFinished(mergedView);
    }
    return mergedView;
  }
  
  /**
   * Append all entries from all contexts
   */
  private void appendEntries(List<MergedLogEntry> contexts_)
  {
    MergedLogEntry crtContext = null;
    // Ids run 1..n across all contexts in list order, e.g. contexts holding 2 and 3 entries give
    // ids 1-2 and 3-5; each entry is wrapped with its context's depth.
    int crtIndex = 1;
    Iterator<MergedLogEntry> it = contexts_.iterator();
    while (it.hasNext())
    {
      crtContext = it.next();
      Iterator<LogEntry> it2 = crtContext.getEntries().iterator();
      int depth = crtContext.getDepth();
      while (it2.hasNext())
      {
        LogEntry next = it2.next();
        PositionedFilter filtered = new PositionedFilter(next, depth);
        filtered.setId(crtIndex++);
        mergedEntries.add(filtered);
      }
    }
  }
  
  /**
   * Order all entries by date and set their position.
   */
  final void interlaceEntries(List<MergedLogEntry> contexts_,
                              int totalNumber_)
  {
    MergedLogEntry crtContext = null;
    int crtIndex = 1;
    ParsingSource multicontextManager = null;
    LogFileParser parser = null;
    int warnings = 0;
    // Sized one past the entry count because ids start at 1; totalNumber_ must be at least the
    // number of entries in all contexts or the id index runs past the end.
    entryDates = new long[totalNumber_ + 1];
    Iterator<MergedLogEntry> it = contexts_.iterator();
    while (it.hasNext())
    {
      crtContext = it.next();
      // A ParsingSource manager that has parsers needs a parser looked up per entry; any other
      // context uses its single parser.
      if (crtContext.getManager() instanceof ParsingSource)
      {
        multicontextManager = (ParsingSource)crtContext.getManager();
        if (multicontextManager.getParsers() == null)
        {
          multicontextManager = null;
        }
      }
      else
      {
        multicontextManager = null;
      }
      Iterator<LogEntry> it2 = crtContext.getEntries().iterator();
      int depth = crtContext.getDepth();
      while (it2.hasNext())
      {
        LogEntry oldEntry = it2.next();
        PositionedFilter filteredEntry = new PositionedFilter(oldEntry, depth);
        // Provisional id in source order; it indexes entryDates and is replaced after the sort.
        filteredEntry.setId(crtIndex);
        mergedEntries.add(filteredEntry);
        try
        {
          if (multicontextManager == null)
          {
            ////this is a single-context manager
            parser = crtContext.getParser();
          }
          else
          {
            ////MultiContextManager - need per entry parser
            parser = multicontextManager.getParser((PositionedFilter)oldEntry).getParser();
          }
          entryDates[crtIndex] = parser.getAbsoluteEntryDate(filteredEntry).getTime();
        }
        catch (Exception ex_)
        {
          // A date lookup failure leaves this entry's date at 0. The user is asked on each failure
          // until they tick don't-ask-again, which bumps warnings and silences later failures;
          // cancelling nulls mergedEntries and returns before any sorting.
          if (warnings == 0)
          {
            String msg = "Parser [" +
                         (parser == null ? "?" : parser.getDescriptionForUser()) +
                         "]\nwas not able to get absolute date for following entry:\n\n" +
                         AppUtils.truncatedEntryText(filteredEntry, 40) +
                         "\n\nfrom file \"" + crtContext.getPath() +
                         "\".\n\nThis entry will not be interlaced with other entries." +
                         "\nDo you want to continue merging these files?";
            ConfirmDialog confirm = new ConfirmDialog(MainWindow.getInstance(),
                                                      msg,
                                                      "File merge",
                                                      true,
                                                      false,
                                                      GuiUtils.WARNING_ICON);
            int result = confirm.showAndGetResult();
            if (result != 0)
            {
              ////cancel merge
              mergedEntries = null;
              return;
            }
            else
            {
              warnings += (confirm.isDontAskAgainSelected() ? 1 : 0);
            }
          }
        }
        // Advances even when the date failed, so every entry keeps a distinct slot.
        crtIndex += 1;
      }
    }
    ////sort all entries by absolute date
    Collections.sort(mergedEntries, new EntryDateComparator(this));
    ////set new positions
    crtIndex = 1;
    // After the date sort, ids are renumbered 1..n in date order; e.g. A (id 1, 200 ms) and B (id
    // 2, 100 ms) sort as B, A and become B=1, A=2.
    Iterator<LogEntry> it3 = mergedEntries.iterator();
    while (it3.hasNext())
    {
      LogEntry next = it3.next();
      next.setId(crtIndex);
      crtIndex += 1;
    }
  }
  
  //////////////////////////////////////////////////////////////////////////////
  protected final static MergedLogEntry openMergeSource(String filePath_,
                                                        int depth_,
                                                        ViewModel mergedView_,
                                                        ParsingProgress monitorOrNull_,
                                                        MergeSettings settings_,
                                                        int order_) throws Exception
  {
    // Builds one context: the registry opens a manager for the path, a fresh loader state starts
    // at line order_, and depth_ tags the context's entries.
    EncodingSettings encSettings = settings_.filter;
    MergedLogEntry crtContext = new MergedLogEntry(filePath_, mergedView_);
    LogFileLoader2 crtContextState = new LogFileLoader2();
    crtContextState.setFirstLine(order_);
    LogFileManager manager =
    LogFileManagerRegistry.getInstance().openManager(filePath_);
    crtContext.setManager(manager);
    crtContext.setSource(crtContextState);
    crtContext.setDepth(depth_);
    try
    {
      // In time-merge mode the context is prepared for auto refresh and starts with an empty list;
      // otherwise the file is loaded now and the loader's parser serves as both parser and raw
      // parser.
      if (settings_.timeMerge)
      {
        AutoRefreshManager.prepareAutoRefresh(crtContext, settings_);
        crtContext.setEntries(new LogEntryList());
      }
      else
      {
        crtContext.setEntries(
          crtContextState.load(
                                      crtContext.getManager(),
                                      monitorOrNull_,
                                      false,
                                      encSettings,
                                      mergedView_));
        crtContext.setParser(crtContextState.getParser());
        crtContext.setRawParser(crtContextState.getParser());
      }
    }
    catch (Exception ex_)
    {
      // A ConfigException counts as a deliberate skip; other errors are described to the user. In
      // console mode the user is only warned; in the GUI, declining to continue throws
      // ConfigException, which aborts the whole merge. Continuing returns null so the caller
      // leaves this file out.
      String msg;
      if (ex_ instanceof ConfigException)
      {
        msg = "File \"" + filePath_ + "\" skipped for merge.\n";
      }
      else
      {
        msg = "Unable to open file \"" + filePath_ + "\".\n\n" +
          AppUtils.describeException(ex_) + "\n\n";
      }
      String choicePrompt =
        "(this file will not be included in the merge, but LogMX will start processing the next file)";
      if (LogMXMain.getInstance().isConsoleMode())
      {
        DialogUtils.showWarning(msg + " " + choicePrompt, null);
      }
      else
      {
        int n = DialogUtils.askWarning(msg + "Do you want to continue? " + choicePrompt,
                                       MainWindow.getInstance());
        if (n != 0)
        {
          throw new ConfigException("Operation cancelled by user");
        }
      }
      return null;
    }
    return crtContext;
  }
  
  //////////////////////////////////////////////////////////////////////////////
  ////Deep copy of a view's manager state, with a new LogEntryList
  ////containing the same entries as mergedView_.getEntries()
  private static final MergedLogEntry cloneContext(ViewModel mergedView_)
  {
    LogFileParser clonedParser = null;
    LogFileManager clonedManager = null;
    LogFileLoader2 overlappingState = null;
    try
    {////clone state - primary parser
      // The view may have no parser, in which case clonedParser stays null.
      if (mergedView_.getParser() != null)
      {
        clonedParser = AutoRefreshManager.cloneParser(mergedView_.getParser());
      }
      clonedManager = AutoRefreshManager.cloneManager(mergedView_.getManager());
      overlappingState = mergedView_.getSource().copy();
      // The copied loader state gets a manager with the same sharing as the original: none, the
      // cloned view manager when it shared the view's manager, or its own clone otherwise.
      LogFileManager mgr = AutoRefreshManager.getManager(mergedView_.getSource());
      if (mgr == null)
      {
        AutoRefreshManager.setManager(overlappingState, null);
      }
      else if (mgr == mergedView_.getManager())
      {
        AutoRefreshManager.setManager(overlappingState, clonedManager);
      }
      else
      {
        AutoRefreshManager.setManager(overlappingState, AutoRefreshManager.cloneManager(mgr));
      }
      // The cloned parser's state points at the copied loader state when the original parser used
      // the view's source, otherwise at a separate copy of that source.
      if (mergedView_.getParser() != null)
      {
        if (AutoRefreshManager.getParserState(mergedView_.getParser()) == mergedView_.getSource())
        {
          AutoRefreshManager.setParserState(clonedParser, overlappingState);
        }
        else
        {
          AutoRefreshManager.setParserState(clonedParser, mergedView_.getSource().copy());
        }
      }
      // The copied loader's parser follows the same rule: the cloned primary parser if it was
      // shared, else a separate clone.
      if (mergedView_.getSource().getParser() == null)
      {
        overlappingState.setParser((LogFileParser)null);
      }
      else
      {
        overlappingState.setParser
          (mergedView_.getSource().getParser() ==
           mergedView_.getParser() ? clonedParser :
           AutoRefreshManager.cloneParser(mergedView_.getSource().getParser()));
      }
    }
    catch(Exception ex_)
    {
      // Any cloning failure is shown to the user and yields null, which makes every caller abandon
      // the merge.
      ex_.printStackTrace();
      DialogUtils.showError("Unable to merge files, error while cloning context data:\n\n" +
                            AppUtils.describeException(ex_),
                            MainWindow.getInstance());
      return null;
    }
    MergedLogEntry crtContext = new MergedLogEntry((ViewModel)null, clonedManager, clonedParser);
    crtContext.setName(mergedView_.getPath());
    ////Associate to it the deep-cloned state and a new LogEntryList
    crtContext.setSource(overlappingState);
    crtContext.setEntries(new LogEntryList(mergedView_.getEntries()));
    // The secondary parser keeps its sharing too: it reuses the primary clone if it was the same
    // object, stays null, or is cloned on its own.
    if (mergedView_.getSecondaryParser() == mergedView_.getParser())
    {////reuse the already cloned parser
      crtContext.setRawParser(clonedParser);
    }
    else if (mergedView_.getSecondaryParser() == null)
    {
      ////keep null secondary parser
    }
    else
    {
      try
      {
        crtContext.setRawParser(AutoRefreshManager.cloneParser(mergedView_.getSecondaryParser()));
      }
      catch (Exception ex_)
      {
        ex_.printStackTrace();
        DialogUtils.showError("Unable to merge files, error while cloning context data:\n\n" +
                              AppUtils.describeException(ex_),
                              MainWindow.getInstance());
        return null;
      }
    }
    return crtContext;
  }
  
  public static int getMergeCount()
  {
    return mergeCount;
  }
  
  ////Merges the given open views into a new merge tab
  static void mergeViews(FileMerger merger, List files, MergeType type)
  {
    // Counted before the checks, so a merge refused below is counted too.
    mergeCount += 1;
    // Views managed by a ParsingSource are refused with a warning before anything is cloned.
    for (ViewModel view : (List<ViewModel>)files)
    {
      LogFileManager mgr = view.getManager();
      if (mgr != null && mgr instanceof ParsingSource)
      {
        DialogUtils.showWarning
          ("This merge cannot be performed since it contains at least one multiple-sources Manager\n(\"" +
            mgr.getName() +
            "\" for file \"" + 
            view.getPath() + 
            "\").\n\nOperation not supported at this time.",
            MainWindow.getInstance());
        return;
      }
    }
    int size = files.size();
    List entries = new ArrayList(size);
    int totalEntries = 0;
    int index = 0;
    // Each view is cloned and given depth 0, 1, 2, ... in list order; one failed clone abandons
    // the whole merge, its error already shown. totalEntries sums every view's entries to presize
    // the merged list.
    for (ViewModel view_ : (List<ViewModel>)files)
    {
      totalEntries += view_.getEntries().size();
      MergedLogEntry entry = cloneContext(view_);
      if (entry != null)
      {
        entry.setDepth(index++);
        entries.add(entry);
      }
      else
      {
        return;
      }
    }
    merger.mergedEntries = new LogEntryList(totalEntries);
    boolean interlacedMerge = type == MergeType.MERGE_TYPE_INTERLACED;
    // A null list after interlacing means the user cancelled, so no tab is opened.
    if (interlacedMerge)
    {
      merger.interlaceEntries(entries, totalEntries);
      if (merger.mergedEntries == null)
      {
        return;
      }
    }
    else
    {
      merger.appendEntries(entries);
    }
    // The merge manager is built from the contexts, a new tab is opened under its URL, and every
    // context is bound to that tab before the entries are set.
    MergedFilesManager manager = new MergedFilesManager();
    manager.setFiles(entries, interlacedMerge);
    MainWindow mainWindow = MainWindow.getInstance();
    ViewModel mergedView = mainWindow.openTab(manager.getCurrentURL(), EntryType.TYPE_FILE_MERGE, null);
    for (MergedLogEntry next : (List<MergedLogEntry>)entries)
    {
      next.setDelegate(mergedView);
    }
    mergedView.setManager(manager);
    mergedView.getTableModel().setSource(mergedView);
    mergedView.setEntries(merger.mergedEntries);
    manager.applyParameters(mergedView);
    // Entries are already in place, so loading just runs the start and loaded callbacks with
    // default settings; failures go to onLoadError and onLoadFinished always runs.
    try
    {
      MergeSettings settings = MergeSettings.createDefault();
      mainWindow.startLoading("merge", mergedView, settings);
      mainWindow.onFileLoaded(mergedView, settings);
    }
    catch (final Throwable thrown)
    {
      mainWindow.onLoadError(thrown, mergedView);
    }
    finally
    {
      mainWindow.onLoadFinished(mergedView);
    }
  }
}
