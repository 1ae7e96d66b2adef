/*
 * Loads a log source through a LogFileManager and turns it into a list of log entries, by one of
 * three paths. load() stores the manager and settings and resolves the encoding. It then lets an
 * extraction-capable manager hand over ready entries (readAllEntries), or tries each registered
 * parser in turn (tryParsers calling readLines) until one accepts the first lines, or, if none
 * does and the user agrees, buffers the whole file as raw text. readLines pulls lines through
 * readLine, which replays the first lines from lineCache so every parser sees the file from its
 * start. The cancelled and keepPartialLoad flags, set through keepPartialLoad() or abortLoad(),
 * are checked after every line or entry, so a read can stop and either keep or discard what was
 * loaded.
 */
package com.tortaria.logmx.mgr;

import com.tortaria.logmx.mgr.parsers.Log4jPatternLogFileParser;
import com.tortaria.logmx.mgr.parsers.RegexLogFileParser;
import com.tortaria.logmx.mgr.parsers.SimpleLogFileParser;

import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import unnamed.ConfigException;
import unnamed.ImportException;
import unnamed.LicenseException;
import unnamed.LogParser;
import unnamed.MainWindow;
import unnamed.JavaClassLogParser;
import unnamed.ParserDescriptor;
import unnamed.Log4jPatternLogParser;
import unnamed.SimpleLogParser;
import unnamed.ValidationException;
import unnamed.ViewModel;
import unnamed.WrappedException;
import unnamed.RegexLogParser;

/**
 * Loads a log file, by reading it with a matching parser if there is one
 * and storing parsed entries in a List.
 */
public final class LogFileLoader2 implements Cloneable {
    private LogFileManager manager = null;
    private LogFileParser parser = null;
    private String currentUrl = null;
    /**
     * Taken from the manager in load(); when true the manager yields whole entries and the
     * registered parser list is not used.
     */
    private boolean supportsExtraction = false;
    private ViewModel entryHandler = null;
    /**
     * The list returned by load(); it is shared with the parser or provider that fills it.
     */
    private List<com.tortaria.logmx.business.LogEntry> entries = null;
    private ParsingProgress progressMonitor = null;
    /**
     * Size in bytes; forced to 1 when the length is unknown and capped at Integer.MAX_VALUE before
     * raw-text buffering.
     */
    private long fileSize = 0;
    private long fileDate = 0;
    /**
     * Checked after each line or entry; set by keepPartialLoad(), abortLoad() and by failures in
     * the parser loop.
     */
    private boolean cancelled = false;
    /** If true, reader has been cancelled by user but data loaded so far should be kept */
    private boolean keepPartialLoad = true;
    /**
     * First lines of the source, kept so that each parser attempt reads them again here rather
     * than from the already consumed stream; tryParsers sizes it to nbLinesToParseBeforeFail.
     */
    private String[] lineCache = new String[0];
    /**
     * Number of leading slots of lineCache filled during the current load.
     */
    private int cachedLineCount = 0;
    /** Current line number from beginning of log file, for use during parsing */
    private int lineNumber = 0;
    /** First line number given to parsers as entry counter. Normally 1. */
    private int firstLine = 1;
    /**
     * Filled only in raw-text mode, with each source line followed by '\n'.
     */
    private StringBuffer bufferedText = null;
    private boolean textBuffered = false;

    // See related method @see #tryParsers()
    public final List<com.tortaria.logmx.business.LogEntry> load(LogFileManager manager, ParsingProgress progressMonitor, boolean reportEmpty,
                                                                   com.tortaria.logmx.business.EncodingSettings encodingSettings, ViewModel entryHandler) throws Exception {
        // These are kept in fields because readLines, readAllEntries and readLine read them from
        // there rather than from parameters.
        this.manager = manager;
        this.entryHandler = entryHandler;
        this.progressMonitor = progressMonitor;

        this.currentUrl = this.manager.getCurrentURL();
        this.supportsExtraction = this.manager.supportLogEntriesExtraction();
        // Records the URL being opened in the shared AppConfig.lastManagersURL map, keyed by the
        // manager's class name.
        com.tortaria.logmx.AppConfig.lastManagersURL.put(this.manager.getClass().getName(), currentUrl);
        String encoding = null;

        try {
            throw new ValidationException();
        } catch (Exception e) {
            // Validate manager against the authorized managers list
            if (LogFileManagerRegistry.isUserDefined(this.manager.getClass())) {
                // A manager class registered as user-defined stops the load here with a
                // ValidationException, before anything is read.
                throw new ValidationException(
                        "User-defined managers are only available in Professional version \n" +
                                "(tried to use " + this.manager.getClass().getName() + ")");
            }

            LogEntriesInfoProvider parser = null;

            // If the Manager claims to support log entries extraction...
            if (this.supportsExtraction) {
                // ... we must be able to get a LogEntriesInfoProvider from it
                parser = this.manager.getLogEntriesInfoProvider();
                // An extraction-capable manager that yields no provider ends the load with an
                // error dialog and returns the entries field unchanged, which is null on a loader
                // that has not loaded before.
                if (parser == null) {
                  com.tortaria.logmx.util.DialogUtils.showError(
                        "Manager \"" + this.manager.getName() + "\" claims to support log entries extraction,\n" +
                        "but was not able to provide a \"LogEntriesInfoProvider\" " +
                          "via \"getLogEntriesInfoProvider()\"",
                        MainWindow.getInstance());
                    return this.entries;
                }
                this.parser = parser;
                // The entry handler is given the provider before any entry is read.
                entryHandler.setParser(parser);
            } else if (com.tortaria.logmx.AppConfig.registeredParsers == null || com.tortaria.logmx.AppConfig.registeredParsers.isEmpty()) {
                // We can only handle files if there is at least one parser registered!
                throw new Exception(
                        "No parser found, please add one in \"Tools\" > \"Options\".\n" +
                                "Unable to open any file.");
            }

            LogFileInfo fileInfo = null;


            // Read the begining of the file to detect its encoding

            // Store encoding info
            encoding = FileFlusher.getEncodingSetting(encodingSettings);
            // The manager gets the configured name, or the platform default when auto-detection is
            // on, so an encoding is already set when prepareForReading() is called.
            this.manager.setEncoding(encoding);

            // Initialize stream reader via manager
            fileInfo = this.manager.prepareForReading();

            if (fileInfo == null)
                throw new Exception("Manager \"" + this.manager.getClass().getName() + "\" returned null in \"prepareForReading()\".");
            this.fileDate = fileInfo.getFileDate();
            this.fileSize = fileInfo.getFileSize();
            // A negative size means the length is unknown. Forcing it to 1 keeps the progress
            // division in readLines defined and keeps such sources out of the empty-file branch,
            // which tests for 0.
            if (this.fileSize < 0) {
                // unknown length (stream or pipe) => 1
                this.fileSize = 1;
            }

            this.manager.saveCredentials();

            // Detection reads a header, so live streams skip it. When the detected name differs
            // from the one already set, the manager is updated and notified; for example, "UTF-8"
            // set first and "UTF-16LE" detected leads to setEncoding("UTF-16LE") and then
            // newEncodingDetected().
            if (encodingSettings.encoding == com.tortaria.logmx.business.EncodingType.AUTO_DETECT && !this.manager.isLiveStream()) {
                String autoEncoding = FileFlusher.detectEncoding(this.manager, encodingSettings);
                // Was automatically detected encoding changed?
                if (!encoding.equals(autoEncoding)) {
                    this.manager.setEncoding(autoEncoding);
                    this.manager.newEncodingDetected();
                    encoding = autoEncoding;
                }
            }
            // Build info on encoding used for file
            encodingSettings.specificName = encoding;

            // The list is created before the live-stream return, so in that case the caller
            // receives an empty, non-null list.
            this.entries = new LogEntryList();
            
    		if (this.manager.isLiveStream()) {
    			// If we are dealing with a LogStreamManager, we initialize the response timeout
    			// and we return immediately to let the listening thread read the stream...
    			((LogStreamManager) this.manager).setHasReadTimeout(true);
				// For live streams nothing is parsed here, and the returned list is still empty at
				// this point.
				return this.entries;
    		}

            // We actually parse the file and extract its log entries
            boolean parsingFailed = true;
            // The flags are reset for each load because keepPartialLoad() and abortLoad() leave
            // them set; textBuffered is cleared so that an earlier raw-text load does not carry
            // over.
            this.cancelled = false;
            this.keepPartialLoad = true;
            this.textBuffered = false;

            if (this.supportsExtraction) {
                // Let it extract the entries
                this.readAllEntries();
            } else {
                // Parse with available parsers
                parsingFailed = !this.tryParsers();
            }

            // Only an abort (cancelled with keepPartialLoad false) discards the data: the manager
            // is released and an empty ConfigException ends the load. A cancel through
            // keepPartialLoad() falls through and returns what was read.
            if (this.cancelled && !this.keepPartialLoad) {
                // load cancelled by user or by a program exception
                this.manager.releaseResources(true);
                throw new ConfigException();
            }

            // In extraction mode emptiness is judged by the entry count, because fileSize is not
            // consulted.
            if (this.supportsExtraction) {
                // Check empty entry list
                if (this.entries.size() == 0) {
                    // "reportEmpty" is true when user is loading file manually
                    reportEmptyFile(reportEmpty, this.currentUrl);
                }
            } else {
                // In parser mode a size of zero counts as empty whichever parser matched; unknown
                // sizes were raised to 1 earlier and never reach this branch.
                if (this.fileSize == 0) {
                    reportEmptyFile(reportEmpty, this.currentUrl);
                    // Parser is useless, no need to keep it
                    this.parser = null;
                } else if (parsingFailed) {
                    // No suitable parser found
                    // Let user configure a new parser, or switch to raw text display
                    int option = askForParser(this.currentUrl);

                    // YES and CANCEL both release the manager and leave by exception; NO falls
                    // through to raw-text buffering.
                    if (option != JOptionPane.NO_OPTION) {
                        // Close/stop file
                        this.manager.releaseResources(true);

                        // Now that the file has been closed,
                        // we abort parsing operation
                        switch (option) {
                            case JOptionPane.YES_OPTION:
                                // User wants to configure a new parser: throw a LicenseException (empty)
                                throw new LicenseException();
                            case JOptionPane.CANCEL_OPTION:
                                // Cancelled: throw an empty ConfigException
                                throw new ConfigException();
                        }
                    }

                    // Here user chose option "Display raw text".
                    // We prepare to buffer all text from the manager
                    // with a null parser
                    this.textBuffered = true;

                    // Now read file line by line, and fill the buffered text
                    this.fileSize = Math.min(Integer.MAX_VALUE, this.fileSize);
                    // The size was capped at Integer.MAX_VALUE just above, so the cast gives a
                    // valid int capacity; a 5,000-byte file gets a buffer of 5,000 characters to
                    // start with.
                    this.bufferedText = new StringBuffer((int) this.fileSize);
                    // With a null parser readLines appends every line to bufferedText. Lines
                    // already consumed by rejected parsers are served again from lineCache, so the
                    // text starts at the first line of the file.
                    try {
                        this.readLines(null, progressMonitor, this.fileSize, entryHandler);
                    } catch (Exception ex) {
                        this.manager.releaseResources(true);
                        throw ex;
                    }
                    this.parser = null;
                } else {
                    // File is not empty
                    // And there is a suitable parser
                    // (whether it found entries or not)

                    // Only display a warning if the parser didn't find any entry
                    if (this.entries.size() == 0) {
                        // A matching parser that produced no entries is reported only when the
                        // user loaded the file by hand.
                        if (reportEmpty) {
                           com.tortaria.logmx.util.DialogUtils.showInfo(
                                    "It seems that a suitable parser has been found,\n" +
                                            "but this parser did not find any log entry in the file.",
                                    MainWindow.getInstance());
                        }
                    }
                }
            }

            // Close/stop file
            this.manager.releaseResources(true);
        }
        // The return value of readLines is not stored in raw-text mode, so callers reach the text
        // through getBuffer() rather than through this list.
        return this.entries;
    }

    /**
     * Reads entries directly from a manager that supports log entries extraction.
     */
    private void readAllEntries() throws Exception {
        // The provider gets the shared entries list, firstLine as its starting counter and this
        // loader as line reader, so the entries it adds go straight into the list that load()
        // returns.
        final LogEntriesInfoProvider parser = this.manager.getLogEntriesInfoProvider();
        parser.setEntries(this.entries);
        parser.setEntryCounter(this.firstLine);
        parser.setLineReader(this);
        parser.setLogFileManager(this.manager);

        // Read entries one by one
        com.tortaria.logmx.business.LogEntry entry = null;
        do {
            try {
                // A null from readEntry() marks the end of the source.
                entry = (com.tortaria.logmx.business.LogEntry) this.manager.readEntry();
                if (entry == null) {
                    // No more entry
                    break;
                }
                
                // Send this entry to the parser, which will do whatever it wants with it
                parser.addEntry(entry);
            } catch (WrappedException e) {
                // Read failures arrive wrapped; they are printed and rethrown to the caller of
                // load().
                e.printStackTrace();
                this.manager.releaseResources(true);
                throw e;
            }

            // We also check if a cancellation has been demanded by user or a program exception
            if (this.cancelled) {
                // Cancellation is checked after each entry, so the entry added in the same pass is
                // kept. With keepPartialLoad set, the user is told the file is only partly loaded;
                // an abort breaks without a message, and load() then throws ConfigException.
                if (this.keepPartialLoad)
                    com.tortaria.logmx.util.DialogUtils.showWarning("Load cancelled, file partially loaded.", MainWindow.getInstance());
                break;
            }
        } while (true);

        // Let the parser finish parsing the last entry
        parser.finalizeLastEntry(false);

        // Store the parser
        this.parser = parser;
    }

    /**
     * Tries readLines() method for all parsers
     *
     * @return true if a parser matched the file (its entries are then stored in "entries")
     */
    private boolean tryParsers () throws Exception {
        // Go thru all parsers
        LogFileParser parser;
        ParserDescriptor parserDescr = null;
        boolean parsingFailed = true;

        // Resetting the count makes the cache empty for this load, so lines cached by an earlier
        // load are never replayed.
        this.cachedLineCount = 0;
        // Initialize the line cache:
        // allocate the explicitly specified max number of lines
        // or reuse it if its current size is large enough
        final int maxLinesToRead = com.tortaria.logmx.AppConfig.nbLinesToParseBeforeFail;
        // The cache holds exactly the number of lines a parser may read before it is rejected. It
        // is reallocated when reset() has nulled it or the setting has grown, and is reused
        // otherwise.
        if (this.lineCache == null || this.lineCache.length < maxLinesToRead)
            this.lineCache = new String[maxLinesToRead];

        // Parsers are tried in registration order and the first acceptable one wins. For example,
        // if the first parser throws ImportException after its first lines, the second parser
        // reads those same lines from lineCache.
        for (ParserDescriptor currentParserDesc : com.tortaria.logmx.AppConfig.registeredParsers) {
            parserDescr = currentParserDesc;
            // Disabled descriptors and parsers that cannot be instantiated come back as null and
            // are skipped.
            parser = createParser(parserDescr, this.currentUrl);
            if (parser == null)
                continue;

            try {
                // Try to parse current log file
                // If it fails to find any entry in its first lines,
                // it will throw an ImportException
                this.entries = this.readLines(parser, this.progressMonitor, this.fileSize, this.entryHandler);

                // Select first parser that retrieved some entries
                if (this.entries.size() > 0 || this.cancelled) {
                    // A parser retrieved some entries OR load was cancelled
                    parsingFailed = false;
                    // A cancelled load also ends the search, so the partial entries are kept and
                    // no further parser runs.
                    break;
                } else if (parser.hasAddedEntries()) {
                    // It did not retrieve entries,
                    // but it reports that it matched the file
                    parsingFailed = false;
                    // A parser that matched but produced no entries still ends the search, so
                    // later parsers are not tried.
                    break;
                }
            } catch (ImportException e) {
                // Import failed with this parser
                parser.clearEntries();
                // ImportException means this parser rejected the first lines; its entries are
                // cleared and the next parser gets the same lines.
                continue;
            } catch (ConfigException e) {
                // Cancelled by user: file load is stopped
                parser.clearEntries();
                // A user cancel during parsing becomes an abort of the whole load: load() sees
                // cancelled without keepPartialLoad and throws ConfigException.
                this.cancelled = true;
                this.keepPartialLoad = false;
                break;
            } catch (WrappedException e) {
                // Import failed
                parser.clearEntries();
                // An I/O failure in the manager aborts the whole load instead of moving on to
                // other parsers.
                this.cancelled = true;
                this.keepPartialLoad = false;
                com.tortaria.logmx.util.DialogUtils.showError("Unexpected I/O error " +
                    "while Manager was reading file \"" + this.currentUrl + "\":\n\n" +
                    com.tortaria.logmx.util.AppUtils.describeException(e), MainWindow.getInstance());
                break;
            } catch (Exception e) {
                // Parsing error: display error and
                // try the next parser if the lines read can be replayed
                e.printStackTrace();
                // Any other exception is reported together with the line number reached, and the
                // loop then moves on to the next parser, or aborts when lines past the cache were read.
                com.tortaria.logmx.util.DialogUtils.showError("Error while parsing line "
                    + (this.lineNumber) + " with parser ["
                    + parserDescr.getParser().describe() + "]:\n\n"
                    + com.tortaria.logmx.util.AppUtils.describeException(e), MainWindow.getInstance());
                if (this.lineNumber > this.lineCache.length) {
                    // Lines past the cache cannot be read again by another parser
                    this.cancelled = true;
                    this.keepPartialLoad = false;
                    break;
                }
            }
        }

        // parsingFailed stays true when every parser was skipped or rejected, and also after the
        // ConfigException and WrappedException breaks, where load() handles the cancellation
        // first.
        return !parsingFailed;
    }

    private String readLine(int idx) throws WrappedException {
        String line;
        if (idx <= this.cachedLineCount) {
            // Line already read => use it!
            line = this.lineCache[idx - 1];
        } else {
            // Must read parser line from stream
            try {
                line = this.manager.readLine();
            } catch (Exception e) {
                // Manager failures are wrapped so that callers can tell read errors apart from
                // parsing errors.
                throw new WrappedException(e);
            }

            // Only add first lines to cache, so that next parsers can read them again
            if (idx <= this.lineCache.length) {
                // The null returned at end of input is cached like any other line.
                this.lineCache[idx - 1] = line;
                this.cachedLineCount++;
            }
        }
        return line;
    }

    /**
     * Creates a parser instance using a ParserDescriptor.
     *
     * @param parserDescriptor
     * @param currentUrl used for final "configureParser()" step to identify origin of parsed stuff.
     * @return A LogFileParser instance, or <code>null</code> if the instantiation fails
     */
    static final LogFileParser createParser(ParserDescriptor parserDescriptor, String currentUrl) {
        // Disabled descriptors yield null, so tryParsers skips them without showing a dialog.
        if (parserDescriptor == null || !parserDescriptor.isEnabled()) {
            return null;
        }

        final LogParser parserDefinition = parserDescriptor.getParser();
        LogFileParser logFileParser = null;

        try {
            // The runtime type of the definition selects the parser: a JavaClassLogParser names an
            // external class that is loaded and instantiated, while Log4jPatternLogParser, SimpleLogParser and
            // RegexLogParser map to the three built-in parser classes.
            if (parserDefinition instanceof JavaClassLogParser) {
                // Not instance of a well-known type =>
                // instantiate as a regular, external, pluggable LogFileParser
                JavaClassLogParser namedParser = (JavaClassLogParser) parserDefinition;
                // Following method handles errors and shows error dialog boxes if needed
                final Class<?> parserClass = com.tortaria.logmx.CommandLine.loadParserClass(namedParser.getClassName(), parserDefinition.describe(), true, MainWindow.getInstance(), true);
                // Both helper calls show their own dialogs, so a null result here just ends with
                // null.
                if (parserClass == null) {
                    return null;
                }

                // Following method handles errors and shows error dialog boxes if needed
                logFileParser = com.tortaria.logmx.CommandLine.instantiateParser(parserClass, true, MainWindow.getInstance(), true);
                if (logFileParser == null) {
                    return null;
                }
            }
            else if (parserDefinition instanceof Log4jPatternLogParser) {
                // Parser using predefined pattern
                Log4jPatternLogParser search = (Log4jPatternLogParser) parserDefinition;
                logFileParser = new Log4jPatternLogFileParser(search);
            }
            else if (parserDefinition instanceof SimpleLogParser) {
                // Simple pattern parser
                SimpleLogParser text = (SimpleLogParser) parserDefinition;
                logFileParser = new SimpleLogFileParser(text);
            }
            else if (parserDefinition instanceof RegexLogParser) {
                // Regular expression parser
                RegexLogParser ws = (RegexLogParser) parserDefinition;
                logFileParser = new RegexLogFileParser(ws);
            }
        } catch (Exception e) {
           // Construction errors are shown to the user and turned into null, which lets tryParsers
           // continue with the remaining parsers.
           com.tortaria.logmx.util.DialogUtils.showError("Error while instantiating parser [" +
                parserDefinition.describe() + "]:\n\n"
                + com.tortaria.logmx.util.AppUtils.describeException(e)
                + "\n\nPlease check parser validity in 'Options' dialog box.\n" +
               "(LogMX will now try to read this file with all your other parsers)",
               MainWindow.getInstance());
            return null;
        }

        // Every instance built here gets the descriptor's description, display name and locale,
        // plus the source URL, before it is used.
        configureParser(logFileParser, parserDefinition.describe(), parserDefinition.getName(), parserDefinition.getLocale(), currentUrl);

        return logFileParser;
    }

    public final static void configureParser(LogFileParser parser, String parserDesc, String parserGUIName, Locale locale, String currentUrl) {
        parser.setDescriptionOverride(parserDesc);
        parser.setGUIName(parserGUIName);
        parser.setLocale(locale);
        parser.setParsedFileName(currentUrl);
    }

    /**
     *
     * @param parser parser to use, or <code>null</code> to buffer the file as raw text
     * @param progressMonitor
     * @param fileSize
     * @param entryHandler
     * @return entries read, if any
     * @throws ImportException if no match found (parser did not check any line as belonging to a log entry)
     * @throws ConfigException if user cancelled loading
     * @throws WrappedException if there's an error while reading file (retrieving next line)
     */
    private List<com.tortaria.logmx.business.LogEntry> readLines(LogFileParser parser, ParsingProgress progressMonitor, long fileSize, ViewModel entryHandler) throws Exception {
        // At least 1, so the percentage division below never divides by zero, even for an empty
        // source.
        long max = Math.max(fileSize, 1);
        String line = "";
        // Progress is estimated in characters: each line counts its length plus 1.5 for the line
        // ending, compared with the size in bytes. After 10 lines of 98 characters, charCount is
        // 995, and a 2,000-byte file shows 49%.
        float charCount = 0;
        // lineNumber is a field so that getLineNumber() and the error message in tryParsers can
        // report the line reached.
        this.lineNumber = 0;
        // Minimum number of lines (parsed with same parser)
        // for which no match should be found
        // in order to conclude that current parser
        // does NOT match a given file.
        final int noMatchMin = com.tortaria.logmx.AppConfig.nbLinesToParseBeforeFail;


        // A null parser means raw-text mode: lines go to bufferedText instead of to a parser.
        boolean onlyReadEncoding = parser == null;
        // Each call builds its own list, so entries from a rejected parser never reach the list of
        // the next one.
        List<com.tortaria.logmx.business.LogEntry> entries = new LogEntryList();

        if (!onlyReadEncoding) {
            // The parser writes entries straight into this list and pulls lines from this loader.
            parser.setEntries(entries);
            parser.setEntryCounter(this.firstLine);
            parser.setLineReader(this);
            parser.setLogFileManager(this.manager);
        }

        // The monitor is given the new list and parser before reading starts, and is then set to
        // 0%.
        progressMonitor.onUpdate(entries, parser, entryHandler);
        progressMonitor.setPercent(0);
        int percent = 0;

        do {

            try {
                // Read next line
                line = this.readLine(++this.lineNumber);
            } catch (WrappedException e) {
                e.printStackTrace();
                throw e;
            }

            if (onlyReadEncoding) {
                // No parser => we read the whole file as raw text
                if (line != null)
                    this.bufferedText.append(line).append("\n");
            } else {
                 if (this.lineNumber == 1 && line != null) {
                    // Remove initial BOM character
                    char[] line1Chars = line.toCharArray();
                    if (line1Chars.length > 0 && (line1Chars[0] == '\ufeff' || line1Chars[0] == '\ufffe')) {
                        final char[] newLine1Chars = new char[line1Chars.length - 1];
                        System.arraycopy(line1Chars, 1, newLine1Chars, 0, newLine1Chars.length);
                        line = new String(newLine1Chars);
                    }
                }

                // Parse this line
                parser.parseLine(line);

                if (entries.isEmpty() && this.lineNumber >= noMatchMin && !parser.hasAddedEntries()) {
                    // Could not parse first minimum number of lines: conclude parser does not match
                    throw new ImportException();
                }
            }

            // Monitor progress...
            if (line != null)
                charCount += line.length() + 1.5F;

            // Computing the percentage on *every line* is overkill
            // => compute every ten lines
            if (this.lineNumber % 10 == 0) {
                // Recomputed only on every tenth line and capped at 100, since the character
                // estimate can exceed the real size.
                percent = (int) (100 * charCount / max);
                progressMonitor.setPercent((percent > 100) ? 100 : percent);
            }

            // We also check if a cancellation has been demanded by user
            // or a program exception
            if (this.cancelled) {
                // A cancel that keeps data stops reading and returns what was parsed; an abort
                // throws ConfigException, which tryParsers turns into an abort of the whole load.
                if (this.keepPartialLoad) {
                   com.tortaria.logmx.util.DialogUtils.showWarning("Load cancelled, file partially loaded.", MainWindow.getInstance());
                    break;
                } else {
                    throw new ConfigException();
                }
            }
        } while (line != null);

        // finalizeLastEntry lets the parser emit any entry still pending, and the parser is stored
        // as the one used for this file.
        if (!onlyReadEncoding) {
            // Let the parser finish parsing the last entry
            parser.finalizeLastEntry(false);

            // Store the parser
            this.parser = parser;
        }

        // A cancelled read never reports completion to the monitor.
        if (!this.cancelled) {
            progressMonitor.complete();
        }
      
        return entries;
    }

    /**
     * Returns the JOptionPane result of a Yes/No/Cancel dialog; load() treats YES as configuring a
     * new parser, CANCEL as aborting and NO as showing the raw text.
     */
    public final static int askForParser(String fileName) {
        // No suitable parser found, let's ask user
        String message = "No suitable Parser found for logs in:\n" +
                fileName + "\n\n" +
                "If no Parser is used, most LogMX features\n" +
                "will not be available (logs opened as raw text).\n\n" +
                "Do you want to configure a new Parser now?\n";
        return JOptionPane.showConfirmDialog(MainWindow.getInstance(), message, "LogMX v6.0.0", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
    }

    private static void reportEmptyFile(boolean reportEmpty, String fileName) {
        if (reportEmpty) {
           com.tortaria.logmx.util.DialogUtils.showInfo("File is empty: " + fileName, MainWindow.getInstance());
        }
    }

    /**
     * Joins at most the first 100 elements with '\n' and skips null elements. A separator goes
     * before each non-null element except index 0, so {"a", null, "c"} gives "a\nc". A null array
     * gives null and an empty array gives an empty buffer.
     */
    public static final StringBuffer joinLines(String[] lines) {
        if (lines == null)
            return null;

        // Try to optimize a little: init StringBuffer with average size
        StringBuffer sb = new StringBuffer(400);
        // Maximum number of first lines to join
        final int nbLines = 100;

        for (int i = 0; i < nbLines; i++) {
            if (i >= lines.length)
                return sb;
            String line = lines[i];
            if (line != null) {
                if (i != 0)
                    sb.append('\n');
                sb.append(line);
            }
        }
        return sb;
    }

    /**
     * Cancels the running load but keeps what was read; the read loops notice this after the
     * current line or entry.
     */
    public final void keepPartialLoad() {
        this.keepPartialLoad = true;
        this.cancelled = true;
    }

    /**
     * Cancels the running load and discards it: readLines throws ConfigException, and load()
     * releases the manager and throws ConfigException.
     */
    public final void abortLoad() {
        this.keepPartialLoad = false;
        this.cancelled = true;
    }

    /**
     * The cache array itself is set to null, so tryParsers allocates a new one on the next load.
     */
    public final void reset() {
        this.bufferedText = null;

        if (this.lineCache != null) {
            for (int i = 0; i < this.lineCache.length; i++) {
                this.lineCache[i] = null;
            }
        }
        this.lineCache = null;
        this.entryHandler = null;
        this.entries = null;
    }

    public final String getFileSizeText() {
        return com.tortaria.logmx.util.AppUtils.formatBytes(this.fileSize, true);
    }

    /**
     * Superficial copy
     */
    public final LogFileLoader2 copy() throws Exception {
        try {
            // clone() shares every field with the original, including manager, parser and entries;
            // only lineCache gets its own array, so readLine in the copy cannot overwrite the
            // original's cached lines.
            LogFileLoader2 copy = (LogFileLoader2) clone();
            copy.lineCache = new String[this.lineCache.length];
            System.arraycopy(this.lineCache, 0, copy.lineCache, 0, this.lineCache.length);
            return copy;
        } catch (Exception exc) {
            throw new Exception("Unable to clone reader: " + com.tortaria.logmx.util.AppUtils.describeException(exc), exc);
        }
    }

    /** Size of log file to read, in bytes. */
    public final long getFileSize() {
        return fileSize;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** Last modified date of file to read. */
    public final long getFileDate() {
        return fileDate;
    }

    public final void setFileDate(long fileDate) {
        this.fileDate = fileDate;
    }

    public final LogFileParser getParser() {
        return this.parser;
    }

    public final void setParser(LogFileParser parser) {
        this.parser = parser;
    }

    /**
     * If true, there was no parser that can be used to open this file,
     * so instead it is read line by line and buffered as raw text.
     */
    public final boolean isTextBuffered() {
        return this.textBuffered;
    }

    /**
     * Only useful if we are in "raw text" mode (no parser)
     * @see #isTextBuffered()
     */
    public final java.lang.StringBuffer getBuffer() {
        return this.bufferedText;
    }

    public final void setBuffer(java.lang.StringBuffer buffer) {
        this.bufferedText = buffer;
    }

    /**
     * Only pertinent during parsing: number of the line being parsed.
     */
    public final int getLineNumber() {
        return this.lineNumber;
    }

    final LogFileManager getManager() {
        return this.manager;
    }

    final void setManager(LogFileManager manager) {
        this.manager = manager;
    }

    /**
     * First line number to use for parsing. Initially 1.
     */
    public final void setFirstLine(int firstLine) {
        // Used as the starting entry counter for both parsers and extraction providers on the next
        // load.
        this.firstLine = firstLine;
    }
    
    /**
     * Returns the field itself; after tryParsers its first cachedLineCount slots hold the first
     * lines of the file.
     */
    public final String[] getLineCache() {
        return this.lineCache;
    }
}
