/*
 * Keeps the program's settings as public static fields and converts them to and from a
 * java.util.Properties file. loadConfiguration picks the file (the config.file system property,
 * else logmx.properties in the given directory), reads most keys with a fallback default, rebuilds
 * parsers, managers, levels, alerts, bookmarks, workspaces and other lists from their string
 * forms, and applies upgrades chosen by comparing lastLogMXVersion with fixed thresholds.
 * saveConfiguration clears the shared configProperties, writes the fields back as strings and
 * stores the file. loadConfiguration has to run first, because saving and the recent-list helpers
 * use the properties, uiFont and lists it creates.
 */
package com.tortaria.logmx;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.CorrelationSettings;
import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.EncodingType;
import com.tortaria.logmx.business.ExternalApp;
import com.tortaria.logmx.business.FileInfosSettings;
import com.tortaria.logmx.business.FilterSettings;
import com.tortaria.logmx.business.IdeEntry;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LevelGroup;
import com.tortaria.logmx.business.SavedEntry;
import com.tortaria.logmx.business.SmtpSettings;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.UrlPatterns;
import com.tortaria.logmx.mgr.managers.FTPDirectoryManager;
import com.tortaria.logmx.mgr.managers.FTPFileManager;
import com.tortaria.logmx.mgr.managers.FTPSDirectoryManager;
import com.tortaria.logmx.mgr.managers.FTPSFileManager;
import com.tortaria.logmx.mgr.managers.HTTPFileManager;
import com.tortaria.logmx.mgr.managers.HTTPSFileManager;
import com.tortaria.logmx.mgr.managers.LocalDirectoryManager;
import com.tortaria.logmx.mgr.managers.SCPFileManager;
import com.tortaria.logmx.mgr.managers.SFTPDirectoryManager;
import com.tortaria.logmx.mgr.managers.SFTPFileManager;
import com.tortaria.logmx.mgr.managers.SMBDirectoryManager;
import com.tortaria.logmx.mgr.managers.SMBFileManager;
import com.tortaria.logmx.mgr.managers.SocketManager;
import com.tortaria.logmx.mgr.parsers.EclipseLogsParser;
import com.tortaria.logmx.mgr.parsers.JavaLoggingSimpleLogFileParser;
import com.tortaria.logmx.mgr.parsers.JavaLoggingXMLLogFileParser;
import com.tortaria.logmx.mgr.parsers.LF5LogFileParser;
import com.tortaria.logmx.mgr.parsers.Log4j2JSONLogFileParser;
import com.tortaria.logmx.mgr.parsers.Log4jHTMLLogFileParser;
import com.tortaria.logmx.mgr.parsers.Log4jXMLLogFileParser;
import com.tortaria.logmx.mgr.parsers.LogMXExportLogFileParser;
import com.tortaria.logmx.mgr.parsers.SyslogLogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Bookmark;
import unnamed.ColumnKey;
import unnamed.FilterSource;
import unnamed.JavaClassLogParser;
import unnamed.ProxyConfig;
import unnamed.ProxyManager;
import unnamed.SshTarget;
import unnamed.ExportSettings;
import unnamed.AlertsWindow;
import unnamed.LogCellRenderer;
import unnamed.FindDialog;
import unnamed.ResourceKeys;
import unnamed.MainWindow;
import unnamed.FilterSet;
import unnamed.MXTheme;
import unnamed.SizeLimit;
import unnamed.EntriesTableColumn;
import unnamed.PreferencesDialog;
import unnamed.ParserDescriptor;
import unnamed.StatsSettings;
import unnamed.BookmarksDialog;
import unnamed.Workspace;

/**
 * Never instantiated: every member is static, so these fields are process-wide state that the rest
 * of the program reads and writes directly and that loadConfiguration fills.
 */
public abstract class AppConfig {

	/**
	 * Null until loadConfiguration sets it; saveConfiguration writes to this path, and the error
	 * dialogs here, including the one in parseUserAccounts, quote it.
	 */
	private static String configFilePath = null; // Path of configuration file

	// System property indicating the file used to save config properties
	private static String CONFIG_FILE_PROPERTY = "config.file";

	/**
	 * Filled once by the static block below; merged into configProperties only when the config
	 * file has no level.1 key, which supplies both the level groups and their level.color entries.
	 */
	private static Properties defaultLevelProperties = new Properties(); // Default level definitions and colors
	/**
	 * Replaced by a new, empty Properties on every loadConfiguration call, so a missing or
	 * unreadable file leaves every lookup to its default; saveConfiguration clears and refills
	 * this same object, and getConfigProperties hands it out directly.
	 */
	private static Properties configProperties = null;                   // Properties currently loaded from config. file

	/** Main window bounds */
	public static Rectangle mainWindowBounds = null;

	/** Options window bounds */
	public static Rectangle optionsWindowBounds = null;
	
	/** Bookmarks window bounds */
	public static Rectangle bookmarksWindowBounds = null;
	
	/** Find window bounds */
	public static Rectangle findWindowBounds = null;

	/**
	 * Loaded from the windowState key with default 0 and written back unchanged as an integer.
	 */
	public static int windowState = 0;

	/**
	 * When the keys are missing these become 185 and 500 from the load defaults, not the zero
	 * initializers.
	 */
	public static int leftSplitPos = 0;
	public static int rightSplitPos = 0;

	/**
	 * Load defaults are 11 for the tree and 10 for the table.
	 */
	public static int treeFontSize = 0;
	public static int tableFontSize = 0;

	/**
	 * Load default is 2; the initializer 0 holds only before loadConfiguration has run.
	 */
	public static int tableRowHeight = 0;

	/**
	 * When the file has no lastLogMXVersion key this becomes 1000000, which is at or below every
	 * upgrade threshold tested in this class, so such a file gets every legacy conversion;
	 * saveConfiguration stores ConfigValues.versionToInt("v6.0.0") in its place.
	 */
	public static int lastLogMXVersion = 0;

	/**
	 * Each of these pack flags loads with a default of true when its key is missing.
	 */
	public static boolean autoExpandPacks = true;
	public static boolean foldEmptyPacks = true;
	public static boolean sortPacks = true;

	/**
	 * Both confirmation flags load with a default of true.
	 */
	public static boolean confirmExit = true;
	public static boolean confirmExitIfSeveralFiles = true;

	public static boolean fileMonitoring = true;

	public static boolean entriesOutline = true;
	public static boolean entriesGradient = true;

	public static boolean showMemStatusPanel = true;
	public static boolean attachMemStatusPanel = true;

	/**
	 * autoRefreshFocusOnBottom can also be overridden for old files by the inverted
	 * autoRefreshScrollLock key, handled near the end of loadConfiguration.
	 */
	public static boolean autoRefreshLimit = true;
	public static boolean autoRefreshFocusOnBottom = true;

	/**
	 * firstFileLoad, checkForNewVersion and checkFontOKForLocale all load with a default of true.
	 */
	public static boolean firstFileLoad = true;
	public static boolean checkForNewVersion = true;
	public static boolean checkFontOKForLocale = true;

	/**
	 * Loads with a default of true.
	 */
	public static boolean mergedFilesFullPath = true;

	public static boolean alwaysAutoRefresh = false;

	/**
	 * Load defaults match the initializers: true for reloadJavaParsers, false for reloadManagers.
	 */
	public static boolean reloadJavaParsers = true;
	public static boolean reloadManagers = false;

	public static boolean closeFilesAtWorkspaceOpening = true;

	public static boolean showAccelerators = true;

	public static boolean displayBookmarkNameOnTab = false;

	public static boolean ignoreEmitters = false;

	/**
	 * Read with a default of false, like ignoreEmitters and displayBookmarkNameOnTab above.
	 */
	public static boolean syslogParserHandlePIDAsEmitter = false;

	/**
	 * 128*1024 is 131072; the load default is built from the same expression, so both paths agree.
	 */
	public static int socketManagerBufSize = 128*1024;
	/**
	 * Load default 100, same as the initializer.
	 */
	public static int socketManagerQueueSize = 100;

	/** True if program is always on top of all other windows. Default: false. */
	public static boolean alwaysOnTop = false;

	/** True if the "Welcome" wizard must be displayed at startup. Default: true. */
	public static boolean displayWizardAtStartup = true;

	/** True if word wrap must be used in "Entry details" sub-window. Default: true. */
	public static boolean entryDetailsWordWrap = true;

	/** Text to display in timeline sub-window */
	public static boolean showTimelineText = true;

	/** Marked entries to highlight in timeline sub-window. */
	public static boolean showTimelineMarkedEntries = true;

	/** Found entries to highlight in timeline sub-window. */
	public static boolean showTimelineFoundEntries = true;

	/** Date of the last check for a new version. */
	public static Date firstRunTimeDate = null;

	/**
	 * Loads with default 1 and is saved and restored as a plain integer.
	 */
	public static int currLevel = 1;
	/**
	 * The load default here is 2, so after loadConfiguration a missing key gives 2 rather than
	 * this initializer of 1.
	 */
	public static int nbMaxLevelsPerGroupInSlider = 1;
	/**
	 * Likewise the load default is 100, not 1.
	 */
	public static int nbLinesToParseBeforeFail = 1;
	/**
	 * Load default 5, same as the initializer; no unit is applied to it in this class.
	 */
	public static int cxTimeout = 5;

	/**
	 * A missing key loads as 100000, so the 200000 initializer holds only until loadConfiguration
	 * has run.
	 */
	public static int autoRefreshEntriesLimit = 200000;
	/**
	 * Load default 100.
	 */
	public static int autoRefreshNbLinesPerPass = 100;

	/**
	 * All three change-detection delays load with defaults equal to their initializers: 800, 2000
	 * and 200.
	 */
	public static int localFileChangeDetectionDelay = 800;
	public static int remoteFileChangeDetectionDelay = 2000;
	public static int socketFileChangeDetectionDelay = 200;

	/** Default: {@link SizeLimit#SMALL}. */
	public static SizeLimit tailSize = SizeLimit.SMALL;

	/**
	 * Null until load; when the loaded list is null or empty, loadConfiguration fills it with the
	 * default button keys, so after a completed load it is not empty.
	 */
	public static List<String> toolbarButtons = null;
	/**
	 * bookmarks and workspaces are rebuilt by loadConfiguration from their string forms and must
	 * exist before migrateLegacyUrls runs, since it iterates both.
	 */
	public static List<Bookmark> bookmarks = null;
	public static List<Workspace> workspaces = null;

	/**
	 * Private, exposed by getRecentFiles and getRecentSearches, which return these same list
	 * objects; addRecentFile and addRecentSearch change them in place.
	 */
	private static List<String> recentFiles = null;
	private static List<String> recentSearches = null;
	/**
	 * Starts empty so getRecentFilters returns a list even before loading; loadConfiguration
	 * replaces it with the filters parsed from the recentFilters key.
	 */
	private static List<FilterSet> recentFilters = new ArrayList<FilterSet>();
	/**
	 * Rebuilt on load either from the defaultParserClasses table or from the registeredParsers key
	 * plus any parsers added by addDefaultParsers.
	 */
	public static List<ParserDescriptor> registeredParsers = null;
	/**
	 * Fully qualified manager class names; addDefaultManagers appends new names and removes one
	 * sample manager for old files.
	 */
	public static List<String> managers = null;
	/**
	 * Level redirections parsed from the redirections key; entries without exactly four
	 * /:/-separated fields are reported and dropped.
	 */
	public static List<SavedEntry> redirections = null;
	/**
	 * Built by parseUserAccounts and saved through joinSemicolon.
	 */
	public static List<SshTarget> userAccounts = null;
	/**
	 * Loaded alerts; on a first run with no alert stored, two default alerts are added.
	 */
	public static List<Alert> alerts = null;
	/**
	 * Not left empty by a completed load: EntriesTableColumn.defaultColumns() is used when no
	 * valid column was read.
	 */
	public static List<EntriesTableColumn> entriesTableColumns = null;

	/**
	 * loadConfiguration appends parsed states to this list instead of assigning a new one.
	 */
	public static List<FilterSettings> filteringStates = new ArrayList<FilterSettings>();

	/**
	 * Same as filteringStates: loading appends to this existing list.
	 */
	public static List<ExternalApp> extApps = new ArrayList<ExternalApp>();

	/** Last URL used for each manager, keyed by manager class name. */
	public static Map<String, String> lastManagersURL = new HashMap<String, String>();
	
	/** Determines how files must be opened. Default: {@link OpenMode#ASK} */
	public static OpenMode openFileAction = OpenMode.ASK;

	/** Stores locations of binary files on remote SFTP servers */
	public static Map<String, String> sftpServerBinFileLocations = new HashMap<String, String>();

	// Find options
	public static boolean findFieldID = true;
	/**
	 * The find flags start as true but their load defaults differ: ID, Date, Thread, Level, case
	 * sensitivity, regexp and search-in-all-files default to false when the key is missing, while
	 * Class, Text, wrap and use-selection default to true.
	 */
	public static boolean findFieldDate = true;
	public static boolean findFieldThread = true;
	public static boolean findFieldClass = true;
	public static boolean findFieldLevel = true;
	public static boolean findFieldText = true;
	public static boolean findOptionCaseSensitive = true;
	public static boolean findOptionWrap = true;
	public static boolean findOptionUseSelection = true;
	public static boolean findOptionRegexp = true;
	
	/**
	 * Plain integer mode, default 0, read and written without any range check.
	 */
	public static int findOptionResultDisplayMode = 0;

	public static boolean findOptionSearchInAllFiles = false;

	/**
	 * Load default true.
	 */
	public static boolean interlacedMerge = true;

	/** If true, {@link #customDateFormat} is used to display dates. */
	public static boolean useCustomDateFormat = false;

	/** Whether or not to save options at shutdown, even if options dialog has not been opened. */
	public static boolean saveOptionsAtShutdown = false;

	/** If true, compressed files are automatically uncompressed. */
	public static boolean uncompressFiles = false;

	/** Custom date format (used if {@link #useCustomDateFormat} == true) */
	public static String customDateFormat = "d MMM yy HH:mm:ss.SSS";
	
	/**
	 * Null until load, which assigns either the parsed proxySettings value or
	 * ProxyManager.defaultConfig() before applySystemProxy is called.
	 */
	public static ProxyConfig proxySettings = null;

	/** Directory to take when opening a file. */
	public static String defaultOpenDir = "";

	// Find dialog options
	public static String lastSearchInEntryMsg = "";

	/** Alerts configuration. */
	public static int nbMaxAlertsInPeriod = 1;
	/**
	 * alertsPeriodLength loads with default 10000 and nbMaxAlertsInPeriod with default 1.
	 */
	public static int alertsPeriodLength = 10000;

	/**
	 * Set from the eight-field smtpSettings string; replaced by a fresh SmtpSettings when the key
	 * is missing or invalid.
	 */
	public static SmtpSettings smtpSettings = null;

	/** Correlation settings. */
	public static CorrelationSettings correlationSettings = null;

	/** Encoding settings. */
	public static EncodingSettings encodingSettings = null;

	/** Export settings. */
	public static ExportSettings exportSettings = null;

	/** Stats settings. */
	public static StatsSettings statsSettings = null;

	/** File infos settings. */
	public static FileInfosSettings fileInfosSettings = null;

	/** Last directory used for custom exports. */
	public static String lastCustomExportDir = "";

	/**
	 * Load default false.
	 */
	public static boolean mailDebug = false;

	/**
	 * Besides its value, whether this key exists in the file decides if the Mac shortcut notice is
	 * shown during loading.
	 */
	public static boolean useNativeKeyboardShortcutKey = true;

	/** Location of alerts window, null by default */
	public static Rectangle alertsWindowBounds = null;

	/**
	 * Must be non-null before saveConfiguration, which calls getFontName and getSize on it;
	 * loading sets it from the uiFont key or MXTheme.defaultFont.
	 */
	public static Font uiFont = null;

	/**
	 * The reference is final, but loadConfiguration fills the content; when the key yields no
	 * fields, MESSAGE and EMITTER are added.
	 */
	public static final List<ColumnKey> entryDetailsFields = new ArrayList<ColumnKey>();

	/**
	 * Replaced on each load; filled with defaultIdePlugins when no valid entry was read.
	 */
	public static List<EditorLink> idePlugins = null;

	/** YYYYMMDD */
	public final static Long buildDate = 20110309L;

	/**
	 * Formats and parses the lastVersionCheck key as year/month/day; SimpleDateFormat keeps
	 * mutable state, and this shared instance is used only by loadConfiguration and
	 * saveConfiguration.
	 */
	private final static SimpleDateFormat versionDateFormat = new SimpleDateFormat("yyyy/MM/dd");

	private static final Pattern remoteUrlPattern =
			Pattern.compile("(sftp|scp)://(.*?)@(.*?):(?:(\\d+):)?(.*)");

	// Default log file parsers (display name, class name)
	private static final String[][] defaultParserClasses = {
			{"Log Factor 5 format parser", LF5LogFileParser.class.getName()},
			{"Log4j JSON format parser", Log4j2JSONLogFileParser.class.getName()},
			{"Log4j HTML format parser", Log4jHTMLLogFileParser.class.getName()},
			{"Log4j XML format parser", Log4jXMLLogFileParser.class.getName()},
			{"Java Logging XML format parser", JavaLoggingXMLLogFileParser.class.getName()},
			{"Java Logging Text format parser", JavaLoggingSimpleLogFileParser.class.getName()},
			{"UNIX/Linux system logs (syslog) format parser", SyslogLogFileParser.class.getName()},
			{"Eclipse RCP logs parser", EclipseLogsParser.class.getName()},
			{"LogMX exported files parser", LogMXExportLogFileParser.class.getName()},
			{"LogMX sample parser", "sample.parser.SampleParser"},
	};

	// Default log file managers
	public final static String [] defaultManagerClasses = LogFileManagerRegistry.builtinManagerNames.clone();

	/**
	 * Three enabled links with ports 7788, 7789 and 7790; Arrays.asList gives a fixed-size list,
	 * so it is copied into idePlugins with addAll rather than used as the live list.
	 */
	public final static List<EditorLink> defaultIdePlugins = Arrays.asList(
			new EditorLink(true, IdeEntry.ECLIPSE, "127.0.0.1", 7788),
			new EditorLink(true, IdeEntry.INTELLIJ, "127.0.0.1", 7789),
			new EditorLink(true, IdeEntry.NETBEANS, "127.0.0.1", 7790)
			);

	//
	// Default level definitions and level colors, used when the config file defines no level.
	//
	static {
		// Each level.N value is a comma-separated group of labels that the load loop registers
		// under index N; level.1 to level.6 make the loop run six times and stop at the missing
		// level.7. For example level.5 puts WARN and WARNING in group 5.
		defaultLevelProperties.put("level.6", "ERROR,SEVERE,STACK,FATAL");
		defaultLevelProperties.put("level.5", "WARN,WARNING");
		defaultLevelProperties.put("level.4", "INFO");
		defaultLevelProperties.put("level.3", "CONFIG");
		defaultLevelProperties.put("level.2", "DEBUG,FINE,FINER");
		defaultLevelProperties.put("level.1", "TRACE,FINEST");

		// Format for the color of the levels is "[r,g,b]"
		defaultLevelProperties.put("level.color.ERROR", "[255,0,0]");
		defaultLevelProperties.put("level.color.SEVERE", "[255,0,0]");
		// Labels in one group can have different colors: STACK sits in group 6 with [179,46,46]
		// while ERROR, SEVERE and FATAL there have [255,0,0].
		defaultLevelProperties.put("level.color.STACK", "[179,46,46]");
		defaultLevelProperties.put("level.color.FATAL", "[255,0,0]");
		defaultLevelProperties.put("level.color.WARN", "[255,153,0]");
		defaultLevelProperties.put("level.color.WARNING", "[255,153,0]");
		defaultLevelProperties.put("level.color.INFO", "[129,201,165]");
		defaultLevelProperties.put("level.color.CONFIG", "[192,240,192]");
		defaultLevelProperties.put("level.color.DEBUG", "[233,251,233]");
		defaultLevelProperties.put("level.color.FINE", "[233,251,233]");
		defaultLevelProperties.put("level.color.FINER", "[233,251,233]");
		defaultLevelProperties.put("level.color.TRACE", "[246,254,246]");
		defaultLevelProperties.put("level.color.FINEST", "[246,254,246]");
	}

	//
	// Loads specified property file.
	//
	private static final void loadProperties(String filePath, Properties props)
			throws Exception {
		// Opens the file with FileInputStream, so a missing or unreadable path throws and each
		// caller decides whether that stops anything.
		FileInputStream parsersIn = new FileInputStream(filePath);
		// The finally block closes the stream even if Properties.load fails; keys already present
		// in props are overwritten by the file's entries.
		try { props.load(parsersIn); }
		finally { parsersIn.close(); }
	}

	//
	// Loads configuration of the application.
	// configLocation is the path to the directory where config files are stored.
	//
	public static void loadConfiguration(String configLocation) {
		// configLocation is joined to the file name with no separator, so it must end with one,
		// e.g. conf/ gives conf/parsers.properties. The file is merged into the JVM system
		// properties; a failure is only printed and loading continues.
		try { loadProperties(configLocation+"parsers.properties", System.getProperties()); }
		catch (Exception ex) { ex.printStackTrace(); }

		// Same for managers.properties, also merged into the system properties.
		try { loadProperties(configLocation+"managers.properties", System.getProperties()); }
		catch (Exception ex) { ex.printStackTrace(); }

		// Read after the two files above were merged into the system properties, so a config.file
		// entry in either of them also redirects the settings file.
		String configFilePathProp = System.getProperty(CONFIG_FILE_PROPERTY);
		configFilePath =
				configFilePathProp == null ? configLocation+"logmx.properties" : configFilePathProp;

		// A fresh object each call, so keys from an earlier load do not carry over into this one.
		configProperties = new Properties();
		
		try {
			loadProperties(configFilePath, configProperties);
			// buildID lives only in memory: saveConfiguration clears configProperties before
			// writing and does not set this key, so it is not stored back.
			configProperties.put("buildID", "20170207@203653");
		}
		catch (Exception e) {
			// On failure configProperties stays empty, so every lookup below falls back to its
			// default and the level defaults get merged in.
			DialogUtils.showWarning(
				"Unable to read configuration file \""
				+ configFilePath + "\":\n" + e.getMessage()
				+ "\n\n => Using default configuration.", MainWindow.getInstance());
		}

		// Any exception inside this block, such as a NumberFormatException from parseInt or an
		// IllegalArgumentException from an enum valueOf, jumps to the catch at the end and skips
		// every remaining step of loading.
		try {
			// Start empty so the later loops have something to iterate; the reads below replace
			// them.
			List<String> bookmarkStrings = new ArrayList<String>();
			List<String> workspaceStrings = new ArrayList<String>();
			List<String> filterStrings = new ArrayList<String>();
			List<String> parserStrings = new ArrayList<String>();
			List<String> redirectionStrings = new ArrayList<String>();
			List<String> alertStrings = new ArrayList<String>();
			List<String> filteringStateStrings = new ArrayList<String>();
			List<String> extAppStrings = new ArrayList<String>();
			List<String> columnStrings = new ArrayList<String>();
			List<String> idePluginStrings = new ArrayList<String>();
			//////////////////////////////////////////////////////////////////////////////////////
			// Read various elements: BEGIN
			//////////////////////////////////////////////////////////////////////////////////////
			mainWindowBounds = ConfigValues.parseRectangle(configProperties.getProperty("windowBounds"));
			// Integer.parseInt accepts only a plain decimal string; text like abc or an empty
			// value throws and ends loading.
			windowState = Integer.parseInt(configProperties.getProperty("windowState", "0"));
			leftSplitPos = Integer.parseInt(configProperties.getProperty("leftSplitPos", "185"));
			rightSplitPos = Integer.parseInt(configProperties.getProperty("rightSplitPos", "500"));

			treeFontSize = Integer.parseInt(configProperties.getProperty("treeFontSize", "11"));
			tableFontSize = Integer.parseInt(configProperties.getProperty("tableFontSize", "10"));

			tableRowHeight = Integer.parseInt(configProperties.getProperty("tableRowHeight", "2"));

			optionsWindowBounds = ConfigValues.parseRectangle(configProperties.getProperty("optionsWinBounds"));
			bookmarksWindowBounds = ConfigValues.parseRectangle(configProperties.getProperty("bookmarksWinBounds"));
			findWindowBounds = ConfigValues.parseRectangle(configProperties.getProperty("findWinBounds"));

			nbLinesToParseBeforeFail = Integer.parseInt(configProperties.getProperty("nbLinesToParseBeforeFail", "100"));
			cxTimeout = Integer.parseInt(configProperties.getProperty("cxTimeout", "5"));

			// Boolean.valueOf is true only for the text true in any letter case, so a value like
			// yes or 1 reads as false.
			sortPacks = Boolean.valueOf(configProperties.getProperty("sortPacks", "true")).booleanValue();
			foldEmptyPacks = Boolean.valueOf(configProperties.getProperty("foldEmptyPacks", "true")).booleanValue();
			autoExpandPacks = Boolean.valueOf(configProperties.getProperty("autoExpandPacks", "true")).booleanValue();
			confirmExit = Boolean.valueOf(configProperties.getProperty("confirmExit", "true")).booleanValue();
			confirmExitIfSeveralFiles = Boolean.valueOf(configProperties.getProperty("confirmExitIfSeveralFiles", "true")).booleanValue();

			fileMonitoring = Boolean.valueOf(configProperties.getProperty("fileMonitoring", "true")).booleanValue();
			entriesOutline = Boolean.valueOf(configProperties.getProperty("entriesOutline", "true")).booleanValue();
			entriesGradient = Boolean.valueOf(configProperties.getProperty("entriesGradient", "true")).booleanValue();

			// OpenMode.valueOf needs the exact constant name; an unknown name throws and ends
			// loading.
			openFileAction = OpenMode.valueOf(configProperties.getProperty("openFileAction", OpenMode.ASK.toString()));

			// The key is spelled sftpServerBinFilelocations in both load and save; renaming it on
			// one side alone would lose the stored map.
			sftpServerBinFileLocations = ConfigValues.parseMap(
					configProperties.getProperty("sftpServerBinFilelocations", ""));

			findFieldID = Boolean.valueOf(configProperties.getProperty("findFieldID", "false")).booleanValue();
			findFieldDate = Boolean.valueOf(configProperties.getProperty("findFieldDate", "false")).booleanValue();
			findFieldThread = Boolean.valueOf(configProperties.getProperty("findFieldThread", "false")).booleanValue();
			findFieldClass = Boolean.valueOf(configProperties.getProperty("findFieldClass", "true")).booleanValue();
			findFieldLevel = Boolean.valueOf(configProperties.getProperty("findFieldLevel", "false")).booleanValue();
			findFieldText = Boolean.valueOf(configProperties.getProperty("findFieldText", "true")).booleanValue();
			findOptionCaseSensitive = Boolean.valueOf(configProperties.getProperty("findOptionCaseSensitive", "false")).booleanValue();
			findOptionWrap = Boolean.valueOf(configProperties.getProperty("findOptionWrap", "true")).booleanValue();
			findOptionUseSelection = Boolean.valueOf(configProperties.getProperty("findOptionUseSelection", "true")).booleanValue();
			findOptionRegexp = Boolean.valueOf(configProperties.getProperty("findOptionRegexp", "false")).booleanValue();
			findOptionSearchInAllFiles = Boolean.valueOf(configProperties.getProperty("findOptionSearchInAllFiles", "false")).booleanValue();
			findOptionResultDisplayMode = Integer.parseInt(configProperties.getProperty("findOptionResultDisplayMode", "0"));

			currLevel = Integer.parseInt(configProperties.getProperty("currLevel", "1"));
			nbMaxLevelsPerGroupInSlider = Integer.parseInt(configProperties.getProperty("nbMaxLevelsPerGroupInSlider", "2"));

			// Keys read with splitEscaped (toolbarButtons, filteringStates, extApps, idePlugins)
			// are saved with escapeAndJoin, and those read with splitSemicolon are saved with
			// joinSemicolon; a key must keep the same pair on both sides.
			toolbarButtons = ConfigValues.splitEscaped(configProperties.getProperty("toolbarButtons"));

			bookmarkStrings = ConfigValues.splitSemicolon(configProperties.getProperty("bookmarks"));
			workspaceStrings = ConfigValues.splitSemicolon(configProperties.getProperty("workspaces"));
			recentFiles = ConfigValues.splitSemicolon(configProperties.getProperty("recentFiles"));
			// recentSearchs is the stored key name, matched by saveConfiguration.
			recentSearches = ConfigValues.splitSemicolon(configProperties.getProperty("recentSearchs"));
			filterStrings = ConfigValues.splitSemicolon(configProperties.getProperty("recentFilters"));
			parserStrings = ConfigValues.splitSemicolon(configProperties.getProperty("registeredParsers"));
			managers = ConfigValues.splitSemicolon(configProperties.getProperty("managers"));
			redirectionStrings = ConfigValues.splitSemicolon(configProperties.getProperty("redirections"));
			// Kept as a raw string and converted later by parseUserAccounts.
			String userAccountsString = configProperties.getProperty("userAccounts");
			alertStrings = ConfigValues.splitSemicolon(configProperties.getProperty("alerts"));
			filteringStateStrings = ConfigValues.splitEscaped(configProperties.getProperty("filteringStates"));
			extAppStrings = ConfigValues.splitEscaped(configProperties.getProperty("extApps"));
			columnStrings = ConfigValues.splitSemicolon(configProperties.getProperty("entriesTableColumns"));
			// Replaces the initial empty map with the one parsed from the lastManagersURL key.
			lastManagersURL = ConfigValues.parseMap(configProperties.getProperty("lastManagersURL"));

			defaultOpenDir = configProperties.getProperty("defaultOpenDir", "");
			lastSearchInEntryMsg = configProperties.getProperty("lastSearchInEntryMsg", "");

			showMemStatusPanel = Boolean.valueOf(configProperties.getProperty("showMemStatusPanel", "true")).booleanValue();

			attachMemStatusPanel = Boolean.valueOf(configProperties.getProperty("attachMemStatusPanel", "true")).booleanValue();

			autoRefreshLimit = Boolean.valueOf(configProperties.getProperty("autoRefreshLimit", "true")).booleanValue();
			autoRefreshFocusOnBottom = Boolean.valueOf(configProperties.getProperty("autoRefreshFocusOnBottom", "true")).booleanValue();

			mailDebug = Boolean.valueOf(configProperties.getProperty("mailDebug", "false")).booleanValue();

			lastCustomExportDir = configProperties.getProperty("lastCustomExportDir", "");

			useNativeKeyboardShortcutKey = Boolean.valueOf(configProperties.getProperty("useNativeKeyboardShortcutKey", "true")).booleanValue();

			firstFileLoad = Boolean.valueOf(configProperties.getProperty("firstFileLoad", "true")).booleanValue();

			checkForNewVersion = Boolean.valueOf(configProperties.getProperty("checkForNewVersion", "true")).booleanValue();
			checkFontOKForLocale = Boolean.valueOf(configProperties.getProperty("checkFontOKForLocale", "true")).booleanValue();

			mergedFilesFullPath = Boolean.valueOf(configProperties.getProperty("mergedFilesFullPath", "true")).booleanValue();

			alwaysAutoRefresh = Boolean.valueOf(configProperties.getProperty("alwaysAutoRefresh", "false")).booleanValue();

			reloadJavaParsers = Boolean.valueOf(configProperties.getProperty("reloadJavaParsers", "true")).booleanValue();

			reloadManagers = Boolean.valueOf(configProperties.getProperty("reloadManagers", "false")).booleanValue();

			closeFilesAtWorkspaceOpening = Boolean.valueOf(configProperties.getProperty("closeFilesAtWorkspaceOpening", "true")).booleanValue();

			showAccelerators = Boolean.valueOf(configProperties.getProperty("showAccelerators", "true")).booleanValue();

			displayBookmarkNameOnTab = Boolean.valueOf(configProperties.getProperty("displayBookmarkNameOnTab", "false")).booleanValue();

			ignoreEmitters = Boolean.valueOf(configProperties.getProperty("ignoreEmitters", "false")).booleanValue();

			syslogParserHandlePIDAsEmitter = Boolean.valueOf(configProperties.getProperty("syslogParserHandlePIDAsEmitter", "false")).booleanValue();

			socketManagerBufSize =
					Integer.parseInt(configProperties.getProperty("socketManagerBufSize", ""+(128*1024)));

			socketManagerQueueSize =
					Integer.parseInt(configProperties.getProperty("socketManagerQueueSize", "100"));

			alwaysOnTop = Boolean.valueOf(configProperties.getProperty("alwaysOnTop", "false")).booleanValue();

			showTimelineText = Boolean.valueOf(configProperties.getProperty("showTimelineText", "true")).booleanValue();

			showTimelineMarkedEntries = Boolean.valueOf(configProperties.getProperty("showTimelineMarkedEntries", "true")).booleanValue();

			showTimelineFoundEntries = Boolean.valueOf(configProperties.getProperty("showTimelineFoundEntries", "true")).booleanValue();

			displayWizardAtStartup = Boolean.valueOf(configProperties.getProperty("displayWizardAtStartup", "true")).booleanValue();

			entryDetailsWordWrap = Boolean.valueOf(configProperties.getProperty("entryDetailsWordWrap", "true")).booleanValue();
			interlacedMerge = Boolean.valueOf(configProperties.getProperty("interlacedMerge", "true")).booleanValue();

			useCustomDateFormat = Boolean.valueOf(configProperties.getProperty("useCustomDateFormat", "false")).booleanValue();
			saveOptionsAtShutdown = Boolean.valueOf(configProperties.getProperty("saveOptionsAtShutdown", "false")).booleanValue();
			// Load default is true, while the field initializer is false.
			uncompressFiles = Boolean.valueOf(configProperties.getProperty("uncompressFiles", "true")).booleanValue();

			// Passed to LogCellRenderer.setDateFormat later, whether or not useCustomDateFormat is
			// set.
			customDateFormat = configProperties.getProperty("customDateFormat", "d MMM yy HH:mm:ss.SSS");

			autoRefreshEntriesLimit =
				Integer.parseInt(configProperties.getProperty("autoRefreshEntriesLimit", "100000"));
			autoRefreshNbLinesPerPass =
				Integer.parseInt(configProperties.getProperty("autoRefreshNbLinesPerPass", "100"));

			localFileChangeDetectionDelay =
				Integer.parseInt(configProperties.getProperty("localFileChangeDetectionDelay", "800"));
			remoteFileChangeDetectionDelay =
				Integer.parseInt(configProperties.getProperty("remoteFileChangeDetectionDelay", "2000"));
			socketFileChangeDetectionDelay =
				Integer.parseInt(configProperties.getProperty("socketFileChangeDetectionDelay", "200"));

			// SizeLimit.valueOf needs the exact constant name; the default is SMALL.
			tailSize = SizeLimit.valueOf(configProperties.getProperty("tailSize", SizeLimit.SMALL.toString()));

			alertsPeriodLength =
					Integer.parseInt(configProperties.getProperty("alertsPeriodLength", "10000"));
			nbMaxAlertsInPeriod =
					Integer.parseInt(configProperties.getProperty("nbMaxAlertsInPeriod", "1"));

			idePluginStrings = ConfigValues.splitEscaped(configProperties.getProperty("idePlugins"));

			//////////////////////////////////////////////////////////////////////////////////////
			// Read various elements: END
			//////////////////////////////////////////////////////////////////////////////////////

			String lastVersionString = configProperties.getProperty("lastLogMXVersion");
			// Parsed as decimal; a non-numeric value throws and ends loading.
			if (lastVersionString != null) {
				lastLogMXVersion = Integer.parseInt(lastVersionString, 10);
			}
			else {
				// No version specified => first run
				lastLogMXVersion = 1000000;
			}
			
			// lastVersionCheck is written as N/A when firstRunTimeDate is null; N/A fails to
			// parse, so like a missing key it leads to the current date.
			String lastVersionCheckString = configProperties.getProperty("lastVersionCheck");
			if (lastVersionCheckString == null) {
				firstRunTimeDate = new Date();  // Current date
			}
			else {
				try {
					firstRunTimeDate = versionDateFormat.parse(lastVersionCheckString);
				}
				catch (Exception e) {
					firstRunTimeDate = new Date();
				}
			}

			///////////////////////////////////////////////////////////////////
			// Various post-processing.
			///////////////////////////////////////////////////////////////////
			mainWindowBounds = GuiUtils.clampToScreen(mainWindowBounds, MainWindow.defaultBounds);
			// Each saved bounds, read earlier from its own key, goes to GuiUtils.clampToScreen
			// together with that window's default bounds, as the main window does just above.
			optionsWindowBounds = GuiUtils.clampToScreen(optionsWindowBounds, PreferencesDialog.DEFAULT_BOUNDS);
			bookmarksWindowBounds = GuiUtils.clampToScreen(bookmarksWindowBounds, BookmarksDialog.DEFAULT_BOUNDS);
			findWindowBounds = GuiUtils.clampToScreen(findWindowBounds, FindDialog.defaultBounds);
			
			// Runs only on Mac OS and only while the key is absent from the file;
			// saveConfiguration always writes useNativeKeyboardShortcutKey, so after a save the
			// notice does not repeat.
			if (configProperties.getProperty("useNativeKeyboardShortcutKey") == null && AppUtils.isMacOs()) {
				// Tell Mac users which key is used for shortcuts when it is not <Ctrl>
				int shortcutKeyMask = AppUtils.getToolkit().getMenuShortcutKeyMask();
				// Toolkit.getMenuShortcutKeyMask uses the older InputEvent mask constants, so an
				// extended CTRL_DOWN_MASK is mapped to CTRL_MASK before the comparison below.
				if (shortcutKeyMask == InputEvent.CTRL_DOWN_MASK) {
					shortcutKeyMask = InputEvent.CTRL_MASK;
				}
				// The notice is skipped when the shortcut key is already Ctrl.
				if (shortcutKeyMask != InputEvent.CTRL_MASK) {
					// KeyEvent.getKeyModifiersText turns the mask into the platform's display name
					// for that modifier.
					String commandKey = KeyEvent.getKeyModifiersText(shortcutKeyMask);
					DialogUtils.showInfo(
						"Keyboard shortcuts for Mac now use the <"+commandKey+"> key instead of <Ctrl> key.\n"
						+ "To use <Ctrl> instead, go to \"Options\", \"Advanced options\".", MainWindow.getInstance());
				}
			}

			// Initializes toolbar buttons if they are undefined
			if (toolbarButtons == null || toolbarButtons.size() == 0) {
				// The list object is reused when it exists but is empty, so only a null value
				// needs a new ArrayList.
				if (toolbarButtons == null) {
					toolbarButtons = new ArrayList<String>();
				}
				// Default toolbar: resource keys in display order, with empty-string entries
				// between groups of related actions.
				toolbarButtons.add(ResourceKeys.OPEN);
				toolbarButtons.add(ResourceKeys.OPEN_URL);
				toolbarButtons.add("");
				toolbarButtons.add(ResourceKeys.FIND);
				toolbarButtons.add(ResourceKeys.FILTER_ENTRIES);
				toolbarButtons.add("");
				toolbarButtons.add(ResourceKeys.AUTO_REFRESH);
				toolbarButtons.add(ResourceKeys.GO_TO_TOP);
				toolbarButtons.add(ResourceKeys.GO_TO_BOTTOM);
				toolbarButtons.add("");
				toolbarButtons.add(ResourceKeys.TIMELINE);
				toolbarButtons.add(ResourceKeys.STATISTICS);
				toolbarButtons.add(ResourceKeys.OPTIONS);
				toolbarButtons.add("");
				toolbarButtons.add(ResourceKeys.FIRST_USE_TIPS);
			}

			// Use default parsers if none is registered in config file
			if (parserStrings.isEmpty()) {
				// No registeredParsers key or an empty list: register every entry of
				// defaultParserClasses in table order and skip addDefaultParsers, since the full
				// table already holds those parsers.
				registeredParsers = new ArrayList<ParserDescriptor>(defaultParserClasses.length);
				for (String[] defaultParserConfig : AppConfig.defaultParserClasses) {
					// Parsed from the class name in column 1; the display name in column 0 is then
					// set on the parser object.
					ParserDescriptor descr = ParserDescriptor.parse(defaultParserConfig[1]);
					descr.parser.setName(defaultParserConfig[0]);
					AppConfig.registeredParsers.add(descr);
				}
			} else {
					// Saved list: entries that ParserDescriptor.parse cannot read are dropped
					// without a dialog, unlike most lists here.
					registeredParsers = new ArrayList<ParserDescriptor>(parserStrings.size());
					for (String classAndRes : parserStrings) {
						ParserDescriptor descr = ParserDescriptor.parse(classAndRes);
						if (descr == null) {
							continue;
						}
						registeredParsers.add(descr);
					}
					// Depends on lastLogMXVersion, which has already been read above.
					addDefaultParsers();
			}

			// Use default managers if none is registered in config file
			if (managers.isEmpty()) {
				// No managers stored: copy defaultManagerClasses in order; otherwise
				// addDefaultManagers appends managers introduced after the file's version.
				managers = new ArrayList<String>(defaultManagerClasses.length);
				for (String manager : AppConfig.defaultManagerClasses) {
					managers.add(manager);
				}
			}
			else {
				// Include managers added since the last version, if not already there
				addDefaultManagers();
			}

			// Read "level.N" properties until one is missing; if none is defined, use default levels
			int nLevelIdx = 1;
			// Reads level.1, level.2 and so on in order and stops at the first missing number, so
			// a gap hides all later groups. If level.1 itself is missing, defaultLevelProperties
			// is merged into configProperties and level.1 is read again; this also brings in the
			// default level.color keys used by the color loop below.
			String levelLabels = null;
			Color levelColor = null;
			while (true) {
				String levelKey = "level."+nLevelIdx;
				levelLabels = configProperties.getProperty(levelKey);
				if (levelLabels == null) {
					if (nLevelIdx != 1) {
						break;
					}
					configProperties.putAll(defaultLevelProperties);
					levelLabels = configProperties.getProperty(levelKey);
				}

				// Files at version 5001001 or lower are parsed in legacy mode through
				// FileLoadTask; newer files are split with splitEscaped.
				if (lastLogMXVersion <= 5001001) {
					// Parse levels in legacy mode (without escaped characters)
					new FileLoadTask(levelLabels, nLevelIdx).run();
				}
				else {
					List<String> arLevels = ConfigValues.splitEscaped(levelLabels);
					// The group index nLevelIdx is passed along with the labels, e.g. the labels
					// of level.3 are added as group 3.
					LogLevels.addLevels(arLevels, nLevelIdx);
				}

				nLevelIdx++;
			}

			// Read level colors (keys "level.color.XXX")
			Pattern levPattern = Pattern.compile("^level.color.(.*)$");
			Map.Entry entry;
			// Scans every property key, so colors come from the file and, when defaults were
			// merged above, from defaultLevelProperties; group 1 is the text after the prefix,
			// e.g. level.color.WARN gives WARN.
			for (Iterator it = configProperties.entrySet().iterator(); it.hasNext(); ) {
				entry = (Map.Entry) it.next();
				Matcher m = levPattern.matcher(entry.getKey().toString());
				if (m.matches()) {
					String levelName = m.group(1);
					// A value ConfigValues.parseColor cannot read gives null and leaves that
					// level's color unchanged.
					levelColor = ConfigValues.parseColor((String) entry.getValue(), levelName);
					if (levelColor != null) {
						LogLevels.setColor(levelName, levelColor);
					}
				}
			}

			// Sized to the stored count; rejected entries just leave the list shorter.
			redirections = new ArrayList<SavedEntry>(redirectionStrings.size());
			for (String redirString : redirectionStrings) {
				SavedEntry se = null;
				// Example: 1/:/ERROR/:/out.log/:/text gives active true, level ERROR, path out.log
				// and content text. String.split drops trailing empty fields, so an empty last
				// field leaves three parts and the entry is rejected.
				String[] arFields = redirString.split("/:/");
				if (arFields.length != 4) {
					se = null;
				}
				else {
					// Only the exact text 1 marks a redirection active; 0 or anything else leaves
					// it inactive.
					boolean active = arFields[0].equals("1");
					String redirLevel = arFields[1];
					String redirPath = arFields[2];
					String redirContent = arFields[3];
					se = new SavedEntry(redirLevel, redirPath, redirContent, active);
				}

				// Rejected entries are shown in an error dialog and skipped; the rest of the list
				// still loads.
				if (se == null) {  // Bad redirection in file - log warning
					DialogUtils.showError("Invalid level redirection found in configuration file "
							+ "\""+configFilePath+"\" (ignoring it): " + redirString, MainWindow.getInstance());
					continue;
				}
				else {
					redirections.add(se);
				}
			}

			LogLevels.ensureNoLevel();

			// Parse accounts
			userAccounts = parseUserAccounts(userAccountsString);

			String proxyString = configProperties.getProperty("proxySettings");
			// An unreadable proxySettings value is reported and then replaced by
			// ProxyManager.defaultConfig() below.
			if (proxyString != null) {
				proxySettings = ProxyConfig.parse(proxyString);
				if (proxySettings == null) {
					DialogUtils.showError("Invalid proxy settings \""+proxyString+"\" found in configuration file "
							+ "\""+configFilePath+"\", valid syntax is \"(true|false),host:port/"
							+ "(true|false),login[encrypted-passwd],(true|false),nonProxyHosts\"", MainWindow.getInstance());
				}
			}
			if (proxySettings == null) {
				proxySettings = ProxyManager.defaultConfig();
			}
			// Runs only after proxySettings holds either the parsed or the default configuration.
			ProxyManager.applySystemProxy();

			String smtpSettingsString = configProperties.getProperty("smtpSettings");
			if (smtpSettingsString != null) {
				// The value must split on /:/ into exactly eight parts; anything else is reported
				// and then replaced by an empty SmtpSettings.
				String[] arValues = smtpSettingsString.split("/:/");
				if (arValues.length != 8) {
					smtpSettings = null;
				}
				else {
					SmtpSettings vs = new SmtpSettings();
					vs.from = arValues[0];
					vs.host = arValues[1];
					// new Integer throws NumberFormatException for a non-numeric port, which ends
					// loading, while new Boolean yields false for any text other than true.
					vs.port = new Integer(arValues[2]);
					vs.ssl = new Boolean(arValues[3]);
					vs.auth = new Boolean(arValues[4]);
					vs.login = arValues[5];
					vs.password = arValues[6];
					smtpSettings = vs;
				}

				if (smtpSettings == null) {
					DialogUtils.showError("Invalid SMTP settings \""+smtpSettingsString+"\" found in configuration file "
							+ "\""+configFilePath+"\"", MainWindow.getInstance());
				}
			}
			if (smtpSettings == null) {
				smtpSettings = new SmtpSettings();
			}

			// Read alerts
			Alert alert = null;
			// Sized to the stored count; rejected alerts are reported and left out.
			alerts = new ArrayList<Alert>(alertStrings.size());
			for (String alertString : alertStrings) {
				// Fields split with splitSemicolon: 0 name, 1 all-entries flag, 2 conditions, 3
				// action flags, 4 to 6 sound settings, 7 to 11 mail settings, and an optional 13th
				// field for the focus label.
				List<String> arFields = ConfigValues.splitSemicolon(alertString);
				if (arFields.size() < 12) {
					alert = null;
				}
				else {
					alert = new Alert();
					alert.alertName = arFields.get(0);
					alert.allEntries = new Boolean(arFields.get(1));
					alert.conditions = FilterSet.parse(arFields.get(2));
					// new Byte throws for text that is not a number within the byte range, which
					// ends loading.
					alert.actionFlags = new Byte(arFields.get(3));
					alert.soundSettings.path = arFields.get(4);
					alert.soundSettings.arguments = arFields.get(5);
					alert.soundSettings.workingDir = arFields.get(6);
					alert.mailSettings.to = arFields.get(7);
					alert.mailSettings.cc = arFields.get(8);
					alert.mailSettings.bcc = arFields.get(9);
					alert.mailSettings.subject = arFields.get(10);
					alert.mailSettings.body = arFields.get(11);
					// With exactly 13 fields, a non-blank label is kept with focusSettings.enabled
					// set to false; a blank label, or 12 or more than 13 fields, gives a null
					// label and enabled set to true.
					if (arFields.size() == 13) {
						alert.focusSettings.label = arFields.get(12);
						if (alert.focusSettings.label.trim().length() != 0) {
							alert.focusSettings.enabled = false;
						}
						else {
							alert.focusSettings.label = null;
							alert.focusSettings.enabled = true;
						}
					}
					else {
						alert.focusSettings.label = null;
						alert.focusSettings.enabled = true;
					}
					// Reject the alert if its conditions could not be parsed
					if (alert.conditions == null) {
						// An alert whose conditions FilterSet.parse rejects is discarded after all
						// its fields were filled.
						alert = null;
					}
				}

				if (alert == null) {
					DialogUtils.showError("Invalid alert \""+alertString+"\" found in configuration file "
							+ "\""+configFilePath+"\"", MainWindow.getInstance());
				}
				else {
					alerts.add(alert);
				}
			}

			// Default alerts on first run
			boolean buildDefaultAlert = alerts.size() == 0 && lastVersionString == null;
			// Defaults are built only when no alert was loaded and the file had no
			// lastLogMXVersion key, which marks a first run.
			if (buildDefaultAlert) {
				// Raw lists holding one LogFilter each, for level ERROR and for level WARNING.
				List arFilterConditions = new ArrayList(1);
				List arFilterConditions2 = new ArrayList(1);
				try {
					arFilterConditions.add(
							new LogFilter(true, unnamed.LogLevel.LEVEL, (byte) 0, "ERROR", false));
					arFilterConditions2.add(
							new LogFilter(true, unnamed.LogLevel.LEVEL, (byte) 0, "WARNING", false));
				} catch (Exception e) {
					// A failure building the filters is only printed; both alerts are still added
					// with whatever conditions were created.
					e.printStackTrace();
				}
				// Action flags (byte) 3 are passed unchanged to both default alerts.
				alerts.add(
						new Alert(new FilterSet(arFilterConditions), "Error log entry", (byte) 3));
				alerts.add(
						new Alert(new FilterSet(arFilterConditions2), "Error/Warning log entry", (byte) 3));
			}

			// Correlation
			String correlationSettingsString = configProperties.getProperty("correlationSettings");
			if (correlationSettingsString != null) {
				// The value must be two decimal numbers separated by a comma, e.g. 500,0 gives
				// timestamp 500 and count 0; a value that does not match sets correlationSettings
				// to null.
				Matcher m = Pattern.compile("^(\\d+),(\\d+)$").matcher(correlationSettingsString);
				if (!m.matches()) {
					correlationSettings = null;
				}
				else {
					CorrelationSettings cs = new CorrelationSettings();
					cs.timestamp = new Integer(m.group(1)).intValue();
					cs.count = new Integer(m.group(2));
					correlationSettings = cs;
				}
			} else {
				// Missing key: timestamp 500 and count 0.
				correlationSettings = new CorrelationSettings(500L, 0);
			}

			// Default encoding used to read text files
			String encodingString = configProperties.getProperty("encodingSettings");
			if (encodingString != null) {
				encodingSettings = EncodingSettings.parse(encodingString);
			}
			else {
				// Use locale default encoding
				encodingSettings = new EncodingSettings();
				// Missing key: a new EncodingSettings with EncodingType.DEFAULT_ENCODING.
				encodingSettings.encoding = EncodingType.DEFAULT_ENCODING;
			}

			String exportString = configProperties.getProperty("exportSettings");
			if (exportString != null) {
				// exportSettings and statsSettings are parsed from their own strings, or built
				// from their defaults when the key is missing.
				exportSettings = ExportSettings.parse(exportString);
			}
			else {
				exportSettings = ExportSettings.createDefault();
			}

			String statsString = configProperties.getProperty("statsSettings");
			if (statsString != null) {
				statsSettings = StatsSettings.fromString(statsString);
			}
			else {
				statsSettings = StatsSettings.getDefault();
			}

			String fileInfosString = configProperties.getProperty("fileInfosSettings");
			if (fileInfosString != null) {
				// Exactly one digit on each side of the comma; 1 means true and any other digit
				// false, so 1,0 sets primary true and secondary false, while 10,1 does not match
				// and gives null.
				Matcher m = Pattern.compile("^(\\d),(\\d)$").matcher(fileInfosString);
				if (!m.matches()) {
					fileInfosSettings = null;
				}
				else {
					FileInfosSettings fis = new FileInfosSettings();
					fis.primary = "1".equals(m.group(1));
					fis.secondary = "1".equals(m.group(2));
					fileInfosSettings = fis;
				}
			}
			else {
				// Missing key: both flags false.
				fileInfosSettings = new FileInfosSettings(false, false);
			}

			String winSettings = configProperties.getProperty("alertsWindowBounds");
			// Alert window bounds are restored only when the key exists; saveConfiguration writes
			// it only while the alerts window is open.
			if (winSettings != null) {
				alertsWindowBounds = ConfigValues.parseRectangle(winSettings);
				alertsWindowBounds = GuiUtils.clampToScreen(alertsWindowBounds, AlertsWindow.DEFAULT_BOUNDS);
			}

			// Recent filters
			recentFilters = new ArrayList<FilterSet>(filterStrings.size());
			// Each unreadable filter is reported and skipped; the stored order of the rest is
			// kept.
			for (String filter : filterStrings) {
				FilterSet filterSet = FilterSet.parse(filter);
				if (filterSet == null) {
					DialogUtils.showError("Invalid filter \""+filter+"\" found in configuration file "
							+ "\""+configFilePath+"\"", MainWindow.getInstance());
					continue;
				}
				recentFilters.add(filterSet);
			}

			entriesTableColumns = new ArrayList<EntriesTableColumn>(columnStrings.size());
			for (String columnsString : columnStrings) {
				// Unreadable columns are reported and skipped.
				EntriesTableColumn column = EntriesTableColumn.parse(columnsString);
				if (column == null) {
					DialogUtils.showError("Invalid EntriesTableColumn \""+columnsString+"\" found in configuration "
							+ "file \""+configFilePath+"\"", MainWindow.getInstance());
					continue;
				}
				entriesTableColumns.add(column);
			}

			// If no column found in the file, generate default columns.
			if (entriesTableColumns.isEmpty()) {
				// Replaces the list when no stored column was valid.
				entriesTableColumns = EntriesTableColumn.defaultColumns();
			}

			bookmarks = new ArrayList<Bookmark>(bookmarkStrings.size());
			for (String bookmark : bookmarkStrings) {
				// Bookmark.parse giving null means the entry is reported and skipped.
				Bookmark bm = Bookmark.parse(bookmark);
				if (bm == null) {
					DialogUtils.showError("Invalid Bookmark \""+bookmark+"\" found in configuration "
							+ "file \""+configFilePath+"\"", MainWindow.getInstance());
					continue;
				}
				bookmarks.add(bm);
			}
			
			workspaces = new ArrayList<Workspace>(workspaceStrings.size());
			// Workspaces from files at version 5004000 or lower are parsed with the legacy column
			// format.
			boolean legacyColumn = lastLogMXVersion <= 5004000;
			for (String workspace : workspaceStrings) {
				Workspace ws = Workspace.parse(workspace, legacyColumn);
				if (ws == null) {
					DialogUtils.showError("Invalid Workspace \""+workspace+"\" found in configuration "
							+ "file \""+configFilePath+"\"", MainWindow.getInstance());
					continue;
				}
				workspaces.add(ws);
			}

			// Applies customDateFormat whatever the useCustomDateFormat flag says.
			LogCellRenderer.setDateFormat(customDateFormat);

			String uiFontDesc = configProperties.getProperty("uiFont");
			if (uiFontDesc == null) {
				uiFont = MXTheme.defaultFont;
			}
			else {
				// Font.decode reads the name-size form written by saveConfiguration, e.g.
				// Dialog-12 gives a Dialog font of size 12.
				uiFont = Font.decode(uiFontDesc);
			}
			// Applied to the GUI right after it is chosen.
			GuiUtils.applyFont(uiFont);

			// The first key holds 1965871551216 minus the time, so subtracting the stored value
			// from the same constant gives the time back: for time v the file holds 1965871551216
			// minus v, and 1965871551216 minus that is v again. A non-numeric value is printed and
			// treated as missing.
			String firstRunTimeString = configProperties.getProperty("first", null);
			if (firstRunTimeString == null) {
				firstRunTime = null;
			}
			else {
				try {
					// Stored value is an offset from a fixed constant
					firstRunTime = 1965871551216L - Long.valueOf(firstRunTimeString);
				}
				catch (Exception e) {
					e.printStackTrace();
					firstRunTime = null;
				}
			}

			// Convert legacy "sftp://" and "scp://" URLs
			if (lastLogMXVersion <= 4000000) {
				// Must run after recentFiles, lastManagersURL, bookmarks and workspaces are
				// loaded, because it rewrites URLs in all four.
				migrateLegacyUrls();
			}

			List<String> entryDetailsFieldStrings = ConfigValues.splitSemicolon(
					configProperties.getProperty("entryDetailsFields"));
			// Each stored key goes through ColumnKey.parse and is appended to the final list.
			for (String columnKey : entryDetailsFieldStrings) {
				entryDetailsFields.add(ColumnKey.parse(columnKey));
			}
			// No stored field: show the message and the emitter.
			if (entryDetailsFields.size() == 0) {
				// No field to display specified by user
				entryDetailsFields.add(unnamed.LogLevel.MESSAGE);
				entryDetailsFields.add(unnamed.LogLevel.EMITTER);
			}

			// Each readable state is appended to the static filteringStates list; unreadable ones
			// are reported and skipped.
			for (String filter : filteringStateStrings) {
				FilterSettings filteringState = FilterSettings.parse(filter);
				if (filteringState == null) {
					DialogUtils.showError("Invalid Filtering State \""+filter+"\" found in configuration "
							+ "file \""+configFilePath+"\"", MainWindow.getInstance());
					continue;
				}
				filteringStates.add(filteringState);
			}

			for (String extApp : extAppStrings) {
				ExternalApp ea;
				// A null entry, or one that does not split into exactly four escaped fields (name,
				// path, arguments, working directory), is reported and skipped.
				if (extApp == null) {
					ea = null;
				}
				else {
					List<String> arFields = ConfigValues.splitEscaped(extApp);
					if (arFields.size() != 4) {
						ea = null;
					}
					else {
						ea = new ExternalApp();
						ea.name = arFields.get(0);
						ea.path = arFields.get(1);
						ea.arguments = arFields.get(2);
						ea.workingDir = arFields.get(3);
					}
				}
				if (ea == null) {
					DialogUtils.showError("Invalid external app \""+extApp+"\" found in configuration "
							+ "file \""+configFilePath+"\"", MainWindow.getInstance());
					continue;
				}
				AppConfig.extApps.add(ea);
			}

			// Older versions stored the inverse setting "autoRefreshScrollLock"
			if (lastLogMXVersion <= 5001001) {
				// Old files stored the inverse flag autoRefreshScrollLock; a missing key reads as
				// false, giving autoRefreshFocusOnBottom true.
				boolean scrollLock = Boolean.valueOf(
						configProperties.getProperty("autoRefreshScrollLock", "false")).booleanValue();
				autoRefreshFocusOnBottom = !scrollLock;
			}

			idePlugins = new ArrayList<EditorLink>(idePluginStrings.size());
			for (String ide : idePluginStrings) {
				// EditorLink.parse giving null means the entry is reported and skipped.
				EditorLink el = EditorLink.parse(ide);
				if (el == null) {
					DialogUtils.showError("Invalid IDE plugin \""+ide+"\" found in configuration "
							+ "file \""+configFilePath+"\"", MainWindow.getInstance());
					continue;
				}
				idePlugins.add(el);
			}
			
			// No IDE plugins => use default values
			if (idePlugins.size() == 0) {
				// addAll copies the fixed-size default list's elements into the modifiable
				// idePlugins list.
				idePlugins.addAll(defaultIdePlugins);
			}
		}
		catch (Exception e) {
			// Reached by any exception from the steps above; the stack trace is printed, the error
			// shown without a parent window, and the fields not yet loaded keep their previous
			// values.
			e.printStackTrace();
			DialogUtils.showError("Error while reading config file \""+configFilePath
					+ "\":\n\n"+AppUtils.describeException(e), null);
		}
	} // void loadConfiguration()

	//
	// Saves configuration of the application (within configProperties).
	//
	public static void saveConfiguration() {

		// Clear content
		configProperties.clear();

		// loadConfiguration must have run, otherwise configProperties is null. It was cleared just
		// above, so keys not written in this method, such as buildID or the legacy
		// autoRefreshScrollLock, disappear from the file. The version written here is what the
		// next load compares with its upgrade thresholds.
		String version = ""+ConfigValues.versionToInt("v6.0.0");
		configProperties.setProperty("lastLogMXVersion", version);
		// formatRectangle is the counterpart of the parseRectangle used at load time.
		configProperties.setProperty("windowBounds", ConfigValues.formatRectangle(mainWindowBounds));
		configProperties.setProperty("windowState", ""+windowState);
		configProperties.setProperty("leftSplitPos", ""+leftSplitPos);
		configProperties.setProperty("rightSplitPos", ""+rightSplitPos);
		configProperties.setProperty("treeFontSize", ""+treeFontSize);
		configProperties.setProperty("tableFontSize", ""+tableFontSize);

		configProperties.setProperty("tableRowHeight", ""+tableRowHeight);

		configProperties.setProperty("sortPacks", ""+sortPacks);
		configProperties.setProperty("foldEmptyPacks", ""+foldEmptyPacks);
		configProperties.setProperty("autoExpandPacks", ""+autoExpandPacks);
		configProperties.setProperty("optionsWinBounds", ConfigValues.formatRectangle(optionsWindowBounds));
		configProperties.setProperty("bookmarksWinBounds", ConfigValues.formatRectangle(bookmarksWindowBounds));
		configProperties.setProperty("findWinBounds", ConfigValues.formatRectangle(findWindowBounds));
		configProperties.setProperty("confirmExit", ""+confirmExit);
		configProperties.setProperty("confirmExitIfSeveralFiles", ""+confirmExitIfSeveralFiles);

		configProperties.setProperty("fileMonitoring", ""+fileMonitoring);
		configProperties.setProperty("entriesOutline", ""+entriesOutline);
		configProperties.setProperty("entriesGradient", ""+entriesGradient);

		configProperties.setProperty("nbLinesToParseBeforeFail", ""+nbLinesToParseBeforeFail);
		configProperties.setProperty("cxTimeout", ""+cxTimeout);

		configProperties.setProperty("openFileAction", ""+openFileAction);
		configProperties.setProperty("sftpServerBinFilelocations", ConfigValues.mapToString(sftpServerBinFileLocations));

		configProperties.setProperty("findFieldID", ""+findFieldID);
		configProperties.setProperty("findFieldDate", ""+findFieldDate);
		configProperties.setProperty("findFieldThread", ""+findFieldThread);
		configProperties.setProperty("findFieldClass", ""+findFieldClass);
		configProperties.setProperty("findFieldLevel", ""+findFieldLevel);
		configProperties.setProperty("findFieldText", ""+findFieldText);

		configProperties.setProperty("findOptionCaseSensitive", ""+findOptionCaseSensitive);
		configProperties.setProperty("findOptionWrap", ""+findOptionWrap);
		configProperties.setProperty("findOptionUseSelection", ""+findOptionUseSelection);
		configProperties.setProperty("findOptionRegexp", ""+findOptionRegexp);
		configProperties.setProperty("findOptionSearchInAllFiles", ""+findOptionSearchInAllFiles);
		configProperties.setProperty("findOptionResultDisplayMode", ""+findOptionResultDisplayMode);

		configProperties.setProperty("currLevel", ""+currLevel);
		configProperties.setProperty("nbMaxLevelsPerGroupInSlider", ""+nbMaxLevelsPerGroupInSlider);

		// toolbarButtons uses escapeAndJoin to match splitEscaped at load time.
		configProperties.setProperty("toolbarButtons", ConfigValues.escapeAndJoin(toolbarButtons));
		configProperties.setProperty("bookmarks", ConfigValues.joinSemicolon(bookmarks));
		configProperties.setProperty("workspaces", ConfigValues.joinSemicolon(workspaces));
		// recentFiles is written under recentFiles and recentSearches under recentSearchs, the
		// spellings loadConfiguration reads.
		configProperties.setProperty("recentFiles", ConfigValues.joinSemicolon(recentFiles));
		configProperties.setProperty("recentSearchs", ConfigValues.joinSemicolon(recentSearches));
		configProperties.setProperty("recentFilters", ConfigValues.joinSemicolon(recentFilters));
		configProperties.setProperty("registeredParsers", ConfigValues.joinSemicolon(registeredParsers));
		configProperties.setProperty("managers", ConfigValues.joinSemicolon(managers));
		configProperties.setProperty("redirections", ConfigValues.joinSemicolon(redirections));
		// Joined by joinSemicolon, the form parseUserAccounts reads back, as userAccountsToString
		// also does.
		List<SshTarget> tempListSsh = userAccounts;
		configProperties.setProperty("userAccounts", ConfigValues.joinSemicolon(tempListSsh));
		configProperties.setProperty("alerts", ConfigValues.joinSemicolon(alerts));
		configProperties.setProperty("entriesTableColumns", ConfigValues.joinSemicolon(entriesTableColumns));
		// String concatenation writes the toString of proxySettings, read back by
		// ProxyConfig.parse; a null value would be written as the text null.
		configProperties.setProperty("proxySettings", ""+proxySettings);
		configProperties.setProperty("lastManagersURL", ConfigValues.mapToString(lastManagersURL));
		configProperties.setProperty("defaultOpenDir", defaultOpenDir);
		configProperties.setProperty("lastSearchInEntryMsg", lastSearchInEntryMsg);
		configProperties.setProperty("showMemStatusPanel", ""+showMemStatusPanel);
		configProperties.setProperty("attachMemStatusPanel", ""+attachMemStatusPanel);

		configProperties.setProperty("autoRefreshLimit", ""+autoRefreshLimit);
		configProperties.setProperty("autoRefreshFocusOnBottom", ""+autoRefreshFocusOnBottom);
		configProperties.setProperty("autoRefreshEntriesLimit", ""+autoRefreshEntriesLimit);
		configProperties.setProperty("autoRefreshNbLinesPerPass", ""+autoRefreshNbLinesPerPass);

		configProperties.setProperty("localFileChangeDetectionDelay", ""+localFileChangeDetectionDelay);
		configProperties.setProperty("remoteFileChangeDetectionDelay", ""+remoteFileChangeDetectionDelay);
		configProperties.setProperty("socketFileChangeDetectionDelay", ""+socketFileChangeDetectionDelay);

		configProperties.setProperty("firstFileLoad", ""+firstFileLoad);
		configProperties.setProperty("checkForNewVersion", ""+checkForNewVersion);
		configProperties.setProperty("checkFontOKForLocale", ""+checkFontOKForLocale);

		configProperties.setProperty("mergedFilesFullPath", ""+mergedFilesFullPath);

		configProperties.setProperty("alwaysAutoRefresh", ""+alwaysAutoRefresh);

		configProperties.setProperty("reloadJavaParsers", ""+reloadJavaParsers);
		configProperties.setProperty("reloadManagers", ""+reloadManagers);

		configProperties.setProperty("closeFilesAtWorkspaceOpening", ""+closeFilesAtWorkspaceOpening);

		configProperties.setProperty("showAccelerators", ""+showAccelerators);

		configProperties.setProperty("displayBookmarkNameOnTab", ""+displayBookmarkNameOnTab);
		configProperties.setProperty("ignoreEmitters", ""+ignoreEmitters);
		configProperties.setProperty("syslogParserHandlePIDAsEmitter", ""+syslogParserHandlePIDAsEmitter);

		configProperties.setProperty("socketManagerBufSize", ""+socketManagerBufSize);
		configProperties.setProperty("socketManagerQueueSize", ""+socketManagerQueueSize);

		configProperties.setProperty("alwaysOnTop", ""+alwaysOnTop);

		configProperties.setProperty("showTimelineText", ""+showTimelineText);
		configProperties.setProperty("showTimelineMarkedEntries", ""+showTimelineMarkedEntries);
		configProperties.setProperty("showTimelineFoundEntries", ""+showTimelineFoundEntries);
		configProperties.setProperty("displayWizardAtStartup", ""+displayWizardAtStartup);

		configProperties.setProperty("entryDetailsWordWrap", ""+entryDetailsWordWrap);

		// N/A stands for no date and makes the next load fall back to the current date.
		configProperties.setProperty("lastVersionCheck",
				(firstRunTimeDate == null) ? "N/A" : versionDateFormat.format(firstRunTimeDate));

		configProperties.setProperty("alertsPeriodLength", ""+alertsPeriodLength);

		configProperties.setProperty("tailSize", ""+tailSize);

		configProperties.setProperty("interlacedMerge", ""+interlacedMerge);

		configProperties.setProperty("nbMaxAlertsInPeriod", ""+nbMaxAlertsInPeriod);
		// Read back by splitting on /:/, which needs eight fields.
		configProperties.setProperty("smtpSettings", ""+smtpSettings);

		// Read back only if the text is two comma-separated numbers; a null value is written as
		// null, which does not match that pattern.
		configProperties.setProperty("correlationSettings", ""+correlationSettings);

		configProperties.setProperty("encodingSettings", ""+encodingSettings);

		configProperties.setProperty("exportSettings", ""+exportSettings);
		configProperties.setProperty("statsSettings", ""+statsSettings);
		// Loaded back only when the text is a single digit, a comma and a single digit.
		configProperties.setProperty("fileInfosSettings", ""+fileInfosSettings);

		configProperties.setProperty("mailDebug", ""+mailDebug);

		configProperties.setProperty("lastCustomExportDir", lastCustomExportDir);

		configProperties.setProperty("useNativeKeyboardShortcutKey", ""+useNativeKeyboardShortcutKey);
		configProperties.setProperty("useCustomDateFormat", ""+useCustomDateFormat);
		configProperties.setProperty("customDateFormat", customDateFormat);
		configProperties.setProperty("saveOptionsAtShutdown", ""+saveOptionsAtShutdown);

		configProperties.setProperty("uncompressFiles", ""+uncompressFiles);

		configProperties.setProperty("entryDetailsFields", ConfigValues.joinSemicolon(entryDetailsFields));

		configProperties.setProperty("filteringStates", ConfigValues.escapeAndJoin(filteringStates));

		configProperties.setProperty("extApps", ConfigValues.escapeAndJoin(extApps));

		configProperties.setProperty("idePlugins", ConfigValues.escapeAndJoin(idePlugins));

		// Save level colors (keys "level.color.XXX" where "XXX" is the name of a level)
		Color levelColor = null;
		// Writes one level.color.NAME key per level returned by LogLevels.getAllLevels, using
		// ConfigValues.formatColor, the counterpart of parseColor on load.
		for (LogLevel level : LogLevels.getAllLevels()) {
			levelColor = level.color;
        	String colorPropName = "level.color." + level.name;

        	String strRGBColor = ConfigValues.formatColor(levelColor, level.name);
        	configProperties.setProperty(colorPropName, strRGBColor);
        }

        // Save value of all levels
		List<LevelGroup> levelNames = LogLevels.getLevelGroups();
		String currLevelName = null;
		// Each non-null group is written as level.i with its list index i; loading reads level.1
		// upward and stops at the first missing number, so groups are read back only while their
		// numbers run on from 1 without a gap.
		for (int nLoopIdx = 0; nLoopIdx < levelNames.size(); nLoopIdx++) {
			if (levelNames.get(nLoopIdx) == null) {
				continue;
			}
			currLevelName = levelNames.get(nLoopIdx).toString();
			configProperties.setProperty("level."+nLoopIdx, currLevelName);
        }

		// Bounds are taken from the live window only while it is open; otherwise the
		// alertsWindowBounds key is not written.
		if (AlertsWindow.isOpen()) {
 			Rectangle winSettings = AlertsWindow.getInstance().getBounds();
			configProperties.setProperty("alertsWindowBounds", ConfigValues.formatRectangle(winSettings));
		}

		// Written as name-size, the form Font.decode reads on the next load; uiFont must not be
		// null here.
		configProperties.setProperty("uiFont", uiFont.getFontName()+"-"+uiFont.getSize());

		// firstRunTime goes through three states: missing becomes buildDate on the first save; a
		// value equal to buildDate is replaced by the current time on the next save; any other
		// value is kept.
		if (firstRunTime == null) {
			firstRunTime = buildDate;
		}
		else if (buildDate.equals(firstRunTime)) {
			firstRunTime = System.currentTimeMillis();
		}

		// Stored as an offset from a fixed constant
		long fullFirstRunTime = 1965871551216L - firstRunTime;
		// Stores the constant minus firstRunTime, the inverse of the subtraction done in
		// loadConfiguration.
		configProperties.setProperty("first", Long.toString(fullFirstRunTime));

		// Save properties
		try {
			// Creates the file when absent; errors are ignored because the write below reports its
			// own failure.
			new File(configFilePath).createNewFile();
		} catch (Exception e) {}

		try {
			FileOutputStream logmxOut = new FileOutputStream(configFilePath);
			// Properties.store writes every key with the given header comment; the stream is
			// closed in finally even when writing fails.
			try { configProperties.store(logmxOut, "LogMX Properties (generated preferences file)  [LogMX v6.0.0]"); }
			finally { logmxOut.close(); }
		} catch (Exception e) {
			// A write failure is shown and printed; the in-memory settings stay as they are.
			DialogUtils.showError("Error while writing config file "
					+ "\""+configFilePath+"\":\n\n"+e.getMessage(), MainWindow.getInstance());
			e.printStackTrace();
		}
	} // void saveConfiguration()

	//
	// Adds parsers introduced since the last used version, if missing.
	//
	private static void addDefaultParsers() {
		// Runs only when a parser list was read from the file. Each version threshold adds the
		// parsers introduced after it when absent, and the ones actually added are listed in one
		// information dialog.
		List<JavaClassLogParser> addedElements = new ArrayList<JavaClassLogParser>(4);

		// Files at version 4001000 or lower get SyslogLogFileParser and EclipseLogsParser.
		if (lastLogMXVersion <= 4001000) {
			JavaClassLogParser parser = addParserIfMissing(
					SyslogLogFileParser.class,
					"UNIX/Linux system logs (syslog) format parser");
			if (parser != null) {
				addedElements.add(parser);
			}

			parser = addParserIfMissing(
					EclipseLogsParser.class,
					"Eclipse RCP logs parser");
			if (parser != null) {
				addedElements.add(parser);
			}
		}

		// Version 5000002 or lower: Log4j2JSONLogFileParser.
		if (lastLogMXVersion <= 5000002) {
			JavaClassLogParser parser = addParserIfMissing(
					Log4j2JSONLogFileParser.class,
					"Log4j JSON parser");
			if (parser != null) {
				addedElements.add(parser);
			}
		}

		// Version 5002000 or lower: LogMXExportLogFileParser.
		if (lastLogMXVersion <= 5002000) {
			JavaClassLogParser parser = addParserIfMissing(
					LogMXExportLogFileParser.class,
					"LogMX exported files parser");
			if (parser != null) {
				addedElements.add(parser);
			}
		}

		// Display message if the list is not empty
		int nbElements = addedElements.size();
		if (nbElements > 0) {
			// Builds singular or plural wording: one parser gives "1 new log file Parser has been
			// automatically added:", two give "2 new log file Parsers have been automatically
			// added:", followed by one line per parser description.
			boolean plural = nbElements > 1;
			StringBuilder sb = new StringBuilder(100);
			sb.append(nbElements).append(" new log file Parser").append(plural ? "s " : " ")
				.append(plural ? "have" : "has").append(" been automatically added:");
			for (Iterator<JavaClassLogParser> i = addedElements.iterator(); i.hasNext(); ) {
				JavaClassLogParser el = i.next();
				sb.append("\n - ").append(el.describe());
			}

			DialogUtils.showInfo(sb.toString(), MainWindow.getInstance());
		}
    }


    //
	// Adds managers introduced since the last used version, if missing.
	//
	private static void addDefaultManagers() {
		// Same scheme for managers: each threshold adds its manager class names when absent and
		// records the simple class name for the message.
		List<String> addedManagers = new ArrayList<String>(4);

		// A file at 3002000 or lower also satisfies every later threshold, so it can receive all
		// of these managers in one pass.
		if (lastLogMXVersion <= 3002000) {
			if (!managers.contains(LocalDirectoryManager.class.getName())) {
				managers.add(LocalDirectoryManager.class.getName());
				addedManagers.add(LocalDirectoryManager.class.getSimpleName());
			}
		}

		if (lastLogMXVersion <= 3002002) {
			if (!managers.contains(FTPFileManager.class.getName())) {
				managers.add(FTPFileManager.class.getName());
				addedManagers.add(FTPFileManager.class.getSimpleName());
			}
			if (!managers.contains(FTPSFileManager.class.getName())) {
				managers.add(FTPSFileManager.class.getName());
				addedManagers.add(FTPSFileManager.class.getSimpleName());
			}
		}

		if (lastLogMXVersion <= 5001002) {
			if (!managers.contains(SocketManager.class.getName())) {
				managers.add(SocketManager.class.getName());
				addedManagers.add(SocketManager.class.getSimpleName());
			}
		}

		if (lastLogMXVersion <= 5002000) {
			if (!managers.contains(SFTPDirectoryManager.class.getName())) {
				managers.add(SFTPDirectoryManager.class.getName());
				addedManagers.add(SFTPDirectoryManager.class.getSimpleName());
			}
			if (!managers.contains(FTPDirectoryManager.class.getName())) {
				managers.add(FTPDirectoryManager.class.getName());
				addedManagers.add(FTPDirectoryManager.class.getSimpleName());
			}
			if (!managers.contains(FTPSDirectoryManager.class.getName())) {
				managers.add(FTPSDirectoryManager.class.getName());
				addedManagers.add(FTPSDirectoryManager.class.getSimpleName());
			}
		}
		
		if (lastLogMXVersion <= 5003001) {
			if (!managers.contains(HTTPFileManager.class.getName())) {
				managers.add(HTTPFileManager.class.getName());
				addedManagers.add(HTTPFileManager.class.getSimpleName());
			}
			if (!managers.contains(HTTPSFileManager.class.getName())) {
				managers.add(HTTPSFileManager.class.getName());
				addedManagers.add(HTTPSFileManager.class.getSimpleName());
			}
			
			// List.remove(Object) leaves the list unchanged when the sample manager is not
			// present.
			managers.remove("sample.manager.SampleHTTPManager");
		}

		if (lastLogMXVersion <= 5005001) {
			if (!managers.contains(SMBFileManager.class.getName())) {
				managers.add(SMBFileManager.class.getName());
				addedManagers.add(SMBFileManager.class.getSimpleName());
			}
			if (!managers.contains(SMBDirectoryManager.class.getName())) {
				managers.add(SMBDirectoryManager.class.getName());
				addedManagers.add(SMBDirectoryManager.class.getSimpleName());
			}
		}

		// Display message if the list is not empty
		int nbElements = addedManagers.size();
		// One added manager gets a single-line message; several get one message listing each
		// simple name.
		if (nbElements == 1) {
			DialogUtils.showInfo("New log Manager \""+addedManagers.get(0)+"\" has been automatically added.", MainWindow.getInstance());
		}
		else if (nbElements > 1) {
			// Display one single message if there is more than one manager
			StringBuilder sb = new StringBuilder(100);
			sb.append(nbElements).append(" " + "new log Managers have been automatically added:");
			for (Iterator<String> i = addedManagers.iterator(); i.hasNext(); ) {
				String manager = i.next();
				sb.append("\n - ").append(manager);
			}

			DialogUtils.showInfo(sb.toString(), MainWindow.getInstance());
		}
    }

	/**
	 * Returns the new parser when it was registered and null when an equal ParserDescriptor is
	 * already present; the check relies on ParserDescriptor.equals through List.contains.
	 */
	private static JavaClassLogParser addParserIfMissing(Class<?> clazz, String displayName) {
		// Register parser if not already there
		JavaClassLogParser result = new JavaClassLogParser(clazz.getName(), Locale.getDefault());
		result.setName(displayName);
		ParserDescriptor desc = new ParserDescriptor(result);
		if (AppConfig.registeredParsers.contains(desc)) {
			return null;
		} else {
			AppConfig.registeredParsers.add(desc);
			return result;
		}
	}

    //
    // Converts legacy "sftp://" and "scp://" URLs in recent files, last manager URLs,
    // bookmarks and workspaces.
    //
    private static void migrateLegacyUrls() {
    	// Rewrites each recent file in place by index; entries that are not legacy sftp or scp
    	// URLs come back unchanged.
    	for (int nBookmarkIdx = 0; nBookmarkIdx < recentFiles.size(); nBookmarkIdx++) {
    		String tempFilename = recentFiles.get(nBookmarkIdx);
    		recentFiles.set(nBookmarkIdx, convertRemoteUrl(tempFilename));
    	}
    	
    	// Keys are manager class names, matching how lastManagersURL is keyed; only these two
    	// entries are converted.
    	String key1 = "com.tortaria.logmx.mgr.managers.SCPFileManager";
    	String key2 = "com.tortaria.logmx.mgr.managers.SFTPFileManager";
    	String oldUrl = null;
    	if ((oldUrl = lastManagersURL.get(key1)) != null) {
    		lastManagersURL.put(key1, convertRemoteUrl(oldUrl));
    	}
    	if ((oldUrl = lastManagersURL.get(key2)) != null) {
    		lastManagersURL.put(key2, convertRemoteUrl(oldUrl));
    	}

    	// Bookmarks
    	for (Bookmark boo: bookmarks) {
    		// Each bookmark path is converted in place; a null path stays null.
    		boo.setPath(convertRemoteUrl(boo.getPath()));
    	}

    	// Workspaces
    	for (Workspace workspace: workspaces) {
    		// Every source path of every workspace is converted the same way.
    		for (FilterSource source: workspace.getEntries()) {
    			source.setPath(convertRemoteUrl(source.getPath()));
    		}
    	}
    }
    
	/**
	 * Returns null for null, the input unchanged when remoteUrlPattern does not match the whole
	 * string, and otherwise the URL rebuilt from the matching manager's pattern.
	 */
	private final static String convertRemoteUrl(String sOldURL) {
    	if (sOldURL == null) return null;
    	Matcher m = remoteUrlPattern.matcher(sOldURL);
		
    	if (m.matches()) {
    		String protocol = m.group(1);
    		String login = m.group(2);
    		String hostname = m.group(3);
    		String port = m.group(4);
    		String filename = m.group(5);
    		
    		LogFileManager manager;
    		LogURL oldURLDesc;
    		String urlPattern;
    		
    		// sftp and scp are handled alike, each through its own manager's template LogURL and
    		// URL pattern; group 1 of the pattern can hold only these two values.
    		if ("sftp".equals(protocol)) {
    			manager = new SFTPFileManager();
    			oldURLDesc = manager.getTemplateLogURL();
    			urlPattern = manager.getURLPattern();
    			
    			// Parameter names Login, Host, Port and File must match the template LogURL the
    			// manager returns.
    			oldURLDesc.getParameter("Login").setValue(login);
    			oldURLDesc.getParameter("Host").setValue(hostname);
    			// Without a port in the old URL, the template's Port value is left as it is.
    			if (port != null) {
    				// The group holds only digits; a value beyond the int range still throws
    				// NumberFormatException.
    				oldURLDesc.getParameter("Port").setValue(Integer.parseInt(port));
    			}
    			oldURLDesc.getParameter("File").setValue(filename);

    			// UrlPatterns.fillTemplate builds the new URL string from the manager's pattern
    			// and the filled parameters.
    			sOldURL = UrlPatterns.fillTemplate(urlPattern, oldURLDesc);
    		}
    		else if ("scp".equals(protocol)) {
    			manager = new SCPFileManager();
    			oldURLDesc = manager.getTemplateLogURL();
    			urlPattern = manager.getURLPattern();
    			
    			oldURLDesc.getParameter("Login").setValue(login);
    			oldURLDesc.getParameter("Host").setValue(hostname);
    			if (port != null) {
    				oldURLDesc.getParameter("Port").setValue(Integer.parseInt(port));
    			}
    			oldURLDesc.getParameter("File").setValue(filename);

    			sOldURL = UrlPatterns.fillTemplate(urlPattern, oldURLDesc);
    		}
    	}
    	
    	return sOldURL;
    } // convertRemoteUrl()
    
    //
    // Registers the specified recent file at the first position.
    //
    public static void addRecentFile(String filePath) {
		// Removes an existing copy first so the path appears once, then puts it at index 0;
		// re-adding a path already present only moves it to the front.
		recentFiles.remove(filePath);
		recentFiles.add(0, filePath);
		// Keep at most 20 elements
		for (int i = 20; i <= recentFiles.size(); i++) {
			// Trims from the end: each pass removes the last element while the loop index,
			// starting at 20, does not exceed the current size.
			recentFiles.remove(recentFiles.size()-1);
		}
	}

    //
	// Registers the specified recent search at the first position.
	//
	public static void addRecentSearch(String searchText) {
		// Same move-to-front and trimming as addRecentFile, for search texts.
		recentSearches.remove(searchText);
		recentSearches.add(0, searchText);
		// Keep at most 20 elements
		for (int i = 20; i <= recentSearches.size(); i++) {
			recentSearches.remove(recentSearches.size()-1);
		}
	}

	//
	// Registers the specified recent filter at the first position.
	//
	public static void addRecentFilter(FilterSet filtersSet) {
		// Removal relies on FilterSet.equals, so an equal filter set is moved to the front rather
		// than duplicated.
		recentFilters.remove(filtersSet);
		recentFilters.add(0, filtersSet);
		// Keep at most 20 elements
		for (int i = 20; i <= recentFilters.size(); i++) {
			recentFilters.remove(recentFilters.size()-1);
		}
	}

	//
	// Converts the specified list of user accounts to string.
	//
	public static String userAccountsToString(List<SshTarget> accounts) {
		// Uses the same joinSemicolon form as the userAccounts key, so parseUserAccounts can read
		// the result.
		return ConfigValues.joinSemicolon(accounts);
	}

	//
	// Converts the specified string to list of user accounts.
	//
	public static List<SshTarget> parseUserAccounts(String userAccountsString) {
		// Splits with splitSemicolon and parses each part with SshTarget.parse; invalid accounts
		// are reported with configFilePath in the message and skipped, valid ones keep their
		// order. The local list shadows the static userAccounts field, which only the caller
		// assigns.
		SshTarget ua = null;
		List<String> arAccounts = ConfigValues.splitSemicolon(userAccountsString);
		List<SshTarget> userAccounts = new ArrayList<SshTarget>(arAccounts.size());
		for (String uaString : arAccounts) {
			ua = SshTarget.parse(uaString);
			if (ua == null) {  // Bad account in file - log warning
				DialogUtils.showError("Invalid user account \""+uaString+"\" found in configuration file "
						+ "\""+configFilePath+"\"", MainWindow.getInstance());
				continue;
			}
			else {
				userAccounts.add(ua);
			}
		}
		return userAccounts;
	}

	/**
	 * Returns the live list, not a copy; changes made by the caller are saved by
	 * saveConfiguration.
	 */
	public static List<String> getRecentFiles() {
		return recentFiles;
	}

	/**
	 * Also the live list, the one addRecentSearch changes.
	 */
	public static List<String> getRecentSearches() {
		return recentSearches;
	}

	/**
	 * Also the live list; loadConfiguration replaces the object, so a reference taken before
	 * loading points to the old empty list.
	 */
	public static List<FilterSet> getRecentFilters() {
		return recentFilters;
	}

	/**
	 * Null before loadConfiguration.
	 */
	public static String getConfigFilePath() {
		return configFilePath;
	}

	/**
	 * Returns the shared object that saveConfiguration clears and rewrites.
	 */
	public static Properties getConfigProperties() {
		return configProperties;
	}

	/**
	 * Null when the file had no valid first key and no save has happened since.
	 */
	public static Long getFirstRunTime() {
		return firstRunTime;
	}

	/**
	 * Time at which the program has been run for the first time
	 * (stored in the config file as an offset from a fixed constant).
	 */
	private static Long firstRunTime = null;
}
