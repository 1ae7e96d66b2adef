package com.tortaria.logmx.mgr;

import java.io.IOException;
import java.util.List;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import unnamed.AutoRefreshPanel;
import unnamed.ImportException;
import unnamed.MainWindow;
import unnamed.ParserDescriptor;
import unnamed.ViewModel;

public final class LogFileLoader {
  private final ViewModel settings;
  private final LogFileManager fileManager;
  private final long limitOffset;
  private final AutoRefreshPanel progress;
  private String[] lineCache = null;
  private int cachedLineCount = 0;
  private long currentOffset = 0;
  private List<LogEntry> parsedEntries = null;
  private int formatDetectionLines = 1;
  
  /**
   * Builds a new instance of LogFileLoader.
   * @param settings  Settings of the log.
   * @param fileManager   Where to find the log.
   * @param currentOffset Starting offset.
   * @param limitOffset   End offset.
   */
  public LogFileLoader(ViewModel settings,
      LogFileManager fileManager,
      long currentOffset,
      long limitOffset,
      AutoRefreshPanel progress) {
    super();
    this.settings = settings;
    this.fileManager = fileManager;
    this.currentOffset = currentOffset;
    this.limitOffset = limitOffset;
    this.progress = progress;
  }
  
  /**
   * Finds which LogFileParser must be used to load the current log.
   * @return  A LogFileParser that parsed at least one entry if one was found, else null.
   */
  public final LogFileParser findParser() {
    List<ParserDescriptor> parserDescriptors = AppConfig.registeredParsers;
    if (parserDescriptors == null || parserDescriptors.isEmpty()) {
      DialogUtils.showError("No parser found, please add one in \"Tools\" > \"Options\".\n" +
  			"\".\nUnable to open any file.", MainWindow.getInstance());
      return null;
    }

    cachedLineCount = 0;
    int nbLinesToParse = AppConfig.nbLinesToParseBeforeFail;
    /* Initialize line cache. */
    if (lineCache == null || lineCache.length < nbLinesToParse) {
      lineCache = new String[nbLinesToParse];
    }
    
    if (currentOffset > 0 && ! fileManager.isLiveStream()) {
      try {
        fileManager.readLineAtOffset(currentOffset);
        currentOffset = fileManager.getCurrentOffset();
		  } catch (Exception ex) {
        DialogUtils.showError(
            "Unexpected Exception while reading file:\n\n"
            + AppUtils.describeException(ex), MainWindow.getInstance());
        return null;
		  }
    }
    // auto-refresh working mode
    boolean autoRefreshMode = fileManager.isLiveStream();
    LogStreamManager logSourceConnector = null;
    if (autoRefreshMode) {
      logSourceConnector = (LogStreamManager) fileManager;
      logSourceConnector.setHasReadTimeout(false);
    }
    boolean foundParser = false;
    LogFileParser parserFound = null;
    
    int parserIndex = -1;
    
    /* Format detection starts. */
    progress.setStatus(3);
    
    for (ParserDescriptor parserDescriptor : parserDescriptors) {
      if ((parserFound = LogFileLoader2.createParser(parserDescriptor, fileManager.getCurrentURL())) == null) {
        continue;
      }
      
      try {
        parserIndex++;
        /* Parse some lines to check if this parser is compatible with this file. */
        parsedEntries = parseLines(parserFound);
        if (parsedEntries.size() > 0) {
          foundParser = true;
          break;
        }
      } catch (ImportException e) {
        /* No entry found within the allowed number of lines. */
        parserFound.clearEntries();
      } catch (Exception e) {
        e.printStackTrace();
        DialogUtils.showError(
            "Error while parsing file with parser ["
            + parserDescriptor.getParser().getName() + "]:\n\n"
            + AppUtils.describeException(e), MainWindow.getInstance());
        if (cachedLineCount == lineCache.length) {
          // Lines past the cache cannot be read again by another parser
          break;
        }
      }
    }
    
    /* Format detection ended. */
    progress.setStatus(1);
    if (autoRefreshMode && parsedEntries != null && parsedEntries.size() != 0) {
      logSourceConnector.setHasReadTimeout(true);
    }

    if (foundParser) {
      /* Clear line cache. */
      clearLineCache();
      return parserFound;
    }
    
    try {
      /* Do we need to display a wrong parser warning? */
      if (settings.isVerbose()) {
        StringBuffer buff = LogFileLoader2.joinLines(lineCache);
        int urlType = LogFileLoader2.askForParser(fileManager.getCurrentURL());
        if (urlType != 0) {
          DialogUtils.showWarning("No suitable Parser found for the new lines of \"" + fileManager.getCurrentURL() + "\":\n\n" + buff, MainWindow.getInstance());
          MainWindow.getInstance().closeTab(settings);
        } else {
          MainWindow.getInstance().getFileController().createParser(buff);
        }
      }
    } finally {
      clearLineCache();
    }
    return null;
  }
  
  /**
   * Releases the lines cache.
   */
  private void clearLineCache() {
    if (lineCache == null) {
      /* Nothing to do. */
      return;
    }
    
    for (int index = 0; index < lineCache.length; index++) {
      lineCache[index] = null;
    }
    lineCache = null;
  }

  /**
   * Reads and parses lines until we know if the parser is ok.
   * @return the entries parsed with the supplied parser.
   * @throws ImportException if no entry was parsed within the allowed number of lines.
   */
  private List<LogEntry> parseLines(LogFileParser parser) throws Exception {
    int lineNumber = 0;
    String lineText = "";
    int currentCachedLineCount = -1;
    
    int nbLinesToParse = AppConfig.nbLinesToParseBeforeFail;
    List<LogEntry> currentlyParsedEntries = new LogEntryList();
    parser.setEntries(currentlyParsedEntries);
    parser.setEntryCounter(formatDetectionLines);
    parser.setLogFileManager(fileManager);
    do {
      
      if (cachedLineCount > currentCachedLineCount) {
        progress.pause();
        progress.setDetail("Detecting format... " + cachedLineCount + "/" + nbLinesToParse);
        currentCachedLineCount = cachedLineCount;
      }
      
      try {
        lineNumber++;
        /* Read the line. */
        if (lineNumber <= cachedLineCount) {
          /* Line was already read, get it from the cache. */
          lineText = lineCache[lineNumber - 1];
        } else {
          if (fileManager.isLiveStream()) {
            lineText = fileManager.readLine();
          } else {
            AutoRefreshLineInfo lineInfo = fileManager.readLineAtOffset(currentOffset);
            lineText = lineInfo.lineText;
            currentOffset = fileManager.getCurrentOffset();
          }
          /* Let's cache this line (if it can be). */
          if (lineNumber <= lineCache.length) {
            lineCache[lineNumber - 1] = lineText;
            cachedLineCount++;
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
        lineText = null;
        if (settings.isVerbose()) {
          throw new Exception(
              "Unexpected IOException while reading file: "
              + e.getMessage(), e);
        }
      }
      /* Parsed entries are written into the list. */
      parser.parseLine(lineText);
      if (currentlyParsedEntries.size() == 0 && lineNumber >= nbLinesToParse) {
        throw new ImportException();
      }
    } while (lineText != null
        && ((currentlyParsedEntries.size() == 0
          || lineNumber < cachedLineCount)                               || ! fileManager.isLiveStream() && currentOffset < limitOffset));
    parser.finalizeLastEntry(false);
    return currentlyParsedEntries;
  }
  
  public final List<LogEntry> getParsedEntries() {
    return parsedEntries;
  }
  /**
   * @param formatDetectionLines the formatDetectionLines to set
   */
  public final void setFormatDetectionLines(int formatDetectionLines) {
    this.formatDetectionLines = formatDetectionLines;
  }
}
