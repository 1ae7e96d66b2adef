/*
 * Base class for managers that open a whole remote directory as one merged log. init reads the
 * directory, a file-name filter and the merge and auto-refresh flags from the LogURL. Subclasses
 * supply listFiles and buildPath. listFilteredFiles keeps the visible entries whose path fits the
 * filter. Parsing, file lookup, delete and flush all go to a MergedFilesManager, which must be set
 * with setDelegate before those calls. Single-file reading and random access are not supported and
 * throw or report false.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.AutoRefreshLineInfo;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.ManagerSpecVersion;
import com.tortaria.logmx.mgr.ParsingManager;
import com.tortaria.logmx.mgr.UrlPatterns;
import com.tortaria.logmx.util.PathUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MergedLogEntry;

public abstract class RemoteDirectoryManager extends LogFileManager implements
		ReadableLogSource, ParsingManager {

	private static Pattern pathPattern = Pattern
			.compile("^(?:[^:]+://)?(.*?)(?:\\?f=(.*?))?(?:\\?i=.*?)?(?:\\?a=.*?)?$");

	/**
	 * Built by the subclass; addDirectoryParameters appends the shared directory options to it.
	 */
	LogURL templateUrl = null;

	/**
	 * Holds the merged files and does all parsing work; set by setDelegate.
	 */
	private MergedFilesManager delegate = null;

	/**
	 * Fields without private are visible to subclasses in this package.
	 */
	ReadableLogSource innerManager = null;

	String currentUrl = null;

	LogURL url = null;

	String directory = null;

	private String filesFilter = null;

	private boolean interlaceMerge = false;

	private boolean autoRefresh = false;

	/**
	 * Compiled from filesFilter by PathUtils.toPattern in init, and used by listFilteredFiles.
	 */
	private Pattern filesPattern = null;

	@Override
	public void init(LogURL url, String sessionURL) throws Exception {
		this.currentUrl = sessionURL;
		this.url = url;

		// Directory is the only required parameter.
		LogURLParameter param = url.getParameter("Directory");
		if (null == param) {
			throw new Exception("No directory specified for DirectoryManager");
		}

		this.directory = (String) param.getValue();

		// A missing filter parameter is added to the URL itself, so the currentUrl filled in at
		// the end of init includes it.
		param = url.getParameter("Files filter");
		if (null == param) {
			param = new LogURLParameter("Files filter",
					LogURLParameterType.STRING);
			url.addParameter(param);
		}

		if (param.getValue() == null) {
			param.setValue("*");
		}

		this.filesFilter = (String) param.getValue();
		this.filesPattern = PathUtils.toPattern(this.filesFilter);

		// Interlace merge parameter (enabled when missing).
		param = url.getParameter("Interlace merge");
		// Interlace merge defaults to true when missing, and Auto-refresh defaults to false.
		if (param == null || param.getValue() == null) {
			this.interlaceMerge = true;
		} else {
			this.interlaceMerge = ((Boolean) param.getValue()).booleanValue();
		}

		// Auto-refresh parameter (disabled when missing).
		param = url.getParameter("Auto-refresh");
		if (param == null || param.getValue() == null) {
			this.autoRefresh = false;
		} else {
			this.autoRefresh = ((Boolean) param.getValue()).booleanValue();
		}

		// Replaces the sessionURL stored at the top of init with the URL pattern filled from the
		// (possibly extended) parameters.
		this.currentUrl = UrlPatterns.fillTemplate(getURLPattern(), url);
	}

	public final void addDirectoryParameters() {
		// Does nothing unless the subclass has already created templateUrl, so call it after that.
		if (this.templateUrl != null) {
			LogURLParameter parameter = new LogURLParameter("Files filter",
					LogURLParameterType.STRING, "*", true);
			parameter.setTooltip("Filter describing files to include (e.g. *.log)");
			// These three options configure the merge, not the connection, and are flagged as
			// such.
			parameter.setUsedForConnection(false);
			this.templateUrl.addParameter(parameter);

			parameter = new LogURLParameter("Interlace merge",
					LogURLParameterType.BOOLEAN, Boolean.TRUE, true);
			parameter.setTooltip("Interlace log entries by date during merge");
			parameter.setUsedForConnection(false);
			this.templateUrl.addParameter(parameter);

			parameter = new LogURLParameter("Auto-refresh",
					LogURLParameterType.BOOLEAN, Boolean.FALSE, true);
			parameter.setTooltip("Enable Auto-refresh when directory is loaded");
			parameter.setUsedForConnection(false);
			this.templateUrl.addParameter(parameter);
		}
	}

	@Override
	public void releaseResources(boolean mayBeRelaunched) {
		if (!mayBeRelaunched) {
			if (this.delegate != null) {
				// Files are detached before the delegate is released. The delegate reference is
				// kept, while innerManager is dropped.
				this.delegate.detachFiles();
				this.delegate.releaseResources(mayBeRelaunched);
			}

			if (this.innerManager != null) {
				this.innerManager.releaseResources(mayBeRelaunched);
				this.innerManager = null;
			}
		}
	}

	/**
	 * Returns empty info, size 0 and date 0; the real work happens through the delegate.
	 */
	@Override
	public LogFileInfo prepareForReading() throws Exception {
		return new LogFileInfo(0, 0);
	}

	@Override
	public String getCurrentURL() {
		return this.currentUrl;
	}

	public abstract String buildPath(String childPath);

	/**
	 * The methods that pass work to the delegate require setDelegate to have been called first.
	 */
	public final void addFile(MergedLogEntry newFile) {
		this.delegate.addChild(newFile);
	}

	@Override
	public final MergedLogEntry getParser(PositionedFilter filter) {
		return this.delegate.getParser(filter);
	}

	@Override
	public final List<MergedLogEntry> getParsers() {
		return this.delegate.getParsers();
	}

	@Override
	public final void startParsing() {
		this.delegate.startParsing();
	}

	@Override
	public final Set<LogFileParser> getLogFileParsers() {
		return this.delegate.getLogFileParsers();
	}

	@Override
	public final boolean isParsing() {
		return this.interlaceMerge;
	}

	@Override
	public final boolean isComplete() {
		return true;
	}

	@Override
	public final long getSize() {
		return this.delegate.getSize();
	}

	@Override
	public ManagerSpecVersion getSpecificationVersion() {
		return ManagerSpecVersion.V1_2;
	}

	/**
	 * Parses an URL (or a simple path) containing a {File/Directory} to extract
	 * it, and appends its files filter ("*" if none)
	 */
	public static String formatDisplayPath(String path) {
		if (path == null) {
			return "";
		}

		Matcher m = pathPattern.matcher(path);
		if (m.matches()) {
			String filter = m.group(2);
			if (filter == null) {
				filter = "*";
			}

			String pathOnly = m.group(1);
			if (pathOnly == null) {
				return "N/A";
			}

			// Trailing separators are removed so the display name does not end in an empty
			// segment.
			pathOnly = PathUtils.stripTrailingSeparators(pathOnly);

			return PathUtils.displayName(pathOnly) + '/' + filter;
		} else {
			return PathUtils.stripTrailingSeparators(path);
		}
	}

	public final void setDelegate(MergedFilesManager manager) {

		this.delegate = manager;
	}

	@Override
	public boolean deleteFile() {
		// Without a delegate there is nothing to delete or flush, so false is returned.
		if (this.delegate == null) {
			return false;
		}
		return this.delegate.deleteFile();
	}

	@Override
	public boolean flushFile() {
		if (this.delegate == null) {
			return false;
		}
		return this.delegate.flushFile();
	}

	@Override
	public boolean supportFileFlush() {
		return true;
	}

	@Override
	public boolean supportFileDelete() {
		return true;
	}

	@Override
	public String readLine() throws Exception {
		throw new UnsupportedOperationException(
				"Unsupported feature for DirectoryManager");
	}

	@Override
	public byte[] readFileHeader(int headerLength) throws Exception {
		throw new UnsupportedOperationException(
				"Unsupported feature for DirectoryManager");
	}

	@Override
	public long getCurrentFileLastModifDate() {
		return 0;
	}

	@Override
	public long getCurrentFileSize() {
		return -1;
	}

	@Override
	public AutoRefreshLineInfo readLineAtOffset(long offset) throws Exception {
		throw new UnsupportedOperationException(
				"Unsupported feature for DirectoryManager");
	}

	@Override
	public long getCurrentOffset() {
		return 0;
	}

	@Override
	public boolean supportRandomAccess() {
		return false;
	}

	@Override
	public boolean supportHeaderReading() {
		return false;
	}

	public final String getDirectory() {
		return this.directory;
	}

	public final boolean isAutoRefresh() {
		return this.autoRefresh;
	}

	public final List<RemoteFileEntry> listFilteredFiles() throws Exception {
		// The listing comes from the subclass's listFiles for the stored directory.
		List<RemoteFileEntry> fileList = this.listFiles(this.directory);

		Iterator<RemoteFileEntry> it = fileList.iterator();
		// Entries are removed through the iterator, so the list is filtered in place while it is
		// being walked.
		while (it.hasNext()) {
			RemoteFileEntry eFile = it.next();
			// Hidden entries are always dropped, even when no pattern is set.
			if (eFile.isHidden()) {
				it.remove();
				continue;
			}

			if (this.filesPattern == null) {
				continue;
			}

			// matches() requires the whole entry path to fit the pattern; a partial match is not
			// enough.
			if (!this.filesPattern.matcher(eFile.getPath()).matches()) {
				it.remove();
			}
		}

		return fileList;
	}

}
