package com.tortaria.logmx.mgr;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.EncodingType;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.managers.RemoteDirectoryManager;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.FixedSizeLinkedList;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import unnamed.AutoRefreshPanel;
import unnamed.EntryType;
import unnamed.FileChangeEvent;
import unnamed.FileChangeListener;
import unnamed.FileChangeType;
import unnamed.FileUpdate;
import unnamed.FileUpdateListener;
import unnamed.MainWindow;
import unnamed.MergeSettings;
import unnamed.MergedLogEntry;
import unnamed.SearchController;
import unnamed.SizeLimit;
import unnamed.SourceLoader;
import unnamed.ValidationException;
import unnamed.ViewModel;

/**
 * Manages the periodic checks of file and what actions (if any) to take when changes are detected.
 */
public class AutoRefreshManager implements FileChangeListener, FileUpdateListener {

	// =======================================================
	// Instance variables
	// =======================================================

	/** Log to refresh. */
	final ViewModel log;

	/** Reference to the MainWindow. */
	final MainWindow mainWindow;

	/** Used to know if the log is composed of multiple files.
	 * Detection is done with log's type. */
	private final boolean multiFile;

	/** Indicates if the Entries are part of a MergedEntry. */
	final boolean mergeFragment;


	/**
	 * Does this manager currently have no access to the file being refreshed ?
	 */
	private boolean accessLost = false;

	/** A local reference to the log's Manager (saves a method call each time we need it.*/
	private LogFileManager manager = null;

	/** A local reference to the log's LogFileParser (saves a method call each time we need it.*/
	private LogFileParser parser = null;

	/** Status reporter. */
	AutoRefreshPanel statusReporter = null;

	private byte[] headerBytes = null;

	/** Has a header been read before ? */
	private boolean headerRead=false;

	/** Current offset of the reading. */
	private long offset = 0;

	/** Logger. */
	private final AppLogger logger;

	// =======================================================
	// Methods
	// =======================================================

	/**
	 * Constructor.
	 * @param log the Log to refresh.
	 */
	public AutoRefreshManager(ViewModel log) {

		this.log = log;
		logger = AppLogger.getLogger("ARM#" + log.getName());

		EntryType type = this.log.getType();
		this.mainWindow = MainWindow.getInstance();
		this.multiFile = (type == EntryType.TYPE_FILE_MERGE || type == EntryType.TYPE_DIRECTORY);
		this.mergeFragment = type == EntryType.TYPE_MERGE_FRAGMENT;

		// local cache for those, so that we don't have to call log.getManager() each time we need them
		this.manager = this.log.getManager();
		this.parser = this.log.getParser();

		// Set up status reporter
		this.statusReporter = this.log.getRefreshPanel();

		// create a header buffer
		headerBytes = new byte[4096];
	}


	/**
	 * Start auto-refresh process for the log associated to this manager.
	 * @throws ValidationException if the log is composed of multiple files
	 */
	public final void start() throws ValidationException {

		if (!multiFile) {

			// Refresh current file
			startFromOffset(log.getLoader().getFileSize());

		} else {
			// Multiple files not supported
			throw new ValidationException();
		}
	}

	/**
	 * Starts the watching of the file.
	 * @param offset offset to start watching from.
	 * This is saved in a instance member so methods like onUpdate() can retrieve it.
	 */
	public final void startFromOffset(long offset) {

		final boolean flagTailMode = log.getMergeSettings() != null &&
				log.getMergeSettings().timeMerge &&
				log.getMergeSettings().sizeLimit != null;

		if (logger.isLoggable(Level.FINER)) {
			logger.finer("start with o=" + offset + (flagTailMode ? (", tl=" + log.getMergeSettings().sizeLimit.bytes) : ", no tl"));
		}

		// Activate File Watcher
		log.getFileWatcher().setActive(true);
		log.getFileWatcher().setListener(this);

		//reset last known offset
		this.offset = offset;

		// Read the header as soon as we start AutoRefresh, before it is modified
		headerBytes = readHeader();

		// release any resource kept for the lifetime of auto-refresh
		manager.releaseResources(true);

		// reset status
		statusReporter.showDetail("no new entry");
		statusReporter.setTailNoticeVisible(flagTailMode);
		statusReporter.start();
		if (mergeFragment) {
			ViewModel superLog = ((MergedLogEntry)log).getDelegate();
			mainWindow.getToolBar().clearModified(superLog.getId());
		} else {
			mainWindow.getToolBar().clearModified(log.getId());
		}

		// Has a refresh been scheduled while autoRefresh was inactive ?
		if (log.isRefreshPending()) {
			// in this case we have to trigger a refresh NOW
			log.setRefreshPending(false);
			checkForChanges(false);
		}
	}

	/**
	 * Stops the watching.
	 */
	public final void stop() {

		if (!multiFile) {

			// Deactivate File Watcher = files never get re-read when change is detected
			log.getFileWatcher().setActive(false);
			log.getFileWatcher().setListener(null);

			statusReporter.resume();

		} else {
			if (log.getType() == EntryType.TYPE_DIRECTORY) {
				log.getFileWatcher().setActive(false);
				log.getFileWatcher().setListener(null);
			}

			// Disable auto-refresh for ALL MergedLogEntry
			List<MergedLogEntry> mergedEntries = ((ParsingManager)manager).getParsers();
			for (MergedLogEntry merged : mergedEntries) {
				merged.setLocked(false);

				AutoRefreshManager arm = merged.getListener();
				if (arm != null) {
					arm.stop();
				}
			}
		}
	}


	/**
	 * Call this method to force refresh.
	 * @param forceFullReread if true, the log will be fully re-read from scratch (the Entry List will be totally reset).
	 */
	public final void checkForChanges(boolean forceFullReread) {
		if (forceFullReread && multiFile) {

			stop();
			mainWindow.reloadFile(false, new RefreshCallback(this));

		} else {

			// retrieve current file info
			LogFileInfo info;
			try {
				info = manager.getCurrentFileInfo();

			} catch (final Exception e) {
				e.printStackTrace();

				String msg = "Error while getting date/size info for \"" + manager.getCurrentURL() + "\":\n\n" + AppUtils.describeException(e);
				DialogUtils.showError(msg, mainWindow);
				return;
			}

			// fileSize < initialFileSize => truncated
			boolean fromScratch = forceFullReread ? true : info.getFileSize() < log.getLoader().getFileSize();
			FileUpdate fileUpdate = new FileUpdate(log, fromScratch, info);
			onUpdate(fileUpdate); // trigger (ourself) directly
		}
	}

	// =======================================================
	// FileChangeListener interface
	// =======================================================

	/** {@inheritDoc} */
	@Override
	public final void onUpdate(FileUpdate fileUpdate) {

		// set status to working
		statusReporter.setStatus(1);

		// If no Parser yet, try to find one with a LogFileLoader
		if (parser == null) {
			if (logger.isLoggable(Level.FINER)) {
				logger.finer("no LP");
			}

			parser = log.getParser();

			if (parser == null && !manager.supportLogEntriesExtraction()) {

				long fileSize = fileUpdate.getFileInfo() == null ? 0 : fileUpdate.getFileInfo().getFileSize();
				LogFileLoader loader = new LogFileLoader(log, manager, offset, fileSize, statusReporter);

				// Tell the loader the number following the Entries already loaded for this MergeFragment
				if (mergeFragment) {
					MergedLogEntry merged = (MergedLogEntry)log;
					ViewModel superLog = merged.getDelegate();
					List<LogEntry> superEntries = superLog.getEntries();

					if (superEntries.size() == 0) {
						loader.setFormatDetectionLines(1); // this is the first file
					} else {
						LogEntry lastEntry = superEntries.get(superEntries.size()-1);
						loader.setFormatDetectionLines(lastEntry.getId()+1);
					}
				}

				parser = loader.findParser();

				// if still no Parser, abort
				if (parser == null) {
					stop();
					return;
				}

				// collect loaded Entries
				List<LogEntry> entries = loader.getParsedEntries();
				if (entries != null && entries.size() != 0) {

					// update offset
					if (!manager.isLiveStream()) {
						offset = manager.getCurrentOffset();
					}

					log.setRawParser(parser);
					log.setParser(parser);
					log.getTableModel().setSource(log);

					wrapEntries(entries);
					publishEntries(entries, true, fileUpdate.getFileInfo());
					return;
				}
			}
		}

		boolean fromScratch = false;

		// detect if we have to read from scratch
		// this logic is the same for both single-file and merged file
		if (!manager.isLiveStream()) {

			boolean startFromScratch = fileUpdate.isReduced();

			// check for empty header
			byte[] currentHeaderBytes = readHeader();
			if (currentHeaderBytes == null) {
				startFromScratch = true;
			}

			// check for header change
			if (headerRead && !startFromScratch) {
				if (headerBytes != null) {
					int min = Math.min(currentHeaderBytes.length, headerBytes.length);
					for (int i=0; i<min; i++) {
						if (headerBytes[i] != currentHeaderBytes[i]) {
							startFromScratch = true;
							break;
						}
					}
				} else {
					// no previous header to compare with
					startFromScratch = true;
				}
			}
			headerBytes = currentHeaderBytes;

			// truncature detected
			if (startFromScratch) {
				fromScratch = true;
				offset = 0;

				// even if reading from scratch, we show only the end of the file if flagTailMode == true
				if (log.getMergeSettings() != null && log.getMergeSettings().timeMerge) {
					SizeLimit limit = log.getMergeSettings().sizeLimit == null ? SizeLimit.SMALL : log.getMergeSettings().sizeLimit;
					if (fileUpdate.getFileInfo() != null && limit != SizeLimit.ALL_FILE) {
						offset = fileUpdate.getFileInfo().getFileSize() - limit.bytes;
						if (offset < 0) {
							offset = 0;
						}
					}
				}
			}
		}


		if (logger.isLoggable(Level.FINER)) {
			logger.finer("o=" + offset);
		}

		// read log
		List<LogEntry> entries;
		if (log.hasEntryLimit()) {
			entries = new FixedSizeLinkedList<LogEntry>(log.getEntryLimit());
		} else {
			entries = new ArrayList<LogEntry>();
		}

		// create line & entry container
		String line = null;
		ParsedEntry entry = null;

		long fileSize;
		int i = 0;

		boolean hasReadError = false;
		try {

			parser.setEntryCounter(nextEntryNumber(fromScratch));
			parser.setEntries(entries);

			fileSize = fileUpdate.getFileInfo() == null ? -1 : fileUpdate.getFileInfo().getFileSize();

			boolean fullyRead = false;
			while (!fullyRead) {

				if (manager.supportLogEntriesExtraction()) {
					entry = manager.readEntry();
					if (entry != null) {
						parser.addEntry(entry);
					}
				} else {
					line = readNextLine();
					parser.parseLine(line);
				}

				i++;

				// conditions to stop auto-refreshing
				if (fileSize != -1) {
					fullyRead = offset >= fileSize;
				} else {
					// unknown size: stop after a maximum number of lines per pass
					fullyRead = i > AppConfig.autoRefreshNbLinesPerPass;
				}

				// flush Parser
				if (fullyRead) {
					parser.parseLine(null);
					parser.finalizeLastEntry(true);
					break;
				} else if (line == null && entry == null) {
					parser.finalizeLastEntry(true);
					break;
				}
			}

		} catch (final Exception e) {
			hasReadError = true;
			reportError(e);

		} finally {
			manager.releaseResources(true);
			if (logger.isLoggable(Level.FINER)) {
				logger.finer("o2=" + offset);
			}
		}

		// live stream where nothing was read: nothing to publish
		if (manager.isLiveStream() && i == 1) {
			if (manager.supportLogEntriesExtraction()) {
				if (entry == null) {
					return;
				}
			} else {
				if (line == null) {
					return;
				}
			}
		}

		if (!hasReadError) {

			wrapEntries(entries);
			publishEntries(entries, fromScratch, fileUpdate.getFileInfo());
		}

		entries.clear();
	}

	/** {@inheritDoc} */
	@Override
	public final void onError(ViewModel l, Exception e) {
		reportError(e);
	}

	/** {@inheritDoc} */
	@Override
	public final void onRefresh(ViewModel l) {
		if (accessLost) {
			statusReporter.setStatus(0);
			statusReporter.showDetail("Access restored");
			mainWindow.getToolBar().setAccessFailed(log, false);
		}
		accessLost = false;
	}

	/**
	 * Indicates an error to the user.
	 * @param e Occurred Exception.
	 */
	private void reportError(Exception e) {

		e.printStackTrace();

		accessLost = true;

		// interrupt current pass
		statusReporter.getRefreshThread().interrupt();

		// show error to user
		statusReporter.setStatus(2);
		mainWindow.getToolBar().setAccessFailed(log, true);


		// Show message
		String message = e.getMessage();
		if (message == null || message.length() == 0) {
			message = e.getClass().getSimpleName();
			Throwable cause = e.getCause();
			if (cause != null) {
				String cm = cause.getMessage();
				if (cm != null && cm.length() != 0) {
					message += ": " + cm;
				}
			}
		}
		statusReporter.showDetail(message);
	}


	private String readNextLine() throws Exception {

		if (manager.isLiveStream()) {
			return manager.readLine();
		}

		AutoRefreshLineInfo info = manager.readLineAtOffset(offset);
		String line = info.lineText;

		// line read at the end of the file: wait a little and read it again
		if (line != null && line.length() > 0 && info.endOfFileReached) {

			try {
				Thread.sleep(600);
			} catch (final InterruptedException e) {
				// we can ignore
			}

			info = manager.readLineAtOffset(offset);
			line = info.lineText;
		}

		// update offset
		offset = manager.getCurrentOffset();

		return line;
	}


	// =======================================================
	// Other FileListener interface
	// =======================================================

	/**
	 * Treat notification of new or removed file.
	 * @param event file change event.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void onFileChange(FileChangeEvent event) {

		// get info about current dir
		RemoteDirectoryManager manager = (RemoteDirectoryManager)(event.getViewModel().getManager());
		ViewModel log = null;

		if (event.getType() == FileChangeType.FILE_REMOVED) {

			// get name of file
			String shortFilename = event.getFile().getPath();

			List<MergedLogEntry> fileArray = manager.getParsers();
			for (int i=0; i<fileArray.size(); i++) {

				MergedLogEntry merged = fileArray.get(i);
				if (merged == null) {
					continue; // file that has been removed in the past

				} else {
					String existShortName = null;
					if (merged.getManager() != null) {
						existShortName = merged.getManager().getShortFilename();
					}
					if (existShortName == null) {
						File f = new File(merged.getFilePath());
						existShortName = f.getName();
					}

					if (existShortName.equals(shortFilename)) {

						// stop watching
						merged.getFileWatcher().stop();

						// remove entries composing this merge
						removeEntriesOf(merged);

						// set item as removed
						fileArray.set(i, null);

						// close & destroy associated Manager
						try {
							if (merged.getManager() != null) {
								merged.getManager().releaseResources(false);
							}
						} catch (final Exception e) {
							e.printStackTrace();
						}

						// remove tab in EDT
						try {
							log = merged.getDelegate();
							SwingUtilities.invokeAndWait(new RemoveFileTask(this, log));
						} catch (final Exception e) {
							e.printStackTrace();
						}

						String detail = "File \"" + shortFilename + "\" removed";
						statusReporter.setStatus(0);
						statusReporter.showDetail(detail);

						return;
					}
				}
			}

		} else {
			try {
				log = event.getViewModel();

				// to give proper number, retrieve last Entry number in Collection
				int number = nextEntryNumber(false);

				// create the merged entry for the new file
				String path = manager.buildPath(event.getFile().getPath());
				MergedLogEntry merged = SourceLoader.mergeSource(path, log, number);

				if (merged == null) {
					return;
				}

				// attach new file & refresh filters for new Entries
				log.getTableModel().setSource(log);

				// add new entries & refresh UI
				publishEntries(merged.getEntries(), false, merged.getManager().getCurrentFileInfo());

			} catch (final Exception e1) {
				e1.printStackTrace();

				String msg = "Error while reading new file \"" + event.getFile() + "\":\n\n" + AppUtils.describeException(e1);
				DialogUtils.showError(msg, MainWindow.getInstance());
			}
		}
	}

	/**
	 * Find next Entry number for a new Entry.
	 * @param fromScratch if true, LogEntry number will start at 1, whatever are the current Entries.
	 * @return next Entry number for this Entry
	 */
	private int nextEntryNumber(boolean fromScratch) {
		List<LogEntry> entries = mergeFragment ? ((MergedLogEntry)log).getDelegate().getEntries() : log.getEntries();
		int number;
		if (fromScratch || entries.size() == 0) {
			number = 1;
		} else {
			LogEntry lastEntry = entries.get(entries.size()-1);
			number = lastEntry.getId() + 1;
		}
		return number;
	}

	/**
	 * Refresh Table in EDT with new parsed Entries.
	 * @param entries new Entries.
	 * @param fromScratch indicates if refresh was done from scratch (log completely reloaded)
	 * @param fileInfo last-known file information. If {@code null}, last date & size won't be updated.
	 */
	private void publishEntries(List<LogEntry> entries, boolean fromScratch, LogFileInfo fileInfo) {

		// if a Merged Entry has been created, address it
		ViewModel target = mergeFragment ? ((MergedLogEntry)log).getDelegate() : log;

		// clean all if update from scratch was done
		if (fromScratch) {

			// remove old Entries synchronously in EDT
			try {
				GuiUtils.runOnEdtAndWait(new EntriesCommitTask(this, target, entries));
			} catch (final Exception e) {
				e.printStackTrace();
			}

			// reset anything else
			if (log.getSearch() != null) {
				// by the way, interrupt anything related to search again in this Log
				log.getSearch().clearResults(true);
			}
			// reset Highlighter
			if (log.getOutline() != null) {
				log.getOutline().reset();
			}
			// reset Line Flags
			if (log.getMarks() != null) {
				log.getMarks().reset();
			}
			// reset Filter State
			if (log.getFilterBar() != null) {
				log.getFilterBar().refreshAllRows();
			}
			if (log.getSelectedIndices() != null) {
				log.getSelectedIndices().clear();
			}
			if (log.getFilteredEntries() != null) {
				log.getFilteredEntries().clear();
			}
			// refresh SearchPanel
			SearchController.getInstance().refreshSearch(target);

			mainWindow.getEditMenu().setEnabled(false);
		}

		// merge new Entries to given Collection (or super-log if it exists)
		synchronized (target.getLock()) {
			target.getEntries().addAll(entries);

			// also propagate in fragment model if any
			if (mergeFragment) {
				log.getEntries().addAll(entries);
			}
		}

		// refresh UI
		// newEntries is a copy because the UI task runs asynchronously
		List<LogEntry> newEntries = new ArrayList<LogEntry>(entries);
		SwingUtilities.invokeLater(new UiRefreshTask(this, newEntries, target));

		final int count = entries.size();
		int nbNewEntries = count;
		if (entries instanceof FixedSizeLinkedList<?>) {
			nbNewEntries += ((FixedSizeLinkedList<?>)entries).getEvictedCount();
		}

		String detail = "+" + nbNewEntries + " new entr" + (nbNewEntries<=1?"y":"ies");
		if (fromScratch) {
			// in this case, we show this message to warn the user
			// that log has been cleaned
			detail += " *from scratch*";
		}

		// Reporter: display feedback to user
		statusReporter.setStatus(0);
		statusReporter.showDetail(detail);

		statusReporter.start();

		// Set last known file date & size
		if (fileInfo != null) {
			log.getLoader().setFileSize(fileInfo.getFileSize());
			log.getLoader().setFileDate(fileInfo.getFileDate());
		} else if (manager.isLiveStream()) {
			try {
				log.getLoader().setFileDate(manager.getCurrentFileLastModifDate());
			} catch (final Exception e) {
				e.printStackTrace();
				log.getLoader().setFileDate(-1); // invalid date
			}
		}

		// Post refresh tasks
		SwingUtilities.invokeLater(new PostRefreshTask(this, count, target));
	}

	/**
	 * Remove Entries of given Item from its delegate Log.
	 * Entries are matched by their position.
	 * @param merged the Item to delete.
	 */
	static void removeEntriesOf(MergedLogEntry merged) {

		// check that number of Entries to remove is > 0
		int count = merged.getEntries().size();
		if (count == 0) {
			return;
		}

		// do the removal
		int depth = merged.getDepth();
		Iterator<?> iterator = merged.getDelegate().getEntries().iterator();
		PositionedFilter entry = null;
		int i = 0;
		while (iterator.hasNext()) {
			entry = (PositionedFilter) iterator.next();
			if (entry.position == depth) {
				iterator.remove();
				i++;
				if (i >= count) {
					break;
				}
			}
		}
	}

	/**
	 * In case of a Log Fragment, wraps the Entries into a PositionedFilter.
	 * @param entries Entries to wrap.
	 */
	@SuppressWarnings("unchecked")
	private final void wrapEntries(List<LogEntry> entries) {
		if (mergeFragment) {
			int depth = ((MergedLogEntry)log).getDepth();
			for (int i=0; i<entries.size(); i++) {
				entries.set(i, new PositionedFilter(entries.get(i), depth));
			}
		}
	}

	/**
	 * Reads the file header.
	 * @return the header bytes, or {@code null} for a live stream or on error.
	 */
	private byte[] readHeader() {
		byte[] currentHeaderBytes = null;
		if (!manager.isLiveStream()) {
			try {
				currentHeaderBytes = manager.readFileHeader(4096);

			} catch (final Exception e) {
				System.err.println("Error while reading file header for AutoRefresh: [" + e + "]");
				return null;
			}
		}
		headerRead = true;
		return currentHeaderBytes;
	}

	// =======================================================
	// Other
	// =======================================================

	/** Frees resources. */
	public final void release() {
		this.manager = null;
		this.parser = null;
	}


	/**
	 * Returns if the given {@code Manager} supports AutoRefresh or not.
	 * Live streams are supported; other {@code Manager}s must support BOTH random access AND header reading.
	 *
	 * @param manager the Manager for which we ask whether AutoRefresh is supported or not.
	 * @return See above.
	 */
	public static final boolean supportsAutoRefresh(LogFileManager manager) {

		if (manager == null) {
			return false;
		}

		if (manager instanceof ParsingManager) {
			return ((ParsingManager)manager).isComplete();
		}

		if (manager.isLiveStream()) {
			return true;
		}

		if (manager.supportRandomAccess() && manager.supportHeaderReading()) {
			return true;
		}

		return false;
	}

	/**
	 * Method called to prepare {@code Manager} for AutoRefresh.
	 * Throws an Exception if the {@code Manager} doesn't support random access and header reading.
	 *
	 * @param log the Log containing the Manager to prepare.
	 * @param settings the settings to apply.
	 * @throws Exception if manager doesn't support Auto-Refresh.
	 */
	public static void prepareAutoRefresh(ViewModel log, MergeSettings settings) throws Exception {

		LogFileManager manager = log.getManager();

		// prepare reading
		if (manager.supportRandomAccess() && manager.supportHeaderReading()) {

			String originalEncoding = FileFlusher.getEncodingSetting(settings.filter);
			manager.setEncoding(originalEncoding);

			manager.prepareForReading();

			// detect encoding if needed
			if (settings.filter.encoding == EncodingType.AUTO_DETECT) {
				String wantedEncoding = FileFlusher.detectEncoding(manager, settings.filter);

				// change encoding if need be
				if (!originalEncoding.equals(wantedEncoding)) {
					manager.setEncoding(wantedEncoding);

					manager.newEncodingDetected();
				}
			}

		} else {
			throw new Exception("This Manager (" + log.getManager().getClass().getSimpleName() + ") doesn't support auto-refresh.");
		}
	}

	/**
	 * Parses a List of Strings with this Parser.
	 * @param strings Strings to parse.
	 * @param parser Parser to use.
	 * @return the parsed Entries, or an empty list if Strings couldn't be parsed.
	 * @throws Exception if parsing cannot be set up.
	 */
	public static List<LogEntry> parseStrings(String[] strings, LogFileParser parser) throws Exception {

		List<LogEntry> entries = new LogEntryList();

		// setup parser environment
		parser.setEntries(new LogEntryList());
		parser.setEntryCounter(1);

		int i = 0;
		String s = null;
		try {
			parser.setUseDefaultLevels(false);
			while (i < strings.length) {
				s = strings[i];
				parser.parseLine(s);
				i++;
			}
			parser.parseLine(null);
			parser.finalizeLastEntry(false);
			entries = parser.getEntries();

		} catch (final Exception e) {
			e.printStackTrace();

			String msg = "Error while parsing string with parser [" + parser.getDescriptionForUser() + "]:\n\n" + AppUtils.describeException(e);
			DialogUtils.showError(msg, MainWindow.getInstance());

		} finally {
			parser.setUseDefaultLevels(true);
		}

		return entries;
	}

	/**
	 * Returns a clone of the given Parser.
	 * @param parser the Parser to clone.
	 * @return the cloned Parser.
	 * @throws Exception if the Parser cannot be cloned.
	 */
	public static LogFileParser cloneParser(LogFileParser parser) throws Exception {
		return parser.cloneParser();
	}

	/**
	 * Get Parser internal state.
	 * @param parser the Parser.
	 * @return the internal state.
	 */
	public static LogFileLoader2 getParserState(LogFileParser parser) {
		return parser.getLineReader();
	}

	/**
	 * Set Parser internal state.
	 * @param parser the Parser.
	 * @param workspace the internal state.
	 */
	public static void setParserState(LogFileParser parser, LogFileLoader2 workspace) {
		parser.setLineReader(workspace);
	}

	/**
	 * Returns a clone of the given Manager.
	 * @param manager the Manager to clone.
	 * @return the cloned Manager.
	 * @throws Exception if the Manager cannot be cloned.
	 */
	public static LogFileManager cloneManager(LogFileManager manager) throws Exception {
		return manager.cloneManager();
	}

	/**
	 * Releases Manager & associated resources.
	 * @param manager the Manager to destroy.
	 * @throws Exception if the Manager cannot be released.
	 */
	public static void releaseManager(LogFileManager manager) throws Exception {
		manager.releaseResources(true);
	}

	/**
	 * @param workspace the Workspace to analyse.
	 * @return the LogFileManager.
	 */
	public static LogFileManager getManager(LogFileLoader2 workspace) {
		return workspace.getManager();
	}

	/**
	 * @param workspace the Workspace to analyse.
	 * @param manager the LogFileManager to set.
	 */
	public static void setManager(LogFileLoader2 workspace, LogFileManager manager) {
		workspace.setManager(manager);
	}

}
