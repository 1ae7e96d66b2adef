/*
 * Reads a log file from an SMB share and lets the caller browse the share's folders. init only
 * stores the login, host, share and path from the LogURL. prepareForReading, or authenticate when
 * browsing, then builds the NTLM credentials from a stored or prompted password. prepareForReading
 * opens the SmbFile and a line reader at offset 0. readLine reads on in order, while
 * readLineAtOffset reopens the file at any byte offset and tracks where it stopped in
 * currentOffset. Header reads, delete and flush run under READ_MUTEX, so they never overlap with
 * another guarded read.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.AutoRefreshLineInfo;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ManagerSpecVersion;
import com.tortaria.logmx.util.log.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbRandomAccessFile;

import unnamed.LineReader;
import unnamed.PasswordCipher;
import unnamed.UiHelper;

public class SMBFileManager extends LogFileManager implements ReadableLogSource {

	/**
	 * Raw values copied from the LogURL by init; shareName has its leading slashes or backslashes
	 * removed there.
	 */
	private String domainLogin = null, host = null, filePath = null,
			shareName = null;
	/**
	 * Null until prepareForReading runs, which is why getCurrentFileInfo falls back to an unknown
	 * size.
	 */
	private SmbFile smbFile = null;
	/**
	 * Replaced each time openReaderAt runs, and set to null when releaseResources(false) closes
	 * it.
	 */
	private LineReader lineReader = null;
	/**
	 * Set by setupCredentials; prepareForReading and listFiles pass it to every SmbFile they
	 * build.
	 */
	private NtlmPasswordAuthentication auth = null;
	private String currentUrl = null;
	/**
	 * Byte position just after the last line returned by readLineAtOffset; -1 means none has been
	 * read yet, so the first call always opens a reader.
	 */
	private long currentOffset = -1;
	/**
	 * Static, so it is built once and shared by all instances.
	 */
	private static LogURL templateUrl = null;

	private static final AppLogger log = AppLogger.getLogger("SMBFileManager");

	private final static Icon fileIcon = new ImageIcon(UiHelper
			.picPath("gfx_smb_file.png"));

	private static Icon fileIcon32 = new ImageIcon(UiHelper
			.picPath("gfx_smb_file32.png"));

	@Override
	public String getName() {
		return "SMB file manager";
	}

	@Override
	public LogURL getTemplateLogURL() {
		if (templateUrl == null) {
			templateUrl = buildTemplateUrl(new LogURLParameter("File",
					LogURLParameterType.FILEPATH));
		}
		return templateUrl;
	}

	/**
	 * Adds the parameters in the order Domain\Login, Host, ShareName, then the given file
	 * parameter. The names must stay the same as the placeholders in getURLPattern and the lookups
	 * in init. The file parameter is passed in, so other callers in the package can reuse the same
	 * login, host and share fields.
	 */
	static LogURL buildTemplateUrl(LogURLParameter fileParameter) {
		LogURL templateUrl = new LogURL();

		LogURLParameter risk = new LogURLParameter("Domain\\Login",
				LogURLParameterType.LOGIN);
		templateUrl.addParameter(risk);

		risk = new LogURLParameter("Host", LogURLParameterType.HOST);
		templateUrl.addParameter(risk);

		LogURLParameter parameter = new LogURLParameter("ShareName",
				LogURLParameterType.STRING);
		templateUrl.addParameter(parameter);

		templateUrl.addParameter(fileParameter);

		// The tooltip is set on the instance fetched back by name after it was added.
		LogURLParameter p = templateUrl.getParameter("Domain\\Login");
		p.setTooltip("Format: \"DOMAIN\\login\", or simply \"login\" to use default DOMAIN");
		return templateUrl;
	}

	@Override
	public String getProtocolName() {
		return "smb";
	}

	@Override
	public String getURLPattern() {
		return "smb://{Domain\\Login}@{Host}/{ShareName}/{File}";
	}

	@Override
	public void init(LogURL url, String sessionURL) throws Exception {
		log.info("Init for URL \"" + sessionURL + "\"");

		// Each of the four parameters must exist with a non-null value, or the toString call fails
		// with a NullPointerException.
		LogURLParameter p = url.getParameter("Domain\\Login");
		domainLogin = p.getValue().toString();

		p = url.getParameter("Host");
		host = p.getValue().toString();

		p = url.getParameter("ShareName");
		shareName = p.getValue().toString();

		p = url.getParameter("File");
		filePath = p.getValue().toString();

		// Strip leading slashes or backslashes from the share name
		shareName = shareName.replaceAll("^[/\\\\]+(.*)$", "$1");

		// Only stores values; no connection or credential work happens until prepareForReading or
		// authenticate.
		currentUrl = sessionURL;
	}

	private void setupCredentials() throws Exception {
		// The password comes back encrypted; a null result, for example when the user gives no
		// password, aborts with an exception.
		char[] encrypted = getOrAskUserPassword(domainLogin, host);

		if (encrypted == null) {
			throw new Exception("No password specified.");
		}

		String encryptedString = new String(encrypted);
		char[] decrypted = PasswordCipher.decrypt(encryptedString);
		String password = new String(decrypted);

		// The domain argument is empty and the whole Domain\Login text is passed as the user name.
		auth = new NtlmPasswordAuthentication("", domainLogin, password);
	}

	private void openReaderAt(long offset) throws Exception {
		// Every call opens a new read-only handle, so a caller must close any earlier lineReader
		// first, as readLineAtOffset does.
		SmbRandomAccessFile smbFileReader = new SmbRandomAccessFile(smbFile, "r");
		smbFileReader.seek(offset);
		SmbInputStream smbInputStream = new SmbInputStream(this, smbFileReader);
		// The stream is passed through getDecompressedStream with filePath, so its bytes may be
		// decompressed before decoding.
		InputStream in = getDecompressedStream(filePath, smbInputStream);

		InputStreamReader reader = new InputStreamReader(in, getEncoding());
		// The LineReader gets a 16384 buffer size and the starting offset. readLineAtOffset stores
		// its getPosition() as the next offset to ask for.
		this.lineReader = new LineReader(reader, 16384, offset);
	}

	@Override
	public LogFileInfo prepareForReading() throws Exception {
		// Credentials must exist before the SmbFile is built, because auth is passed to its
		// constructor.
		setupCredentials();

		String smbFilePath = "smb://" + this.host + "/" + this.shareName + "/"
				+ this.filePath;
		smbFile = new SmbFile(smbFilePath, auth);
		// The size and date are read before the reader is opened, and the caller gets them back as
		// the file info.
		LogFileInfo inf = getCurrentFileInfo();
		openReaderAt(0);
		return inf;
	}

	@Override
	public void newEncodingDetected() {
		// nop
	}

	@Override
	public String readLine() throws Exception {
		try {
			return this.lineReader.readLine();
		} catch (IOException e) {
			// "input stream returned zero bytes" is treated as end of stream
			if (e.getMessage() != null
					&& e.getMessage().contains("input stream returned zero bytes")) {
				return null;
			}
			throw e;
		}

	}

	@Override
	public void releaseResources(boolean mayBeRelaunched) {
		if (!mayBeRelaunched && this.lineReader != null) {
			try {
				this.lineReader.close();
			} catch (IOException e) {
			}
			this.lineReader = null;
		}
	}

	@Override
	public String getCurrentURL() {
		return currentUrl;
	}

	@Override
	public long getCurrentFileLastModifDate() throws Exception {
		LogFileInfo info = getCurrentFileInfo();
		if (info != null) {
			return info.getFileDate();
		} else {
			return 0;
		}
	}

	@Override
	public long getCurrentFileSize() throws Exception {
		LogFileInfo info = getCurrentFileInfo();
		if (info != null) {
			return info.getFileSize();
		} else {
			return -1;
		}
	}

	/**
	 * Queries the SmbFile afresh on every call. Before prepareForReading it reports size -1 and
	 * date 0.
	 */
	@Override
	public synchronized LogFileInfo getCurrentFileInfo() throws Exception {
		if (smbFile == null) {
			return new LogFileInfo(-1, 0);
		} else {
			long size = smbFile.length();
			long fileDate = smbFile.getDate();

			return new LogFileInfo(size, fileDate);
		}
	}

	@Override
	public byte[] readFileHeader(int headerLength) throws Exception {

		if (headerLength == -1) {
			headerLength = (int) getCurrentFileSize();
		}
		byte[] buf = new byte[headerLength];

		// Uses its own SmbFileInputStream from the start of the file, separate from lineReader, so
		// the line position is left unchanged.
		synchronized (READ_MUTEX) {
			InputStream inputStream = null;
			try {
				inputStream = getDecompressedStream(filePath, new SmbFileInputStream(smbFile));
				inputStream.read(buf, 0, headerLength);
			} catch (Exception e) {
				throw e;
			} finally {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}

		return buf;
	}

	@Override
	public AutoRefreshLineInfo readLineAtOffset(long offset) throws Exception {
		// The reader is reused only when the caller asks for the offset where the last read ended.
		// For example, after a line ending at byte 120, a call with 120 continues, while a call
		// with 50 reopens at 50. Offset 0 always reopens the file.
		if (currentOffset != offset || currentOffset == 0) {
			releaseResources(false);
			openReaderAt(offset);
		}

		String line = this.lineReader.readLine();
		// Stores the position after this line, so the next sequential call with this value skips
		// the reopen.
		this.currentOffset = this.lineReader.getPosition();
		AutoRefreshLineInfo inf = new AutoRefreshLineInfo(line,
				this.lineReader.isEof());
		return inf;
	}

	@Override
	public long getCurrentOffset() {
		return currentOffset;
	}

	@Override
	public boolean supportRandomAccess() {
		return true;
	}

	@Override
	public boolean supportFileDelete() {
		return true;
	}

	@Override
	public boolean supportFileFlush() {
		return true;
	}

	@Override
	public boolean supportHeaderReading() {
		return true;
	}

	@Override
	public boolean deleteFile() {
		// The line reader is closed before the delete, under READ_MUTEX, so no guarded read runs
		// at the same time; a failure is rethrown unchecked.
		synchronized (READ_MUTEX) {
			releaseResources(false);

			try {
				smbFile.delete();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	@Override
	public boolean flushFile() {

		synchronized (READ_MUTEX) {
			releaseResources(false);

			OutputStream output = null;
			try {
				// Opens the file's output stream and writes zero bytes, then closes it in finally;
				// any failure is rethrown as a RuntimeException.
				output = smbFile.getOutputStream();
				output.write(new byte[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return true;
	}

	@Override
	public Icon getFileTypeIcon() {
		return fileIcon;
	}

	@Override
	public Icon getFileTypeIcon32x32() {
		return fileIcon32;
	}

	@Override
	public ManagerSpecVersion getSpecificationVersion() {
		return ManagerSpecVersion.V1_2;
	}

	// ---------------------------------------------------------------------------------------------------------//
	// From ReadableLogSource
	// ============================
	@Override
	public final void authenticate() throws Exception {
		setupCredentials();
	}

	@Override
	public final boolean isNested() {
		return false;
	}

	/**
	 * Needs auth from authenticate or prepareForReading, and host and shareName from init.
	 */
	@Override
	public final List<RemoteFileEntry> listFiles(String path)
			throws Exception {
		List<RemoteFileEntry> fileList = new ArrayList<RemoteFileEntry>();

		// The appended slash makes the SMB URL name a folder, so listFiles returns its children.
		if (!path.endsWith("/"))
			path += '/';

		SmbFile smbfFolder = new SmbFile(
				"smb://" + this.host + "/" + this.shareName + "/" + path, auth);

		SmbFile[] smbf = smbfFolder.listFiles();
		// Each child becomes an entry with its name, directory flag, length and last-modified time
		// as a Date.
		for (SmbFile smba : smbf) {
			RemoteFileEntry eFile = new RemoteFileEntry(smba.getName(), smba
					.isDirectory(), smba.length(), new Date(smba
					.lastModified()));
			fileList.add(eFile);
		}

		return fileList;
	}
}
