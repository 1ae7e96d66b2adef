/*
 * Defines what a manager implements to open, read and describe one log resource, plus helpers that
 * managers call for passwords, proxy settings, timeout and decompression. A caller inits a manager
 * from a template URL and prepares it for reading. It then pulls lines with readLine, or entries
 * with readEntry when supportLogEntriesExtraction is true. Per-instance state is the encoding, the
 * last credentials asked for and the last detected compression format, and READ_MUTEX lets callers
 * serialise reads of one manager. cloneManager builds an independent instance for the same URL by
 * repeating init and prepareForReading.
 */
package com.tortaria.logmx.mgr;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.managers.CompressionDetector;
import com.tortaria.logmx.mgr.managers.DetectedStream;
import com.tortaria.logmx.util.AppUtils;

import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.ConnectionInfo;
import unnamed.ProxyManager;
import unnamed.UiHelper;

/**
 * A manager class provides access to a single log file resource, such as a
 * local file, a HTTP resource, or any other kind of resource.
 */
public abstract class LogFileManager implements Cloneable {

  /**
   * The encoding used to read the file
   */
  private String encoding = null;

  /**
   * Credentials for this {@link LogFileManager}
   */
  private ConnectionInfo credentials = null;

  /**
   * The compression format detected by
   * {@link #getDecompressedStream(String, InputStream)}
   */
  private String compressFormat = null;

  /**
   * Mutex to use to ensure that 2 threads don't read the same manager at the
   * same time
   */
  public final Object READ_MUTEX = new Object();

  /**
   * Every instance, including one built reflectively by cloneManager, starts with the name of the
   * default charset from AppUtils; only the package-private setEncoding changes it later.
   */
  public LogFileManager() {
    this.encoding = AppUtils.getDefaultCharset().name();
  }

  /*
   * Managers specifications
   */

  /**
   * @return the {@link LogFileManager} name
   */
  abstract public String getName();

  /**
   * @return the {@link LogFileManager} URL pattern
   */
  abstract public String getURLPattern();

  /**
   * @return the template log URL of this {@link LogFileManager}
   */
  abstract public LogURL getTemplateLogURL();

  /**
   * Performs initialization tasks of the {@link LogFileManager} from the
   * provided template log URL and the URL.
   * 
   * @param templateLogURL the template URL being used by this
   *          {@link LogFileManager}
   * @param url the given URL
   * @throws Exception if the initialization fails
   * @see #getURLPattern()
   */
  abstract public void init(LogURL templateLogURL, String url) throws Exception;

  /**
   * @return the name of the protocol handled by this {@link LogFileManager}
   */
  abstract public String getProtocolName();

  /**
   * Reads the next line and returns it.
   * 
   * @return the next read line
   * @throws Exception if an IO error occurs
   */
  abstract public String readLine() throws Exception;

  /**
   * Releases used resources.
   * 
   * @param mayBeRelaunched <code>true</code> after a load or refresh pass, when the file may be
   *        read again; <code>false</code> when its tab closes
   */
  abstract public void releaseResources(boolean mayBeRelaunched);

  /**
   * Prepare the manager to read the current file.
   * 
   * @return informations about the file
   * @throws Exception if the file can't be read
   */
  abstract public LogFileInfo prepareForReading() throws Exception;

  /**
   * @return the current URL
   */
  abstract public String getCurrentURL();

  /**
   * Builds a short version of the current filename.
   * 
   * @return the short version of the current filename, <code>null</code> by
   *         default
   */
  public String getShortFilename() {
    // Subclasses override this to supply a shorter name; with the base version callers get null
    // and must handle it.
    return null;
  }

  /**
   * Deletes the current file.
   * 
   * @return <code>true</code> on success, <code>false</code> otherwise
   */
  abstract public boolean deleteFile();

  /**
   * Flushes the current file.
   * 
   * @return <code>true</code> on success, <code>false</code> otherwise
   */
  abstract public boolean flushFile();

  /**
   * @return the current file last modification date
   */
  abstract public long getCurrentFileLastModifDate() throws Exception;

  /**
   * @return the current file size
   */
  abstract public long getCurrentFileSize() throws Exception;

  /**
   * Returns informations about the file this manager is currently managing,
   * built from {@link #getCurrentFileSize()} and
   * {@link #getCurrentFileLastModifDate()}.
   * 
   * @return information about the file this manager is currently managing
   */
  public LogFileInfo getCurrentFileInfo() throws Exception {
    // The size is fetched before the date; if either getter throws, the exception propagates and
    // no LogFileInfo is built.
    return new LogFileInfo(this.getCurrentFileSize(),
        this.getCurrentFileLastModifDate());
  }

  /**
   * Reads the header (that is, the first X bytes) of the resource managed by the
   * {@link LogFileManager}.
   *
   * @param xBytes the number of bytes to read (X)
   * @return the first bytes of the resource
   * @throws Exception if the header can't be read
   */
  abstract public byte[] readFileHeader(int xBytes) throws Exception;

  /**
   * Reads the line at the given offset and tells if end of file has been
   * reached.
   * 
   * @param desiredLastLineOffset the offset to read from
   * @return the {@link AutoRefreshLineInfo}
   */
  abstract public AutoRefreshLineInfo readLineAtOffset(long desiredLastLineOffset)
      throws Exception;

  /**
   * @return the current file offset
   */
  abstract public long getCurrentOffset();

  /**
   * @return <code>true</code> if {@link #flushFile()} is supported
   */
  abstract public boolean supportFileFlush();

  /**
   * @return <code>true</code> if {@link #deleteFile()} is supported
   */
  abstract public boolean supportFileDelete();

  /**
   * @return <code>true</code> if random access to the underlying file is
   *         supported
   */
  abstract public boolean supportRandomAccess();

  /**
   * @return <code>true</code> if {@link #readFileHeader(int)} is supported
   */
  abstract public boolean supportHeaderReading();

  /**
   * @return the {@link Icon} associated with the files of this manager
   * @see #getFileTypeIcon32x32()
   */
  abstract public Icon getFileTypeIcon();

  /**
   * Same as {@link #getFileTypeIcon()}, but for 32x32 {@link Icon}s. Returns
   * {@link #getFileTypeIcon()} by default.
   * 
   * @return the 32x32 {@link Icon} associated with the files of this manager
   */
  public Icon getFileTypeIcon32x32() {
    // Falls back to the small icon, so a manager without a 32x32 image still shows one.
    return this.getFileTypeIcon();
  }

  /**
   * @return the Manager API version being implemented
   */
  abstract public ManagerSpecVersion getSpecificationVersion();

  /**
   * Notifies the manager that a new encoding has been detected.
   * 
   * @see #getEncoding()
   */
  public void newEncodingDetected() {
  }

  /**
   * @return the identifier of the encoding currently being used by the
   *         {@link LogFileManager}
   */
  final public String getEncoding() {
    // Subclasses can only read the encoding; code in this package changes it through setEncoding.
    return this.encoding;
  }

  /*
   * Miscellaneous
   */

  /**
   * @return if the current file is a <i>live stream</i>, <code>false</code> by
   *         default
   */
  public boolean isLiveStream() {
    // LogStreamManager overrides this to return true.
    return false;
  }

  /**
   * Tells if the Manager extracts the log entries itself.
   * 
   * @return <code>false</code> by default
   * @see #readEntry()
   * @see #getLogEntriesInfoProvider()
   */
  public boolean supportLogEntriesExtraction() {
    // A manager that returns true here also needs readEntry and getLogEntriesInfoProvider to
    // return real values, since both default to null.
    return false;
  }

  /**
   * @return the auto-refresh delay, <code>-1</code> by default
   */
  public int getAutoRefreshDelay() {
    // -1 means the manager proposes no delay of its own.
    return -1;
  }

  /**
   * Reads the next entry extracted by the Manager.
   * 
   * @return the next entry, <code>null</code> by default
   * @throws Exception if an unexpected error occurs
   */
  public ParsedEntry readEntry() throws Exception {
    // Returning null here means no entry is supplied by the manager.
    return null;
  }

  /**
   * @return the {@link LogEntriesInfoProvider}, <code>null</code> by default
   */
  public LogEntriesInfoProvider getLogEntriesInfoProvider() {
    return null;
  }

  /*
   * Utils
   */

  /**
   * Return an {@link Icon} for the given file path.
   * 
   * @param filePath the icon file path
   * @return an {@link Icon} for the given file path
   * @see #getFileTypeIcon()
   */
  final public static Icon getIconFile(String filePath) {
    // Resolves the path through UiHelper.picPath and wraps the result in a Swing ImageIcon;
    // nothing here checks that the image exists.
    Icon icon = new ImageIcon(UiHelper.picPath(filePath));
    return icon;
  }

  /**
   * Builds a URL by filling the place-holders of the given template with the
   * values of the given log URL.
   * 
   * @param url the log URL providing the values
   * @param urlTemplate the template URL
   * @return the filled template URL
   */
  final public static String getURLFromLogURL(LogURL url, String urlTemplate) {
    // Delegates to UrlPatterns.fillTemplate, which takes the template first and the log URL
    // second.
    return UrlPatterns.fillTemplate(urlTemplate, url);
  }

  // ===================================
  // UTILITY METHODS USED BY MANAGERS
  // ===================================

  /**
   * Gets the user password, asking the user for it if needed.
   * 
   * @param host the host
   * @param user the user
   * @return the user password
   */
  final public char[] getOrAskUserPassword(String host, String user) {
    // The credentials are kept in the field so saveCredentials can later store the password if the
    // user chose to remember it; each call replaces the ones kept before.
    credentials = CommandLine.createCredentials(host, user,
        this.getProtocolName(), this.getClass());
    return credentials.getPassword();
  }

  /**
   * Returns the proxy settings to use for the provided URL.
   * 
   * @param url the URL to which the proxy settings should be applied
   * @return the proxy settings
   */
  final public ProxySettings getProxySettings(String url) {
    // The lookup is keyed on the URL, this manager's protocol name and its concrete class, so
    // managers of different classes can get different settings.
    return ProxyManager.getProxySettings(url, this.getProtocolName(), this
        .getClass());
  }

  /**
   * @return the connection timeout set by the user
   */
  final public int getConnectionTimeout() {
    // Read from the global AppConfig on every call, so all managers share one timeout and see a
    // change at once.
    return AppConfig.cxTimeout;
  }

  /**
   * Decompresses an InputStream (if possible). The detected compression format
   * can then be read using {@link #getCompressFormat()}.
   * 
   * @param filename the filename (used to detect the compression format)
   * @param is the InputStream to decompress
   * @return the stream to read from
   * @see #getCompressFormat()
   */
  final public InputStream getDecompressedStream(String filename, InputStream is) {
    DetectedStream decomposedStream;

    // Detection receives both the filename and the stream, so either can decide the format.
    decomposedStream = CompressionDetector.detectFormat(filename, is);
    // Remembered for getCompressFormat; a later call overwrites it, so it always reflects the last
    // stream passed in.
    compressFormat = decomposedStream.format;
    // Callers must read from this returned stream rather than from the one they passed in.
    return decomposedStream.stream;
  }

  /**
   * @return the compression format detected by the last call to
   *         {@link #getDecompressedStream(String, InputStream)}
   */
  final public String getCompressFormat() {
    // Null until getDecompressedStream has been called on this instance.
    return compressFormat;
  }

  /**
   * @return a new {@link ParsedEntry} to be used for entries extracted by the
   *         Manager
   */
  final protected ParsedEntry createNewEntryForExtraction() {
    // Returns a LogEntry, the concrete type the framework works with for entries.
    return new LogEntry();
  }

  /*
   * Framework methods
   */

  final void setEncoding(String encoding) {
    // Package-private, so only framework code in this package replaces the encoding set by the
    // constructor.
    this.encoding = encoding;
  }

  /**
   * Stores the credentials used by this {@link LogFileManager} if they are to
   * be remembered.
   */
  final void saveCredentials() {
    // Nothing is stored unless getOrAskUserPassword has run on this instance and the user asked to
    // remember the credentials.
    if ((credentials != null) && (credentials.remember)) {
      // The password is stored under user, host and this manager's protocol name, together with
      // the secure flag.
      CommandLine.storePassword(credentials.getUser(),
          credentials.getHost(), this.getProtocolName(),
          credentials.getPassword(), credentials.getSecure());
    }
  }

  /**
   * Clones this {@link LogFileManager}: a new instance of the same class is
   * initialized with the current URL and prepared for reading.
   * 
   * @return a clone of the current {@link LogFileManager}
   */
  final LogFileManager cloneManager() throws Exception {
    LogFileManager result;

    try {
      LogURL templateUrl;
      String url;
      boolean matched;

      // Class.newInstance needs a public no-argument constructor on the concrete subclass. The new
      // instance starts with the default encoding and no credentials, because this method copies
      // neither.
      result = (LogFileManager) this.getClass().newInstance();
      url = this.getCurrentURL();
      templateUrl = this.getTemplateLogURL();
      // The current URL is matched again against this manager's own template and pattern before
      // the new instance is initialised with them.
      matched = UrlPatterns.matchUrl(templateUrl,
          this.getURLPattern(), url);
      if (matched) {
        // Same order as for a fresh manager: init first, then prepareForReading; the LogFileInfo
        // it returns is discarded.
        result.init(templateUrl, url);
        result.prepareForReading();
      } else {
        throw new Exception("Unable to get URL for Manager to clone");
      }
    } catch (Exception ex) {
      // Every failure, including the mismatch above and a missing constructor, is rethrown with
      // the "Unable to clone manager" prefix and the original exception as its cause.
      throw new Exception("Unable to clone manager: "
          + AppUtils.describeException(ex), ex);
    }
    return result;
  }
}
