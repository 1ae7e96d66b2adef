/*
 * Runs an export from the command line: each named file is opened in a tab of the main window, and
 * the calling thread waits on a shared lock until notifyAll is called on it. exportNextEntry and
 * exportEntriesExceptLast work on the entries field, which is filled from outside this class. They
 * filter entries by log level and create the export job. A failure there is stored in
 * pendingException before the waiting thread is woken. After each file, the waiting thread
 * rethrows a stored failure; otherwise it checks the loaded tab, and the process ends through
 * LogMXMain.exit with an exit code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.ExitCode;
import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.PathUtils;

public final class ConsoleExporter extends AppHolder {

  /**
   * Reused buffer for the entries whose log level is enabled; it is cleared and refilled on each
   * call to exportNextEntry.
   */
  private final List<LogEntry> filteredEntries;
  List<LogEntry> entries;
  /**
   * Set after the first non-empty batch; from then on the export options have csvAppend set.
   */
  private boolean started = false;
  private boolean exportAllEntries;
  private boolean finished;
  /**
   * Indexed by an entry marker's level; taken from the current tab when exportFiles starts and
   * used for both filtering and the level description.
   */
  private boolean[] logLevelEnabled;
  ExportSettings exportOptions;
  private ExportJob exportTask;
  ViewModel exportSettings;
  /**
   * Reset to zero for each file and increased by exportEntriesExceptLast; zero after loading means
   * no entry was read.
   */
  int entryCount;
  private Listener exportListener;
  /**
   * Failure from the exporting side, handed to the waiting thread in exportFiles and rethrown
   * there.
   */
  private ErrorCodeException pendingException;

  public ConsoleExporter(CommandLine app) {
      super(app);
      filteredEntries = new ArrayList(20);
      entries = null;
      started = false;
      exportAllEntries = false;
      finished = false;
      logLevelEnabled = null;
      exportOptions = null;
      exportTask = null;
      exportSettings = null;
      entryCount = 0;
      exportListener = null;
      pendingException = null;
  }

  public final void exportFiles(List<String> filenameList) throws ErrorCodeException {
      MainWindow window;
      MergeSettings mergeSettings;
      window = MainWindow.getInstance();
      mergeSettings = MergeSettings.createDefault();
      logLevelEnabled = window.getCurrentTab().getLevels();
      exportOptions = AppConfig.exportSettings;;
      exportOptions.format = app.exportType;
      // The all-entries switch on the command line wins; otherwise only the all and displayed
      // scopes are accepted in console mode, and any other scope falls back to all entries with a
      // notice.
      if (app.allEntries) {
          exportOptions.scope = EntryScope.ALL_ENTRIES;
      } else if (exportOptions.scope != EntryScope.ALL_ENTRIES && exportOptions.scope != EntryScope.DISPLAYED_ENTRIES) {
          DialogUtils.showInfo("Invalid Export entries-input \"" + exportOptions.scope + "\" for console mode, exporting all file entries", null);
          exportOptions.scope = EntryScope.ALL_ENTRIES;
      }
      exportAllEntries = exportOptions.scope == EntryScope.ALL_ENTRIES;
      String entryScope = exportAllEntries ? "all entries" : "entries (whose log level is " + describeLogLevels() + ")";
      exportListener = new EmptyListener(this);
      for (String filename : filenameList) {
          DialogUtils.showInfo("Exporting " + entryScope + " from \"" + (filename.matches("^\\S+://.*$") ? filename : PathUtils.canonicalPath(filename)) + "\" to \"" + PathUtils.canonicalPath(app.outputFile) + "\"... ", null);
          // Per-file state is reset before opening, since the previous file's export left
          // finished, pendingException and entryCount set.
          finished = false;
          pendingException = null;
          entryCount = 0;
          mergeSettings.fileManager = new LogParseCallback(this, 1);
          // The file is opened while holding the lock; wait then releases it until notifyAll is
          // called on the same lock, and an interrupt only ends the wait early.
          synchronized (MainWindow.sharedLock) {
              window.openFileInTab(filename, false, null, mergeSettings);
              try {
                  MainWindow.sharedLock.wait();
              }
              catch (InterruptedException ex) {
                  InterruptedException e1;
                  (e1 = ex).printStackTrace();
              }
          }
          if (pendingException != null) {
              throw pendingException;
          }
          List openTabs;
          // The file counts as loaded only if the last non-null tab reports isLoaded; otherwise
          // the process exits with the console export error code.
          if ((openTabs = window.getNonNullTabs()).isEmpty() || !((ViewModel)openTabs.get(openTabs.size() - 1)).isLoaded()) {
              LogMXMain.exit(ExitCode.EXIT_CODE_CONSOLE_EXPORT_ERROR);
          }
          try {
              // A file with no entries leaves the output untouched: its tab is closed and the loop
              // moves on to the next file.
              if (entryCount == 0) {
                  DialogUtils.showWarning("No log entry read from file. Output file not modified.", null);
                  window.closeCurrentTab();
                  continue;
              }
              ExportJob job = this.exportTask;
              throw new ValidationException();
          }
          catch (ValidationException ex0) {
              LogMXMain.exit(ExitCode.EXIT_CODE_CONSOLE_EXPORT_ERROR);
          }
      }
      DialogUtils.showInfo("Export finished with status: " + RunResult.OK + ".", null);
      LogMXMain.exit(ExitCode.EXIT_CODE_OK);
  }

  /**
   * An empty batch returns at once and leaves started unchanged, so the next non-empty batch is
   * still treated as the first.
   */
  final void exportNextEntry() {
      if (entries.isEmpty()) {
          return;
      }
      int entryIndex = 0;
      if (started) {
          // Every non-empty batch after the first sets csvAppend, so only the first batch is
          // exported without append.
          exportOptions.csvAppend = true;
      }
      if (exportAllEntries){
          List<LogEntry> exportList = entries;
      }else {
        List<LogEntry> exportList = filteredEntries;
        // For the displayed scope, the buffer is rebuilt from entries, keeping only those whose
        // marker level is true in logLevelEnabled.
        filteredEntries.clear();
        for (LogEntry entry: entries){
          int index = entry.getMarker().level;
          if (logLevelEnabled[index]){
            filteredEntries.add(entry);
          }
        }
      }

      try{
        if (!finished) {
          this.exportTask = ExportJob.create(new ViewState(new ArrayList(), app.outputFile, exportOptions, exportListener), exportSettings);
          try {
            ExportJob job = this.exportTask;
            throw new ValidationException();
          } catch (ValidationException e){
            AppUtils.showDefaultUpgradeMessage();
            LogMXMain.exit(ExitCode.EXIT_CODE_CONSOLE_EXPORT_ERROR);
          }
        }

        try {
          ExportJob job = this.exportTask;
          throw new ValidationException();
        } catch (ValidationException e){
          AppUtils.showDefaultUpgradeMessage();
          LogMXMain.exit(ExitCode.EXIT_CODE_CONSOLE_EXPORT_ERROR);
        }
      }catch (ErrorCodeException err) {
          pendingException = err;
          synchronized (MainWindow.sharedLock) {
              MainWindow.sharedLock.notifyAll();
          }
          try {
              Thread.sleep(500L);
          }
          catch (InterruptedException interruptedException) {
        }
      }
      started = true;
      return;
  }

  /**
   * Builds a readable list of the enabled levels, skipping index 0: levels 1, 3 and 4 give "1, 3
   * or 4", one level gives just its number, and none gives an empty string.
   */
  private String describeLogLevels() {
      StringBuilder description = new StringBuilder(10);
      List includedIndexes = new ArrayList(5);
      for (int level = 1; level < logLevelEnabled.length; level++) {
          if (logLevelEnabled[level]) {
              includedIndexes.add(Integer.valueOf(level));
          }
      }
      for (int i=0; i < includedIndexes.size(); i++){
        description.append(((Integer)includedIndexes.get(i)).intValue());
        if (i == includedIndexes.size() - 2){
          description.append(" or ");
        } else if (i < includedIndexes.size() - 1){
          description.append(", ");
        }
      }
      return description.toString();
  }

  // Exports every entry but the last one, then puts the last one back (nothing for a parser that read no entry)
  final void exportEntriesExceptLast() {
      if (entries.isEmpty()) {
          return;
      }
      // The removed entry stays out of the exported batch and is added back for the next one;
      // entryCount still goes up by one even when only that single entry was present.
      LogEntry lastEntry = entries.remove(entries.size() - 1);
      exportNextEntry();
      entries.add(lastEntry);
      entryCount++;
  }
}
