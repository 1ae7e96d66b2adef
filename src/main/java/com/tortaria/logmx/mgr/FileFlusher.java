/*
 * Static helpers used around file loading: emptying a file, telling user-written parser classes
 * apart from built-in ones, asking the user what to do when a parser meets an unknown log level,
 * and choosing a manager's character encoding. The loader resolves the encoding in two steps.
 * getEncodingSetting gives the configured or default name before the stream is prepared, then
 * detectEncoding reads a header whose size comes from the settings and runs charset detection on
 * it. promptUnknownLevel reports the user's choice either by returning a new level or by throwing
 * ImportException or ConfigException, which the parser loop treats as rejecting the parser or
 * aborting the load.
 */
package com.tortaria.logmx.mgr;

import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.EncodingType;
import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.business.ReadSizeLimit;
import com.tortaria.logmx.mgr.parsers.Log4jPatternLogFileParser;
import com.tortaria.logmx.mgr.parsers.RegexLogFileParser;
import com.tortaria.logmx.mgr.parsers.SimpleLogFileParser;
import com.tortaria.logmx.util.gui.MessageChoiceDialog;
import com.tortaria.logmx.util.gui.MessageType;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.Charset;

import unnamed.AppException;
import unnamed.CharsetDetector;
import unnamed.ConfigException;
import unnamed.ImportException;
import unnamed.MainWindow;

/** Helpers for file flushing, parser class checks, unknown level prompts and encoding detection */
public final class FileFlusher
{
    /**
     * Held as Class objects so isParserClass can compare names and assignability against
     * LogFileParser, the three built-in parser classes and LogEntriesInfoProvider.
     */
    private final static Class<?> logFileParserClass = LogFileParser.class;
    private final static Class<?> log4jParserClass = Log4jPatternLogFileParser.class;
    private final static Class<?> simpleParserClass = SimpleLogFileParser.class;
    private final static Class<?> regexParserClass = RegexLogFileParser.class;
    private final static Class<?> entriesInfoProviderClass = LogEntriesInfoProvider.class;

    /**
     * If this method returns true, <code>fileHandle</code> has been correctly flushed and emptied.
     * @return if file flushing was successful or not
     */
    public final static boolean flushFile(File fileHandle) {
        // Opening a FileWriter with append false truncates the file to zero length, and writing
        // zero characters and closing leaves it empty. Any failure shows an error and returns
        // false.
        try {
            // Flush file content
            FileWriter writer = new FileWriter(fileHandle, false); // append = false
            writer.write(new char[0], 0, 0);
            writer.close();
            return true;
        } catch (Exception exc) {
           com.tortaria.logmx.util.DialogUtils.showError("Unable to flush file \"" + fileHandle.getAbsolutePath() + "\".\n" +
                "Please check that no process owns this file." +
                "\n\nError: " + exc, MainWindow.getInstance());
            return false;
        }
    }

    /**
     * Examines if a specified class is a user-defined {@link LogFileParser} or not.
     *
     * @return true if specified className derives from LogFileParser and is not a built-in parser class
     * nor a {@link LogEntriesInfoProvider}, else false
     */
    public final static boolean isParserClass(String className, Window parent) {
        try {
            // Any Throwable, including a failure to load the class, makes the answer false.
            Class<?> cls =  com.tortaria.logmx.CommandLine.loadParserClass(className, null, false, parent, false);
            String clsName = cls.getName();
            // Accepted only when the class is a LogFileParser subtype that is not LogFileParser
            // itself, not one of the built-in parser classes and not a LogEntriesInfoProvider.
            if (!logFileParserClass.isAssignableFrom(cls))
                return false;
            // If it's "LogFileParser" => it's not a valid subclass
            if (clsName.equals(logFileParserClass.getName()))
                return false;
            // If it's a parser for predefined pattern,
            // simple pattern, or regular expression -> it's not a user-defined parser
            if (clsName.equals(log4jParserClass.getName()) || clsName.equals(simpleParserClass.getName()) || clsName.equals(regexParserClass.getName()))
                return false;
            // If it's an instance of LogEntriesInfoProvider => it's not a regular parser
            if (entriesInfoProviderClass.isAssignableFrom(cls) || clsName.equals(entriesInfoProviderClass.getName()))
                return false;
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Asks the user about a level name the parser does not know, then either returns the created
     * level or throws. The dialog text depends on whether LogLevels.isValidName accepts the name,
     * but the three choices are the same.
     */
    public final static LogLevel promptUnknownLevel(String levelName, LogFileParser parser, String fileName) throws AppException {
        LogLevel level = null;
        final String ADD_LEVEL = "<HTML>add this level and let this parser read file<BR>(its color and gravity are tunable in Options)</HTML>";
        final String KEEP_PARSER = "don't add this level and switch to next parser";
        final String ABORT_LOAD = "abort file load";
        // The buttons are compared by reference below, which works because the array holds these
        // same String objects.
        String[] buttons = {ADD_LEVEL, KEEP_PARSER, ABORT_LOAD};
        int option;

        // If new level is a valid name for a level
        if (LogLevels.isValidName(levelName)) {
            String msg = "Unknown log level \"" + com.tortaria.logmx.util.AppUtils.escapeHtml(levelName) + "\" found in file:<BR>"+
                fileName + "<BR>" +
                "with parser:<BR>" +
                com.tortaria.logmx.util.AppUtils.escapeHtml(parser.getDescriptionForUser()) +
                "<BR>in log entry finishing at line " + parser.getLastParsedLineNumber() + ".<BR><BR>What do you want to do?";

            String title = "File parsing";

            MessageChoiceDialog dlg = new MessageChoiceDialog(MainWindow.getInstance(), msg, title, buttons, MessageType.QUESTION, false);
            option = dlg.showAndGetSelection();
        } else {
            // Invalid level name!
            int MAX_LEN = 20;
            // Long names are shortened for the message: names under 20 characters stay whole,
            // otherwise the first 19 are kept and "[...]" is added, so a 30-character name shows
            // 19 characters and the marker.
            String levelMsg = (levelName.length() < MAX_LEN) ? levelName : levelName.substring(0, MAX_LEN - 1) + "[...]";

            String msg = "Parser [" + parser.getDescriptionForUser() + "]<BR>" +
                " found an unknown log level that doesn't seem to be a level name:<BR>" +
                "\"" + com.tortaria.logmx.util.AppUtils.escapeHtml(levelMsg) + "\"<BR>"+
                "in log entry finishing at line " + parser.getLastParsedLineNumber() + " in file:<BR>" +
                fileName + "<BR><BR>" +
                "What do you want to do?";

            String title = "File parsing";

            MessageChoiceDialog dlg = new MessageChoiceDialog(MainWindow.getInstance(), msg, title, buttons, MessageType.WARNING, false);
            option = dlg.showAndGetSelection();
        }

        // Adding the level also refreshes the main window's file controller.
        if (buttons[option] == ADD_LEVEL) {
            level = LogLevels.createLevel(levelName);

            MainWindow.getInstance().getFileController().refreshAllFiles();
        }
        else if (buttons[option] == KEEP_PARSER) {
            // ImportException is what tryParsers treats as a rejected parser, so the load goes on
            // with the next one.
            throw new ImportException("User wants to switch to next parser");
        } else if (buttons[option] == ABORT_LOAD) {
            // If this reaches tryParsers, it aborts the whole load without keeping partial data.
            throw new ConfigException("User wants to abort file load");
        }

        return level;
    }

    protected final static String getEncodingSetting(EncodingSettings encodingSettings) {
        // Only SPECIFIC_ENCODING uses the stored name; every other mode, auto-detection included,
        // starts from the platform default charset.
        if (encodingSettings.encoding == EncodingType.SPECIFIC_ENCODING)
            return encodingSettings.specificName;
        else
            return com.tortaria.logmx.util.AppUtils.getDefaultCharset().name();
    }

    /** Determines the encoding to use, detecting it from the file header if auto-detection is enabled */
    protected final static String detectEncoding(LogFileManager manager, EncodingSettings encodingSettings) {
        // Modes other than auto-detection give the same result as getEncodingSetting.
        if (encodingSettings.encoding != EncodingType.AUTO_DETECT)
            return getEncodingSetting(encodingSettings);
        else if (!manager.supportHeaderReading()) {
           com.tortaria.logmx.util.DialogUtils.showError("You are currently using encoding auto-detection, but this Manager (" + manager.getClass().getSimpleName() + ")\n" +
                "doesn't support encoding detection (supportHeaderReading=false).\n" +
                "Please use another Manager or specify the encoding to use.\n\n" +
                "Default system encoding (" + com.tortaria.logmx.util.AppUtils.getDefaultCharset() + ") will be used.", MainWindow.getInstance());
            return com.tortaria.logmx.util.AppUtils.getDefaultCharset().name();
        } else {
            // Determine the size of header to read, based on user settings
            int nbBytes = -1;
            boolean bomOnly = false;
            // The header size comes from bomMode: 4 bytes for BOM only, and 1,000,000 or
            // 10,000,000 bytes for the 1 MB and 10 MB modes. Any other mode leaves -1 for
            // readFileHeader.
            if (encodingSettings.bomMode == ReadSizeLimit.BOM_ONLY) {
                nbBytes = 4;
                bomOnly = true;
            } else if (encodingSettings.bomMode == ReadSizeLimit.FIRST_1_MB)
                nbBytes = 1000 * 1000;
            else if (encodingSettings.bomMode == ReadSizeLimit.FIRST_10_MB)
                nbBytes = 10 * 1000 * 1000;

            byte[] header = null;
            try {
                // A failure to read the header falls back to the default charset instead of
                // failing the load.
                header = manager.readFileHeader(nbBytes);
            } catch (Exception e) {
                e.printStackTrace();
               com.tortaria.logmx.util.DialogUtils.showError("Manager \"" + manager.getClass().getSimpleName() + "\"" +
                    " could not read file header to detect encoding, due to:\n\n" +
                    com.tortaria.logmx.util.AppUtils.describeException(e) +
                    "\n\nDefault system encoding (" + com.tortaria.logmx.util.AppUtils.getDefaultCharset() + ") will be used.",
                  MainWindow.getInstance());
                return com.tortaria.logmx.util.AppUtils.getDefaultCharset().name();
            }

            CharsetDetector detector = new CharsetDetector(header);
            // If only BOM was requested, don't be more precise
            Charset charset = detector.detect(bomOnly);

            // load() compares this name with the one it already set to decide whether to call
            // newEncodingDetected().
            return charset.name();
        }
    }


    /**
     * Renames a parser for display through its description override, the same setter that
     * configureParser uses.
     */
    public final static void setParserName(LogFileParser parser, String newName) {
        parser.setDescriptionOverride(newName);
    }

    /**
     * A null manager counts as not supporting header reading.
     */
    public static boolean supportsHeaderReading(LogFileManager manager) {
        if (manager == null)
            return false;
        else
            return manager.supportHeaderReading();
    }
}
