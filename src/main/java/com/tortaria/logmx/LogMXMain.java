package com.tortaria.logmx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import unnamed.Bookmark;
import unnamed.ConsoleAlertLoader;
import unnamed.ConsoleExporter;
import unnamed.ErrorCodeException;
import unnamed.FilterSource;
import unnamed.MainWindow;
import unnamed.MergeSettings;
import unnamed.SizeLimit;
import unnamed.Workspace;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.log.AppLogger;
import com.tortaria.logmx.util.log.StdStreamRedirect;

/**
 * Main program class. Handles command line options.<BR>
 * (Singleton)
 */
public final class LogMXMain
{
	/** Run mode */
	private final RunMode runMode;
	/** Is console mode requested? */
	boolean consoleMode = false;
	/** Reference to the only main frame created */
	MainWindow mainFrame;

	/** List of command-line options specified */
	private final CommandLine options;

	/** Headless flag taken from the command-line options */
	public final boolean headless;

	private final boolean loggingConfigured;

	/** LogMX Instance */
	private static LogMXMain instance = null;

	private static final Pattern WORKSPACE_PATTERN = Pattern.compile("^\\s*workspace:(.*)$");
	private static final Pattern BOOKMARK_PATTERN = Pattern.compile("^\\s*bookmark:(.*)$");

	final void configureConsole(boolean force) {
		// Does nothing
	}

	/**
	 * Unique constructor for this singleton class.
	 */
	private LogMXMain(String[] args) throws ErrorCodeException {
		instance = this; // Very early/important--> Do not remove!
		this.options = new CommandLine(args);
		this.consoleMode = this.options.consoleMode; // Computed in previous line
		this.headless = this.options.verbose;
		this.runMode = this.consoleMode
				? (this.options.monitor ? RunMode.CONSOLE_MONITOR : RunMode.CONSOLE_EXPORT)
				: RunMode.GUI;
		this.loggingConfigured = null != System.getProperty("java.util.logging.config.file");

		final AppLogger logger = AppLogger.getLogger("LogMX");
		if (logger.isLoggable(Level.INFO)) {
			logger.info("Starting LogMX v6.0.0 (Free Evaluation Version, 20170207@203653)...");
		}
		/*
		 * Standard Output / Error redirect
		 */
		StdStreamRedirect.redirectStdStreams();
	}

	static void start2(String[] args) throws ErrorCodeException {
		new LogMXMain(args);
	}

	final void execute() throws Exception {
		// Create the main frame
		SwingUtilities.invokeAndWait(new FrameCreator(this));

		// In console mode, close the splash screen
		if (this.consoleMode) SplashScreenPainter.closeSplash();

		final List inputFiles = this.options.inputFiles;
		// Under macOS, remove process serial number arguments ("-psn_<number>_<number>")
		if (AppUtils.isMacOs()) {
			// Remove "-psn..."
			if (inputFiles != null) {
				String s = null;
				Iterator it = inputFiles.iterator();
				while (it.hasNext()) {
					s = (String) it.next();
					if (s != null && s.matches("^-psn_\\d+_\\d+$")) it.remove();
				}
			}
		}

		if (this.runMode == RunMode.CONSOLE_EXPORT) {
			new ConsoleExporter(this.options).exportFiles(inputFiles);
		}
		else { // GUI or console monitoring mode
			final List<MergeSettings> mergeSettingsList = new ArrayList<>(inputFiles.size());
			final boolean onFlyMergeMode = runMode == RunMode.CONSOLE_MONITOR;
			if (!inputFiles.isEmpty()) { // GUI or console monitoring mode


				/*
				 * Expand workspaces and bookmarks, other inputs are used as URL patterns
				 */
				final MergeSettings defaultMergeSettings = MergeSettings.createDefault();
				for (final Object inputFile1 : inputFiles) {
					final String inputUrl = (String) inputFile1;

					// If this is not a workspace or bookmark, consider it to be a URL pattern
					// Special cases:
					// - "workspace:My name"
					// - "bookmark:My name"
					Matcher matcher = null;

					if ((matcher = WORKSPACE_PATTERN.matcher(inputUrl)).matches()) { // workspace files expanded!

						mergeSettingsList.addAll(loadWorkspace(matcher.group(1), onFlyMergeMode));
					}
					else if ((matcher = BOOKMARK_PATTERN.matcher(inputUrl)).matches()) { // bookmarks expanded!

						mergeSettingsList.addAll(loadBookmark(matcher.group(1), onFlyMergeMode));
					}
					else {
						final MergeSettings mergeSettings = defaultMergeSettings.copy();
						mergeSettings.urlPattern = inputUrl;
						mergeSettingsList.add(mergeSettings);
						if (onFlyMergeMode) {
							mergeSettings.timeMerge = true;
							mergeSettings.sizeLimit = SizeLimit.SMALL;
						}
					}
				}

				if (mergeSettingsList.size() == 0 && runMode == RunMode.CONSOLE_MONITOR) {
					DialogUtils.showError("No input file to monitor", MainWindow.getInstance());
					exit(ExitCode.EXIT_CODE_CONSOLE_MONITORING_NO_INPUT_FILE);
				}
			}

			// Open files asynchronously; in console mode a lock object is shared with the monitoring
			final Object monitorLock = consoleMode ? new Object() : null;
			SwingUtilities.invokeLater(new FileOpenTask(this, mergeSettingsList, monitorLock));

			if (onFlyMergeMode) {
				new ConsoleAlertLoader(this.options).startMonitoring(inputFiles, monitorLock);
			}
		}

		// Startup initialization checker
		new InitChecker(this, "LogMX_InitChecker").start();
	}

	/**
	 * Loads the specified workspace into a list of merge instructions.<BR>
	 * If it can't be found, an error dialog is displayed.
	 */
	private static final List<MergeSettings> loadWorkspace(String name, boolean onFlyMergeMode) {
		final List<MergeSettings> list = new ArrayList<>();
		final MainWindow gui = MainWindow.getInstance();

		for (final Workspace workspace : AppConfig.workspaces) {

			if (workspace.getName().equals(name)) {
				for (final FilterSource fs : workspace.getEntries()) {
					list.addAll(fs.listEntries(gui, onFlyMergeMode));
				}
				return list;
			}
		}

		DialogUtils.showError(
				"No workspace named \"" + name + "\".",
				gui);
		return list;
	}

	/**
	 * Loads the specified bookmark into a list of merge instructions.<BR>
	 * If it can't be found, an error dialog is displayed.
	 */
	private static final List<MergeSettings> loadBookmark(String name, boolean onFlyMergeMode) {
		final List<MergeSettings> list = new ArrayList<>();
		final MainWindow gui = MainWindow.getInstance();

		for (final Bookmark bookmark : AppConfig.bookmarks) {
			if (bookmark.getName().equals(name)) {
				list.addAll(bookmark.listEntries(gui, onFlyMergeMode));
				return list;
			}
		}

		DialogUtils.showError(
				"No bookmark named \"" + name + "\".",
				gui);
		return list;
	}

	public static LogMXMain getInstance() {
		return instance;
	}

	public final boolean isConsoleMode() {
		return consoleMode;
	}

	/**
	 * Switches to console mode (the argument is ignored).
	 */
	final void enableConsoleMode(boolean withOutput) {
		this.consoleMode = true;
	}

	public final boolean isGui() {
		return !this.consoleMode;
	}

	public final boolean isConsoleMonitor() {
		return this.runMode == RunMode.CONSOLE_MONITOR;
	}

	public static final void exit(final ExitCode exitCode) throws ErrorCodeException {
		final LogMXMain self = LogMXMain.getInstance();
		if (self.consoleMode) {
			final MainWindow mainWindow = MainWindow.getInstance();
			if (mainWindow != null) mainWindow.dispose();
			throw new ErrorCodeException(exitCode.code);
		}
		else {
			System.exit(exitCode.code);
		}
	}

	public static final void terminate(final ExitCode exitCode) {
		System.exit(exitCode.code);
	}

	public final boolean hasLoggingConfig() {
		return this.loggingConfigured;
	}
}
