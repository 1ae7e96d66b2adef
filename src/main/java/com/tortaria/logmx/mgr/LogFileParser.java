/*
 * Base class for line parsers: a subclass turns each line into entries through createNewEntry and
 * addEntry, and the base keeps the entry list, ids and level markers. addEntry finalises the
 * previous entry when a different one arrives and applies enabled level redirections. It also
 * assigns sequential ids and resolves the level text to a LogLevel marker, prompting through
 * FileFlusher for unknown levels when that is allowed. Package code supplies the entry list,
 * manager, line reader, locale and file name through setters before parsing. cloneParser gives a
 * copy with its own list of the same entries.
 */
package com.tortaria.logmx.mgr;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.business.SavedEntry;
import com.tortaria.logmx.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * To write a new log file parser, extend this class and implement its
 * {@link #parseLine(String)} method, which must call
 * {@link #addEntry(ParsedEntry)} for each log entry.
 */
public abstract class LogFileParser implements Cloneable {

  /**
   * All currently parsed entries
   */
  private List<LogEntry> entries = null;

  /**
   * The last parsed entry
   */
  private LogEntry lastEntry = null;

  /**
   * The next log entry identifier to be added
   */
  private int entryCounter = 0;

  /**
   * The {@link LogFileManager} used to access the file
   */
  private LogFileManager logFileManager = null;

  /**
   * The {@link LogFileLoader2} used to load log lines
   */
  private LogFileLoader2 lineReader = null;

  /**
   * Tells if unknown levels are resolved through
   * {@link FileFlusher#promptUnknownLevel}
   */
  private boolean useDefaultLevels = true;

  /**
   * {@code true} once {@link #addEntry(ParsedEntry)} has been called
   */
  private boolean entryAdded = false;

  /**
   * Description returned by {@link #getDescriptionForUser()} instead of
   * {@link #getParserName()} when set
   */
  private String descriptionOverride = null;

  /**
   * The name used in the GUI
   */
  private String guiName = null;

  /**
   * Exposed to subclasses through getLocale; null until setLocale is called.
   */
  private Locale locale = null;

  /**
   * Passed to the unknown-level prompt in addEntry and exposed to subclasses; null until
   * setParsedFileName is called.
   */
  private String parsedFileName = null;

  /**
   * Empty list returned by {@link #getUserDefinedFields()}
   */
  private final static List<String> userDefinedFields = new ArrayList<String>(0);

  /**
   * Empty list returned by {@link #getUserDefinedFieldsClasses()}
   */
  private final static List<Class<?>> userDefinedFieldsClasses = new ArrayList<Class<?>>(
      0);

  /**
   * Analyzes one line of a log file.
   * 
   * @param line the line to be parsed
   * @throws Exception if the line can't be parsed
   */
  protected abstract void parseLine(String line) throws Exception;

  /**
   * @param entry the {@link ParsedEntry} for which the relative date is
   *          required
   * @return a relative log entry date
   * @throws Exception if the date can't be parsed
   * @see #getAbsoluteEntryDate(ParsedEntry)
   */
  public abstract Date getRelativeEntryDate(ParsedEntry entry) throws Exception;

  /**
   * @param entry the {@link ParsedEntry} for which the absolute date is
   *          required
   * @return an absolute log entry date
   * @throws Exception if the date can't be parsed
   * @see #getRelativeEntryDate(ParsedEntry)
   */
  public abstract Date getAbsoluteEntryDate(ParsedEntry entry) throws Exception;

  /**
   * @return the parser name
   */
  public abstract String getParserName();

  /**
   * @return the file type being supported by the parser
   */
  public abstract String getSupportedFileType();

  /**
   * @return the description override if set, otherwise
   *         {@link #getParserName()}
   */
  public String getDescriptionForUser() {
    // An override set through setDescriptionOverride is also what addEntry compares redirection
    // titles against.
    if (descriptionOverride != null) {
      return descriptionOverride;
    }
    return getParserName();
  }

  /**
   * @return the User-Defined Fields this parser is using, an empty list by
   *         default
   * @see #getUserDefinedFieldsClasses()
   */
  public List<String> getUserDefinedFields() {
    // One static empty list is shared by all parsers, so adding to it would change it for every
    // parser; subclasses with fields override this and getUserDefinedFieldsClasses together.
    return userDefinedFields;
  }

  /**
   * @return the classes of the User-Defined Fields, an empty list by default
   * @see #getUserDefinedFields()
   */
  public List<Class<?>> getUserDefinedFieldsClasses() {
    return userDefinedFieldsClasses;
  }

  /**
   * @return optional version information, <code>null</code> by default
   */
  public String getVersionInfo() {
    return null;
  }

  /**
   * @return <code>true</code> if the Emitter Field is provided by the parser
   */
  public boolean isEmitterFieldProvided() {
    // Returning false lets an entry with no emitter count as valid in finalizeLastEntry.
    return true;
  }

  /**
   * @return <code>true</code> if the Level Field is provided by the parser
   */
  public boolean isLevelFieldProvided() {
    // Returning false lets an entry with no level count as valid in finalizeLastEntry.
    return true;
  }

  /*
   * Framework methods
   */

  /**
   * @return a new {@link ParsedEntry} to be filled and added through
   *         {@link #addEntry(ParsedEntry)}
   */
  final protected ParsedEntry createNewEntry() {
    // Returns a LogEntry, which addEntry depends on when it casts its argument.
    return new LogEntry();
  }

  /**
   * Adds an entry to the log file. Adding the last added entry again updates
   * it without adding it a second time.
   * 
   * @param entry the {@link ParsedEntry} to be added
   * @throws Exception if the entry can't be added
   */
  final protected void addEntry(ParsedEntry entry) throws Exception {
    LogEntry logEntry;

    // Set before any other work, so hasAddedEntries reports true even if the rest of this call
    // throws.
    entryAdded = true;

    // A different object means a new entry. The previous one gets its default emitter and level
    // now, with removal disabled, so it is never dropped here.
    if (entry != lastEntry) {
      // Previous entry is finished
      finalizeLastEntry(false);
    }
    // Any ParsedEntry that is not a LogEntry makes this cast throw a ClassCastException.
    logEntry = (LogEntry) entry;
    if (entry != lastEntry) {
      // Passing lastEntry again updates it in place and takes no second slot; the list must have
      // been set through setEntries, or add fails on null.
      entries.add(logEntry);
    }

    // 1) Replaces the entry level if a matching level redirection is enabled

    String description = null;
    // Only the first enabled redirection whose value equals the entry's level and whose title is
    // this parser's description or "<all parsers>" applies. The description is computed at most
    // once, and only if any redirection exists. Example: an entry with level "WARN" and an enabled
    // redirection with value "WARN", a matching title and description "ERROR" gets level "ERROR".
    for (SavedEntry se : AppConfig.redirections) {
      if (description == null) {
        description = this.getDescriptionForUser();
      }
      if (se.enabled && se.value.equals(logEntry.getLevel()) && (se.title.equals(description) || se.title.equals("<all parsers>"))) {
        logEntry.setLevel(se.description);
        break;
      }
    }

    // Ids follow the order in which entries are added, and re-adding the last entry keeps its id.
    // Example: with the counter at 5, a new entry gets id 5 and the counter becomes 6.
    if (entry != lastEntry) {
      logEntry.setId(entryCounter++);
    }

    // 2) Sets the entry marker

    lastEntry = logEntry;

    // Entries without a level get no marker here; finalizeLastEntry later gives them the no-level
    // marker.
    if (logEntry.getLevel() != null) {
      String parsedLevel;
      LogLevel level;

      parsedLevel = logEntry.getLevel();
      // A known level maps to its marker directly. An unknown one is resolved by prompting through
      // FileFlusher only when useDefaultLevels is set; otherwise the marker is set to null.
      level = LogLevels.findLevel(parsedLevel);

      if ((level == null) && (useDefaultLevels)) {
        level = FileFlusher.promptUnknownLevel(parsedLevel, this,
            parsedFileName);
      }

      logEntry.setMarker(level);
    }
  }

  /**
   * Removes the last entry, if any.
   */
  final protected void removeLastEntry() {
    // The list shrinks and lastEntry is cleared if it was the removed entry; entryCounter is not
    // decremented, so the removed entry's id is not reused.
    int entriesCount = entries.size();

    if (entriesCount != 0) {
      if (entries.remove(entriesCount - 1) == lastEntry) {
        lastEntry = null;
      }
    }
  }

  /**
   * @return the {@link Locale}
   */
  final protected Locale getLocale() {
    return locale;
  }

  /**
   * @return the parsed log file name
   */
  final protected String getParsedFileName() {
    return parsedFileName;
  }

  /**
   * @return the {@link LogFileManager} used to parse the file
   */
  final protected LogFileManager getLogFileManager() {
    return logFileManager;
  }

  /**
   * @return the line number of the last log line having been read, or -1 if
   *         there is no line reader
   */
  final public int getLastParsedLineNumber() {
    // -1 means the parser is not attached to a loader.
    return (lineReader == null) ? (-1) : lineReader.getLineNumber();
  }

  /**
   * @return the GUI name
   * @see #setGUIName(String)
   */
  final public String getGUIName() {
    return guiName;
  }

  /*
   * Package protected methods
   */

  /**
   * @return all the parser's entries
   */
  final List<LogEntry> getEntries() {
    // Returns the live list, not a copy, so callers see later additions.
    return entries;
  }

  final void setEntries(List<LogEntry> entries) {
    this.entries = entries;
  }

  /**
   * Does nothing when no list has been set.
   */
  final void clearEntries() {
    if (entries != null) {
      entries.clear();
    }
  }

  /**
   * Sets the id that the next new entry receives; addEntry increments it from there.
   */
  final void setEntryCounter(int entryCounter) {
    this.entryCounter = entryCounter;
  }

  final LogFileLoader2 getLineReader() {
    return lineReader;
  }

  final void setLineReader(LogFileLoader2 lineReader) {
    this.lineReader = lineReader;
  }

  final void setLogFileManager(LogFileManager logFileManager) {
    this.logFileManager = logFileManager;
  }

  /**
   * With false, unknown levels get a null marker and no prompt is shown.
   */
  final void setUseDefaultLevels(boolean useDefaultLevels) {
    this.useDefaultLevels = useDefaultLevels;
  }

  /**
   * Sets default emitter and level on the last entry when they are missing,
   * and removes the entry if requested when a missing field is one the parser
   * provides.
   * 
   * @param removeFaultEntry tells if invalid entries should be removed
   */
  final void finalizeLastEntry(boolean removeFaultEntry) {
    // Nothing to finalise before the first entry, or after a removal has cleared lastEntry.
    if (lastEntry == null) {
      return;
    }

    boolean valid = true;
    // Missing means null or empty. The placeholder is always written, and validity depends only on
    // whether the parser claims to provide the field.
    if ((lastEntry.getEmitter() == null)
        || (lastEntry.getEmitter().length() == 0)) {
      valid = !isEmitterFieldProvided();
      lastEntry.setEmitter("<AnonymousEmitter>");
    }

    if ((lastEntry.getLevel() == null) || (lastEntry.getLevel().length() == 0)) {
      // When the level is missing, isLevelFieldProvided is combined with the outcome of the
      // emitter check.
      valid = valid && !isLevelFieldProvided();
      lastEntry.setLevel("<NO_LEVEL>");
      lastEntry.setMarker(LogLevels.getNoLevel());
    }

    // An invalid entry is dropped only when removeFaultEntry is true. It is taken to be the last
    // in the list, and lastEntry is cleared so the next addEntry doesn't finalise it again.
    if (valid) {
      // Entry has been correctly labeled
    } else if (removeFaultEntry) {
      entries.remove(entries.size() - 1);
      lastEntry = null;
    }
  }

  /**
   * @param descriptionToUse the description returned by
   *          {@link #getDescriptionForUser()}
   */
  final void setDescriptionOverride(String descriptionToUse) {
    this.descriptionOverride = descriptionToUse;
  }

  final void setGUIName(String guiName) {
    this.guiName = guiName;
  }

  final void setLocale(Locale locale) {
    this.locale = locale;
  }

  final void setParsedFileName(String parsedFileName) {
    this.parsedFileName = parsedFileName;
  }

  /**
   * Clones this parser, with its own copy of the entries list.
   * 
   * @return the cloned log file parser
   */
  final LogFileParser cloneParser() throws Exception {
    LogFileParser result;

    try {
      // Object.clone copies every field shallowly, so the clone shares lastEntry, the manager, the
      // line reader and the counter value with this parser.
      result = (LogFileParser) super.clone();
      // The new ArrayList holds the same LogEntry objects, so editing an entry shows in both
      // parsers, while adding or removing entries affects only one list. A null list makes this
      // throw, and the exception is wrapped below.
      result.entries = new ArrayList<LogEntry>(this.entries);
    } catch (Exception ex) {
      throw new Exception("Unable to clone parser: " + AppUtils.describeException(ex), ex);
    }
    return result;
  }

  /**
   * @return {@code true} if at least one call to {@link #addEntry(ParsedEntry)}
   *         has been made
   */
  final boolean hasAddedEntries() {
    return entryAdded;
  }
}
