/*
 * Reads a log file over SFTP through a JSch ChannelSftp, and also lists remote directories for a
 * nested file browser. init parses the URL into login, host, port, path and sudo-style user
 * substitution settings. prepareForReading then connects and opens a second channel used only for
 * stat calls. readLine and readLineAtOffset lazily open a stream at an offset and read it through
 * a LineReader. releaseResources resets the read state so the next read reopens at offset 0, and
 * when given false it also disconnects. authenticate connects and loads uid and gid names from the
 * remote passwd and group files, so that listFiles can show owner and group names.
 */
package com.tortaria.logmx.mgr.managers;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelSftp.LsEntry;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.AutoRefreshLineInfo;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ManagerSpecVersion;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.PathUtils;
import com.tortaria.logmx.util.log.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.MainWindow;
import unnamed.UiHelper;
import unnamed.SftpAuthException;
import unnamed.SftpConnection;
import unnamed.SudoMode;
import unnamed.SudoSettings;
import unnamed.SshUtils;
import unnamed.LineReader;

public class SFTPFileManager
extends LogFileManager
implements ReadableLogSource
{

	/** The user login on the SFTP server. */
	private String login = null;
	/** The SFTP server host. */
	private String host = null;
	/** The SFTP server port. */
	private int port = 22;
	/** The file path on the SFTP server. */
	private String filePath = null;

	/**
	 * Channel used for GET, ls, readlink and stat during reads and listing. It is set by connect
	 * and cleared by releaseResources(false).
	 */
	private ChannelSftp sftpChannel = null;
	
	/**
	 * Separate channel opened in prepareForReading. getCurrentFileInfo runs its stat on it and
	 * skips the remote call while it is null.
	 */
	private ChannelSftp directoryChannel = null;

	/** The SFTP connection. */
	private SftpConnection connection = null;
	/** The line reader. */
	private LineReader lineReader = null;
	/** The stream of the opened file. */
	private InputStream fileStream = null;
	/** The absolute URL of the last loaded file. */
	private String currentUrl = null;
	/** The current offset in the file. */
	private long currentOffset = -1;

	/** Indicates whether the stream needs to be (re-)opened. */
	private boolean needsReopen = true;
	
	/** Should we try to auto-reconnect when errors occur? */
	private boolean autoReconnect = true;

	/**
	 * Shared by all instances and built lazily on the first getTemplateLogURL call.
	 */
	private static LogURL templateUrl = null;

	/** The log. */
	static private final AppLogger LOG = AppLogger.getLogger("SFTPFileManager");

	/**
	 * Filled by init through applySubstitution and passed to each new SftpConnection.
	 * buildErrorMessage also reads it to pick its tip.
	 */
	private SudoSettings substitutionSettings = null;
	/**
	 * Accepted values of the "UserSubstit." parameter. applySubstitution maps them to no
	 * substitution, SudoMode.SUDO and SudoMode.SUDO_SU.
	 */
	private static final Object[] SUBSTITUTION_VALUES = {"n", "s", "ss"};
	/**
	 * Names of the optional user-substitution parameters that createTemplateUrl adds after the
	 * path parameter.
	 */
	public static final Set<String> URL_PARAM_NAMES = new HashSet<String>();
	static {
		URL_PARAM_NAMES.add("UserSubstit.");
		URL_PARAM_NAMES.add("NewUser");
		URL_PARAM_NAMES.add("NeedPasswd");
		URL_PARAM_NAMES.add("SimuLogin");
	}

	
	/**
	 * Maps uid to user name and gid to group name, filled by authenticate. listFiles looks owners
	 * up here and shows "N/A" for an id with no name.
	 */
	private Map<Integer,String> uidNames = null;
	private Map<Integer,String> gidNames = null;

	
	/////////////
	// Methods //
	/////////////

	@Override
	public String getName() {
		return "SFTP file manager";
	}

	/**
	 * Returns the shared template, building it on the first call with "File" as the name of the
	 * path parameter.
	 */
	@Override
	public LogURL getTemplateLogURL() {
		if (templateUrl == null) {
			templateUrl = createTemplateUrl("File");
		}
		return templateUrl;
	}

	/**
	 * Build the template LogURL.
	 * @param p_moduleName Name of the file path parameter
	 * @return The template LogURL.
	 */
	static LogURL createTemplateUrl(String p_moduleName) {
		// p_moduleName lets callers give the path parameter another name. Port defaults to 22, and
		// the substitution parameters default to "n" (no substitution), an empty user and false
		// flags.
		LogURL l_url = new LogURL();
		l_url.addParameter(new LogURLParameter("Login", LogURLParameterType.LOGIN));
		l_url.addParameter(new LogURLParameter("Host", LogURLParameterType.HOST));
		l_url.addParameter(new LogURLParameter("Port", LogURLParameterType.INTEGER, Integer.valueOf(22), true));
		l_url.addParameter(new LogURLParameter(p_moduleName, LogURLParameterType.FILEPATH));
		l_url.addParameter(new LogURLParameter("UserSubstit.", LogURLParameterType.ENUM, "n", true, SUBSTITUTION_VALUES));
		l_url.addParameter(new LogURLParameter("NewUser", LogURLParameterType.STRING, "", true));
		l_url.addParameter(new LogURLParameter("NeedPasswd", LogURLParameterType.BOOLEAN, Boolean.FALSE, true));
		l_url.addParameter(new LogURLParameter("SimuLogin", LogURLParameterType.BOOLEAN, Boolean.FALSE, true));
		return l_url;
	}

	@Override
	public String getURLPattern() {
		// Each brace name must match a parameter name from createTemplateUrl, so the URL can be
		// parsed into the template and filled from it; bracketed parts are optional.
		return "sftp://{Login}@{Host}[:{Port}]/{File}"
			+ "[?us={UserSubstit.}]"
			+ "[?nu={NewUser}]"
			+ "[?pwd={NeedPasswd}]"
			+ "[?sim={SimuLogin}]";
	}

	@Override
	public void init(LogURL p_logURL, String p_logURLStr) throws Exception {
		LOG.info("Init for URL \"" + p_logURLStr + "\"");
		// Login, Host and File are read with toString, so they must be present with non-null
		// values. Port keeps its default of 22 when its value is null.
		login = p_logURL.getParameter("Login").getValue().toString();
		host = p_logURL.getParameter("Host").getValue().toString();
		filePath = p_logURL.getParameter("File").getValue().toString();
		Object l_value = p_logURL.getParameter("Port").getValue();
		if (l_value != null) port = ((Integer) l_value).intValue();
		
		// A fresh settings object on every init, so a substitution mode from an earlier URL is not
		// carried over.
		substitutionSettings = new SudoSettings();
		applySubstitution(p_logURL, substitutionSettings);
		
		currentUrl = p_logURLStr;
	}

	@Override
	public String getProtocolName() {
		return "sftp";
	}

	
	////////////////////////////////////////////////////////////
	// Management of connection (connect, disconnect, delete) //
	////////////////////////////////////////////////////////////

	/**
	 * Connect.
	 * @throws Exception
	 */
	public final void connect()
	throws Exception {
		// Each call builds a new SftpConnection and replaces both the connection field and
		// sftpChannel with the new ones.
		SshUtils.installJschLogger();
		if (this.connection != null) {
			try {
				this.connection.disconnect();
			} catch (Exception ex) {
				// Do nothing.
			}
			// The old stream went with the old connection: the next read reopens it.
			currentOffset = 0;
		}
		this.connection = new SftpConnection(login, host, port, substitutionSettings);
		this.connection.connect();
		this.sftpChannel = connection.getChannel();
	}

	@Override
	public LogFileInfo prepareForReading() throws Exception {
		// Open a SFTP connection.
		connect();
		// A second channel on the same connection, kept apart from the channel that streams the
		// file.
		this.directoryChannel = connection.openChannel();
		
		// The returned size and date come from a stat on the channel just opened.
		return getCurrentFileInfo();
	}

	
	////////////////////////////
	// Stream reading/parsing //
	////////////////////////////

	@Override
	public void newEncodingDetected() {}

	/**
	 * Apply user-substitution settings to the provided settings object.
	 * @param p_url The URL defining the substitution settings.
	 * @param p_settings The settings object to be completed.
	 * @throws Exception If any error occurs while reading the URL.
	 */
	public static void applySubstitution(LogURL p_url, SudoSettings p_settings) throws Exception {
		// The parameter can be absent, for example in a URL built from a template without it; the
		// settings then stay as created.
		LogURLParameter l_param = p_url.getParameter("UserSubstit.");
		if (l_param == null) return;

		String l_value = (String) l_param.getValue();
		if (l_value == null) { return; }
		
		if (l_value.equals("n")) {
			// Nothing: no substitution wanted.
			return;
		} else if (l_value.equals("s")) {
			p_settings.mode = SudoMode.SUDO;
		} else if (l_value.equals("ss")) {
			p_settings.mode = SudoMode.SUDO_SU;
		} else {
			// Any value outside SUBSTITUTION_VALUES makes init fail, and the message lists the
			// accepted values.
			throw new Exception("Invalid value for URL param \""
					+ "UserSubstit."
					+ "\": ["
					+ l_value
					+ "], should be one of: " + java.util.Arrays.asList(SUBSTITUTION_VALUES));
		}
		// Read other params values:
		p_settings.user = (String) p_url.getParameter("NewUser").getValue();
		// NewUser and the two flags are copied only when a mode was set; a null flag counts as
		// false.
		Object l_valueObj = p_url.getParameter("NeedPasswd") .getValue();
		p_settings.askPassword = l_valueObj == null ? false  : ((Boolean) l_valueObj).booleanValue();
		l_valueObj = p_url.getParameter("SimuLogin").getValue();
		p_settings.loginShell = l_valueObj == null ? false  : ((Boolean) l_valueObj).booleanValue();

	}
	
	
	/**
	 * Open the stream, from a given offset.
	 * <b>The stream won't be closed until {@link SFTPFileManager#releaseResources(boolean)} is called.</b>
	 * @param p_offset The offset to skip from beginning of stream
	 * @throws Exception If any error occurs (invalid stream, ...).
	 */
	private final void openStreamAt(long p_offset)
	throws Exception {
		
		// Swapping the stream under READ_MUTEX keeps it from changing while deleteFile or
		// flushFile, which take the same lock, use the connection.
		synchronized (READ_MUTEX) {
			if (fileStream != null) {
				try {
					// Errors while closing the old stream are ignored, so a broken stream never
					// prevents opening the new one.
					fileStream.close();
				} catch (IOException ex) {
				}
			}
			
			// Read the new stream.
			try {
				// JSch's get with a skip count starts the transfer at that byte, so earlier bytes
				// are never downloaded.
				fileStream = sftpChannel.get(filePath, null, p_offset);
			} catch (Exception ex) {
				String m = buildErrorMessage(ex);
				throw new Exception("Unexpected error on SFTP [GET] command.\nHere is the error caught by the underlying SFTP layer:\n\n" + m, ex);
			}
			
			// Handle dynamic stream decompression.
			fileStream = getDecompressedStream(filePath, fileStream);
		}
	
		// The reader gets a 16 KiB buffer and p_offset as its starting position; readLineAtOffset
		// relies on this when it stores getPosition() as currentOffset.
		lineReader = new LineReader(new InputStreamReader(fileStream, getEncoding()), 16*1024, p_offset);
		currentOffset = p_offset;
	}

	/**
	 * Read the next line in the file, beginning from current offset.
	 */
	@Override
	public String readLine()
	throws Exception {
		// Lazy open at offset 0, on the first read and again after each releaseResources call.
		if (needsReopen) {
			openStreamAt(0);
			needsReopen = false;
		}
	
		try {
			String l_ret = lineReader.readLine();
	
			return l_ret;
		} catch (IOException ex) {
			// An IOException whose message contains this text is treated as end of file and yields
			// null. Any other IOException, including one with no message, is rethrown.
			if (ex.getMessage() == null || ! ex.getMessage().contains("input stream returned zero bytes")) {
				throw ex;
			} else {
				return null;
			}
		}
	}

	/**
	* Release all stream-related resources. Another call to {@link #prepareForReading()}
	* must be done to read lines again.
	* @param mayBeRelaunched <code>false</code> to also close the reader and the connection.
	*/
   @Override
   public void releaseResources(boolean mayBeRelaunched) {
	   // Makes the next readLine reopen from the start. Setting currentOffset to 0 also forces the
	   // next readLineAtOffset to reopen.
	   needsReopen = true;
	   currentOffset = 0;
	   // With true, only the read state is reset and the connection stays up, so reading can
	   // resume without logging in again.
	   if (! mayBeRelaunched) {
		   // Release all resources
		   try {
			   // Any failure during this cleanup is swallowed, so releasing never throws to the
			   // caller.
			   if (lineReader != null) lineReader.close();
			   if (connection != null) connection.disconnect();
			   sftpChannel = null;
			   directoryChannel = null;
		   } catch (Exception ex) {
			   // Do nothing.
			   ;
		   }
	   }
   }

   
   //////////
   // Misc //
   //////////

   @Override
   public String getCurrentURL() { return currentUrl; }

   /**
    * Get current log file last modification date.
    */
   @Override
   public long getCurrentFileLastModifDate() throws Exception {
	   // Each call makes a remote stat through getCurrentFileInfo; the same holds for
	   // getCurrentFileSize.
	   LogFileInfo fileInfo = getCurrentFileInfo();
	   if (fileInfo != null) {
		   return fileInfo.getFileDate();
	   } else {
		   return 0;
	   }
   }

   /**
    * Get current log file size in bytes.
    */
   @Override
   public long getCurrentFileSize() throws Exception {
	   LogFileInfo fileInfo = getCurrentFileInfo();
	   if (fileInfo != null) {
		   return fileInfo.getFileSize();
	   } else {
		   return -1;
	   }
   }


   /**
    * @see #getCurrentFileSize()
    * @return a LogFileInfo instance.
    * @throws Exception If any error occurs.
    */
   @Override
   public synchronized LogFileInfo getCurrentFileInfo()
   throws Exception {
	   // The stat's mtime is in seconds and is cast to long before being multiplied by 1000 to get
	   // milliseconds, so 1,700,000,000 s becomes 1,700,000,000,000 ms with no int overflow.
	   LogFileInfo l_fileInfo = new LogFileInfo();
	   try {
		   // Before prepareForReading the channel is null, and an empty LogFileInfo is returned
		   // without any remote call.
		   if (directoryChannel != null) {
			   SftpATTRS attrs = directoryChannel.stat(this.filePath);
			   l_fileInfo.setFileSize(attrs.getSize());
			   l_fileInfo.setFileDate(((long) attrs.getMTime() * 1000L));
		   }
	   } catch (SftpException ex) {
		   ex.printStackTrace();
		   
		   // A generic SSH_FX_FAILURE triggers a reconnection through prepareForReading, and its
		   // result is returned instead of the error. prepareForReading itself calls this method
		   // again on the new channel.
		   if (autoReconnect && ex.id == ChannelSftp.SSH_FX_FAILURE) {
				// Automatic reconnection attempt:
				try {
					LOG.fine("Trying to reconnect automatically...");
					return prepareForReading();
				} catch (SftpAuthException ex2) {
					// After an authentication failure, auto-reconnect stays off for the rest of
					// this manager's life, so repeated logins cannot lock the account.
					autoReconnect = false;
					LOG.logException("Authentication issue while re-connecting automatically"
						   + " => stopping auto-reconnect (avoiding account to be locked...)", ex2);
					ex2.printStackTrace();
				} catch (Exception ex2) {
				   ex2.printStackTrace();
			   }
		   }
		   // Reached when auto-reconnect is off, the error code is another one, or reconnection
		   // failed for a reason other than authentication.
		   throw ex;
	   } catch (Exception ex) {
		   ex.printStackTrace();
		   throw ex;
	   }
	   return l_fileInfo;
   }

   @Override
   public byte[] readFileHeader(int p_size)
   throws Exception {
	   // Always reopens at offset 0, which replaces any stream and lineReader that readLine was
	   // using.
	   openStreamAt(0);
	   // A negative size means the whole file, with its size cast to int.
	   if (p_size < 0) {
		   p_size = (int) getCurrentFileSize();
	   }
	   byte[] l_bytes = new byte[p_size];
	   byte[] l_return;
	   // Reads until the size asked or the end of the file; a shorter file gives a trimmed array,
	   // an empty one an empty array.
	   int l_read = 0, n;
	   while (l_read < p_size && (n = fileStream.read(l_bytes, l_read, p_size - l_read)) > 0) l_read += n;
	   if (l_read == p_size) {
		   l_return = l_bytes;
	   } else if (l_read <= 0) {
		   l_return = new byte[0];
	   } else {
		   l_return = new byte[l_read];
		   System.arraycopy(l_bytes, 0, l_return, 0, l_read);
	   }
	   return l_return;
   }

   /**
    * Read a line, automatically opening stream at provided offset.
    */
   @Override
   public AutoRefreshLineInfo readLineAtOffset(long p_offset)
   throws Exception {
	   // The stream is reused only for a sequential read from where the last line ended. Any jump,
	   // or a currentOffset of 0 at file start or after releaseResources, reopens the stream at
	   // p_offset.
	   if (currentOffset != p_offset || currentOffset == 0) {
		   openStreamAt(p_offset);
	   }
	   String line = lineReader.readLine();
	   // This is the position after the line just read, so a caller passing it back continues on
	   // the same stream.
	   currentOffset = lineReader.getPosition();

	   AutoRefreshLineInfo l_info = new AutoRefreshLineInfo(
			   line, lineReader.isEof());
	   return l_info;
   }

   @Override
   public long getCurrentOffset() {
	   return currentOffset;
   }

   /**
    * Random access is served by openStreamAt, which starts the GET at the requested byte.
    */
   @Override
   public boolean supportRandomAccess() { return true; }

   /** SFTP manager does support file deletion. */
   @Override
   public boolean supportFileDelete() { return true; }

   /** SFTP manager does support file flush. */
   @Override
   public boolean supportFileFlush() { return true; }

   /** SFTP manager does support header reading. */
   @Override
   public boolean supportHeaderReading() { return true; }


   /**
    * Delete current file.
    */
   @Override
   public boolean deleteFile() {
	   // A fresh channel is used and disconnected in finally whether rm succeeds or not, so the
	   // read and directory channels are untouched. Errors are shown in a dialog and reported as
	   // false.
	   ChannelSftp channel = null;
	   try {
		   synchronized (READ_MUTEX) {
			   channel = connection.openChannel();
			   channel.rm(filePath);
		   }
	   } catch (Exception ex) {
           DialogUtils.showError("Unable to delete file \"" + filePath + "\"."
                   + "\nHere is the error caught by the underlying SFTP layer:"
                   + "\n\n" + AppUtils.describeException(ex),
                   MainWindow.getInstance());
           return false;

	   } finally {
		   if (channel != null) channel.disconnect();
	   }
	   return true;
   }

   /**
    * Empty current file.
    */
   @Override
   public boolean flushFile() {
	   ChannelSftp channel = null;
	   try {
		   // Uploading an empty stream with OVERWRITE leaves the remote file at zero bytes. Errors
		   // are handled as in deleteFile.
		   InputStream stream = new ByteArrayInputStream(new byte[0]);
		   synchronized (READ_MUTEX) {
			   channel = connection.openChannel();
			   channel.put(stream, filePath, ChannelSftp.OVERWRITE);
		   }
	   } catch (Exception ex) {
           DialogUtils.showError("Unable to flush file \"" + filePath + "\"."
                   + "\nError caught by the underlying SFTP layer:"
                   + "\n\n" + AppUtils.describeException(ex),
                   MainWindow.getInstance());
           return false;

	   } finally {
		   if (channel != null) channel.disconnect();
	   }
	   return true;
   }

   /** The file type icon. */
   private static final Icon FILE_TYPE_ICON = new ImageIcon(UiHelper.picPath("gfx_network_file.png"));
   /** The file type icon, in 32x32 format. */
   public static final Icon FILE_TYPE_ICON_32 = new ImageIcon(UiHelper.picPath("gfx_network_file32.png"));

   @Override
   public Icon getFileTypeIcon() {return FILE_TYPE_ICON;}

   @Override
   public Icon getFileTypeIcon32x32() {return FILE_TYPE_ICON_32;}

   
   @Override
   public ManagerSpecVersion getSpecificationVersion() {
	   return ManagerSpecVersion.V1_2;
   }

   
   @Override
   public final boolean isNested() { return true; }


   @Override
   public final void authenticate()
   throws Exception {
	   // Only sftpChannel is opened here, not the directory channel. The maps are created before
	   // loading, so listFiles has maps even when reading the passwd or group file fails; that
	   // failure is only logged.
	   connect();
	   uidNames = new HashMap<Integer,String>();
	   gidNames = new HashMap<Integer,String>();
	   try {
		   loadIdNames("/etc/passwd", uidNames);
		   loadIdNames("/etc/group", gidNames);
	   } catch (Exception ex) {
		   LOG.log(Level.WARNING, "Unable to read some uid/gid info: " + ex + '\n' + AppUtils.stackTraceToString(ex));
	   }
   }


   @Override
   public final List<RemoteFileEntry> listFiles(String p_dirPath) throws Exception {
	   // Looks up uidNames and gidNames, so authenticate must have run first.
	   Vector<LsEntry> ls = null;
	   try {
		   ls = sftpChannel.ls(p_dirPath);
	   } catch (SftpException ex) {
		   ex.printStackTrace();
		   throw new Exception("Error while reading SFTP directory \""
				   + p_dirPath + "\":\n"
				   + AppUtils.describeException(ex), ex);
	   }

	   List<RemoteFileEntry> files = new ArrayList<RemoteFileEntry>(ls.size());
	   String name = null;
	   SftpATTRS attrs = null;
	   boolean isDir = false;
	   String link = null;
	   Date date = null; 

	   for (LsEntry lsSftp : ls) {
		   // "." is always skipped and ".." only at the root, so other listings keep a parent
		   // entry.
		   name = lsSftp.getFilename();
		   // Ignore current directory and return from root directory:
		   if (name.equals(".")
				   || (p_dirPath.equals("/") && name.equals(".."))) continue;
		   attrs = lsSftp.getAttrs();
		   // For a link, the target is read and a relative target is joined to p_dirPath, so link
		   // "logs" to "current" in "/var" is checked at "/var/current". stat follows it to learn
		   // whether the target is a directory. A failure is only logged, and the entry is still
		   // listed.
		   if (attrs.isLink()) {
			   // Need to read the link to know if it's a directory:
			   String linkPath = p_dirPath + "/" + name;
			   link = null;
			   isDir = false;
			   try {
				   link = sftpChannel.readlink(linkPath);
				   if (! link.startsWith("/")) {
					   link = p_dirPath + "/" + link;
				   }
				   SftpATTRS linkAttrs = sftpChannel.stat(link);
				   isDir = linkAttrs.isDir();
			   } catch (SftpException ex) {
				   LOG.warning("Can't read link [" + linkPath + "]: " + ex);
			   }
		   } else {
			   link = null;
			   isDir = attrs.isDir();
		   }
		   // Size and date come from the entry's own attributes, which for a link are the link's,
		   // not its target's.
		   long size = attrs.getSize();
		   date = new Date((long) attrs.getMTime() * 1000L);
		   
		   // User/group:
		   String user = uidNames.get(attrs.getUId());
		   String group = gidNames.get(attrs.getGId());
		   
		   // A uid named "root" with an unknown gid gives "root/ N/A".
		   String ownerGroup = (user == null ? "N/A " : user) + '/'
		   		+ (group == null ? " N/A" : group);

		   String permissions = attrs.getPermissionsString();
		   files.add(new RemoteFileEntry(name, isDir, size, date, link, ownerGroup, permissions));
	   }

	   return files;
   }

   /**
    * passwd and group lines share the form name:x:id:..., and the regex keeps the first field as
    * the name and the third as the numeric id. "daemon:x:1:1:..." maps 1 to "daemon". Non-matching
    * lines are skipped, a later duplicate id overwrites an earlier one, and the stream is decoded
    * with the platform default charset.
    */
   private void loadIdNames(String p_filePath, Map<Integer,String> p_target) throws Exception {
	   InputStream is = null;
	   try {
		   is = sftpChannel.get(p_filePath);
	   } catch (Exception ex) {
		   String m = buildErrorMessage(ex);
		   throw new Exception("Unexpected error on SFTP [GET] command while reading file \""
				   + p_filePath
				   + "\".\nHere is the error caught by the underlying SFTP layer:\n\n"
				   + m, ex);
	   }
	   LineReader lineReader = new LineReader(new InputStreamReader(is), 16*1024, 0);
	   final Pattern PATTERN = Pattern.compile("^([^:]+):[^:]*:(\\d+):.*$");
	   String l = null;
	   Matcher matcher = null;
	   while ((l = lineReader.readLine()) != null) {
		   matcher = PATTERN.matcher(l);
		   if (matcher.matches()) {
			   p_target.put(Integer.parseInt(matcher.group(2), 10), matcher.group(1));
		   }
	   }
	   lineReader.close();
	   
   }

   /**
    * Tell whether the given path exists on the SFTP server.
    */
   public final boolean fileExists(String p_filePath) {
	   // Any SftpException from stat counts as absent, including a permission error on an existing
	   // path.
	   try {
		   sftpChannel.stat(p_filePath);
		   return true;
	   } catch (SftpException ex) {
		   return false;
	   }
   }
   
   /**
    * Build an appropriate message from provided exception.<br>
    * Will add a tip if the root cause looks like a permission denied error.<br>
    * The tip mentions the user-substitution feature of LogMX.
    * @return The error message.
    */
   private String buildErrorMessage(Exception ex) {
	   // The tip is added only when the message contains "permission denied" in any letter case.
	   // It suggests the sudo mode other than the one in use, or turning substitution on when none
	   // is set.
	   StringBuilder b = new StringBuilder(AppUtils.describeException(ex));
	   String m = null;
	   if ((m = ex.getMessage()) != null && m.toLowerCase().contains("permission denied")) {
		   b.append("\n\nLogMX tip: ");

		   boolean useSubstit = substitutionSettings != null
			   && substitutionSettings.mode != SudoMode.NONE;

		   String mode1, mode2;
		   if (useSubstit) {
			   if (substitutionSettings.mode == SudoMode.SUDO) {
					mode1 = "sudo";
					mode2 = "sudo + su";
				} else {
					mode1 = "sudo + su";
					mode2 = "sudo";
				}

			   b.append("check your current \"")
			   		.append("User substitution")
			   		.append("\" settings: you may need to use password for su/sudo, to simulate an initial" +
			   				" login, or use \"")
			   		.append(mode2).append("\" instead of \"")
			   		.append(mode1).append("\".")
					;
		   } else {
			   b.append("use another user name in your SFTP connection settings, or use the")
				.append(" \"User substitution\" (su/sudo)")
				.append(" LogMX feature if the user owning this file is not allowed to open an SFTP connection")
				.append(" (\"File\" > \"Open\" then button \"User substitution...\" in SFTP settings panel)")
				.append('.')
				;
		   }
	   }
	   return b.toString();
   }


   private static final Pattern URL_PATH_PATTERN = Pattern.compile(
		   "^(?:sftp://)?([^\\?]*?)(\\?(.*))?$"
   );

   public static String extractPath(String p_url) {
	   // null gives an empty string, and an input the pattern does not match is returned
	   // unchanged.
	   if (p_url == null) { return ""; }
	   Matcher m = URL_PATH_PATTERN.matcher(p_url);
	   if (m.matches()) {
		   return PathUtils.displayName(m.group(1));
	   } else {
		   return p_url;
	   }
   }

}
