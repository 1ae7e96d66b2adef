package com.tortaria.logmx.mgr.managers;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.ProxyHTTP;
import com.jcraft.jsch.Session;
import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.AutoRefreshLineInfo;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ManagerSpecVersion;
import com.tortaria.logmx.mgr.ProxySettings;
import com.tortaria.logmx.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.BoundedLineReader;
import unnamed.PasswordCipher;
import unnamed.SshTarget;
import unnamed.SshUserInfo;
import unnamed.SshUtils;
import unnamed.UiHelper;

/**
 * Retrieves a log file over the network using the Secure Copy Protocol (SCP).<br>
 */
public class SCPFileManager extends LogFileManager {

	/**
	 * Logical name of this manager.
	 */
	@Override
	public String getName() {
		return "SCP file manager";
	}

	/**
	 * User login (confidential part).
	 */
	private String login = null;

	/**
	 * Host (either an IP address or a domain name) where the file is to be retrieved from (confidential part).
	 */
	private String host = null;

	/**
	 * File path to the remote file (confidential part).
	 */
	private String remoteFile = null;

	/**
	 * SCP server port.
	 */
	private int port = 22;

	/**
	 * SSH session.
	 */
	private Session session = null;

	/**
	 * Stream used to send acknowledgments to the remote scp.
	 */
	private OutputStream outputStream = null;

	/**
	 * Stream receiving the remote scp output.
	 */
	private InputStream inputStream = null;

	/**
	 * Line reader over the remote file content.
	 */
	private BoundedLineReader reader = null;

	/**
	 * URL as given to {@link #init}.
	 */
	private String currentURL = null;

	/**
	 * Pattern used to retrieve the size of the remote file.
	 */
	private static final Pattern fileSizePattern = Pattern.compile("^C.... ([0-9]+) .*$");

	/**
	 * File type icon.
	 */
	private static final Icon fileIcon = new ImageIcon(UiHelper.picPath("gfx_scp_file.png"));

	/**
	 * File type icon (32x32).
	 */
	public static final Icon fileIcon32x32 = new ImageIcon(UiHelper.picPath("gfx_scp_file32.png"));

	/**
	 * Log URL used to build the definition form interface.
	 */
	private static LogURL templateLogURL = null;

	/**
	 * Log URL used to build the definition form interface.
	 */
	@Override
	public LogURL getTemplateLogURL() {
		if (templateLogURL != null) {
			return templateLogURL;
		}

		templateLogURL = new LogURL();
		templateLogURL.addParameter(new LogURLParameter("Login", LogURLParameterType.LOGIN));
		templateLogURL.addParameter(new LogURLParameter("Host", LogURLParameterType.HOST));
		templateLogURL.addParameter(new LogURLParameter("Port", LogURLParameterType.INTEGER, Integer.valueOf(22), true));
		templateLogURL.addParameter(new LogURLParameter("File", LogURLParameterType.FILEPATH));
		return templateLogURL;
	}

	/**
	 * Zero byte sent to the remote scp as acknowledgment.
	 */
	private static final byte[] nullByte = { 0 };

	/**
	 * Standard SCP URL pattern.
	 */
	@Override
	public String getURLPattern() {
		return "scp://{Login}@{Host}[:{Port}]/{File}";
	}

	/**
	 * Performs initialization steps: parsing, etc.
	 */
	@Override
	public void init(LogURL url, String currentURL) throws Exception {
		login = url.getParameter("Login").getValue().toString();
		host = url.getParameter("Host").getValue().toString();
		remoteFile = url.getParameter("File").getValue().toString();

		Object portObj = url.getParameter("Port").getValue();
		if (portObj != null) {
			port = ((Integer) portObj).intValue();
		}
		this.currentURL = currentURL;
	}

	/**
	 * Returns the protocol name.<br>
	 */
	@Override
	public String getProtocolName() {
		return "scp";
	}

	/**
	 * Performs whatever is necessary to have the manager be able to read data.
	 * 
	 * @warning At this point no data should have been read.
	 * @return Infos about the file being read. It's expected that the current offset and the file last modification
	 *         date be set to 0. Uses a {@link LogFileInfo} object to store those infos.
	 * @throws Caught
	 *             exceptions so as to provide as much detail as possible. Exceptions thrown include:
	 *             <ul>
	 *             <li>User authentication failure.</li>
	 *             <li>File does not exist or cannot be accessed.</li>
	 *             <li>IO exceptions.</li>
	 *             <li>Error thrown by the underlying layer.</li>
	 *             <li>etc.</li>
	 *             </ul>
	 */
	@Override
	public LogFileInfo prepareForReading() throws Exception {
		SshUtils.installJschLogger();

		SshUserInfo userInfo = new SshUserInfo(host, login, "scp", this.getClass());
		JSch jsch = new JSch();
		jsch.setKnownHosts("~/.ssh/known_hosts");

		SshTarget credentials = CommandLine.findStoredPassword(login, host, "scp");
		boolean hasKey = credentials != null && credentials.getKeyPath() != null;

		// Prepare the list of authentication methods to speed up authentication
		// (only used authentication methods will be tried)
		String authString = SshUtils.authMethods(hasKey);
		if (hasKey) {
			jsch.addIdentity(credentials.getKeyPath()); // Use the key file
		}

		Properties config = new Properties();
		config.setProperty("StrictHostKeyChecking", "ask");
		config.setProperty("PreferredAuthentications", authString);
		config.setProperty("MaxAuthTries", "2");

		session = jsch.getSession(login, host, port);
		session.setUserInfo(userInfo);
		session.setTimeout(AppConfig.cxTimeout * 1000);
		session.setConfig(config);

		boolean useProxy = false;
		ProxySettings proxySettings = getProxySettings(host);

		if (proxySettings != null && proxySettings.useProxy()) {
			ProxyHTTP proxy = new ProxyHTTP(proxySettings.getHost(), proxySettings.getPort());
			useProxy = true;

			if (proxySettings.useLogin()) {
				proxy.setUserPasswd(proxySettings.getLogin(),
						new String(PasswordCipher.decrypt(proxySettings.getPasswd())));
			}
			session.setProxy(proxy);
		}

		try {
			session.connect();
		} catch (Exception e) {
			String proxyMsg = "\n(" + (useProxy ? ("proxy \"" + proxySettings.getHost() + "\" used)") : "no proxy used)");
			String errorMsg = e.getMessage();

			if (errorMsg != null) {
				errorMsg = errorMsg.toLowerCase();

				if (errorMsg.contains("proxy error")) {
					throw new Exception("Proxy error (unable to use this proxy).\n"
							+ "Please check your proxy settings in \"Options\" > \"Network\".");
				}
				if (errorMsg.contains("socket is not established") || errorMsg.contains("java.net.unknownhostexception")) {
					throw new Exception("Unable to contact host \"" + host + "\" on port " + port + "." + proxyMsg);
				}
				if (errorMsg.contains("auth fail")) {
					throw new Exception("Invalid login/password to connect to host \"" + host + "\"." + "\n\n"
							+ "Retype your password or change it in Network Options dialog." + proxyMsg);
				}
			}

			throw new Exception("Unable to connect to host for an unknown reason.\n"
					+ "Please check that a SCP server is running on \"" + host + "\" on port " + port + ".\n"
					+ "Here is the error caught by the underlying SCP layer:\n" + "\n"
					+ AppUtils.describeException(e));
		}
		userInfo.saveCredentials();

		String command = "scp -f " + shellQuote(remoteFile);
		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);

		// get I/O streams for remote scp
		outputStream = channel.getOutputStream();
		inputStream = channel.getInputStream();

		channel.connect();
		sendAck();

		// read the header of the remote file and check it's actually a file (and not a directory)
		reader = new BoundedLineReader(new InputStreamReader(inputStream, getEncoding()), 16384);
		String scpMessage = reader.readLine();
		if (scpMessage == null) {
			throw new Exception("Successfuly connected but remote SCP closed the connection without sending the file header.");
		}

		// Try to retrieve the file size from read data
		Matcher matcher = fileSizePattern.matcher(scpMessage);
		if (!matcher.matches()) {
			// Something else has been caught. Possibly an SCP error (like "No such file" etc.)
			scpMessage = scpMessage.replaceAll("[\\P{L}&&\\P{Space}&&\\P{Alnum}&&\\P{Punct}]", ""); // Removes all
																										// non printable
																										// characters
			throw new Exception("Successfuly connected but got remote SCP error:\n" + scpMessage);
		}

		String fileSizeStr = matcher.group(1);
		long fileSize = 0;
		try {
			fileSize = Long.parseLong(fileSizeStr, 10);
		} catch (NumberFormatException nfe) {
			throw new Exception("Invalid file size received from remote SCP: [" + fileSizeStr + "]");
		}

		sendAck();
		reader.setLimit(fileSize);
		reader.setPosition(0);

		// lastModifDate normally doesn't make sense in the context of SCP.
		return new LogFileInfo(fileSize, 0L);
	}

	/**
	 * Reads the next log line.<br>
	 * 
	 * @return The next line (the end-of-line character will be removed), or null if no line was found (possibly because
	 *         the end of the file has been reached). <b>Careful</b>: invalid characters can be found (like 0s).
	 * @throws An
	 *             exception describing the error that occured.
	 */
	@Override
	public String readLine() throws Exception {
		String line = reader.readLine();

		if (line == null) {
			sendAck();
		}
		return line;
	}

	/**
	 * Quotes a value so that the remote shell passes it as a single literal argument.
	 */
	private static String shellQuote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Simple acknowlegment: 00 byte as described by the SCP protocol
	 */
	private void sendAck() throws IOException {
		outputStream.write(nullByte, 0, 1);
		outputStream.flush();
	}

	/**
	 * Performs whatever necessary to clean the mess: flushing, closing sockets, connections, etc.<br>
	 * 
	 * @param mayBeRelaunched
	 *            True after a load or refresh pass, when the file may be read again; false when its tab closes.
	 */
	@Override
	public void releaseResources(boolean mayBeRelaunched) {
		try {
			if (reader != null) {
				reader.close();
			}
		} catch (IOException ioe) {
			// nothing
		}
		session.disconnect();
	}

	/**
	 * Returns the current URL. It echoes the URL that has been set through {@link #init} calls.
	 * 
	 * @return see parm URL of {@link #init()}.
	 */
	@Override
	public String getCurrentURL() {
		return currentURL;
	}

	/**
	 * Returns the last modification date of the file being read. <a style='color:red;'>Useless for this
	 * implementation.</a><br>
	 */
	@Override
	public long getCurrentFileLastModifDate() {
		return 0;
	}

	/**
	 * Returns the size of the file being read. <a style='color:red;'>Useless for this implementation.</a><br>
	 */
	@Override
	public long getCurrentFileSize() {
		return -1; // unknown
	}

	/**
	 * Always throws an exception. This protocol does not provide this feature.
	 */
	@Override
	public long getCurrentOffset() {
		throw new RuntimeException("Unsupported feature");
	}

	/**
	 * Always throws an exception. This protocol does not provide this feature.
	 */
	@Override
	public AutoRefreshLineInfo readLineAtOffset(long offset) {
		throw new RuntimeException("Unsupported feature");
	}

	/**
	 * Always throws an exception. This protocol does not provide this feature.
	 */
	@Override
	public byte[] readFileHeader(int length) {
		throw new RuntimeException("Unsupported feature");
	}

	/**
	 * File type icon
	 */
	@Override
	public Icon getFileTypeIcon() {
		return fileIcon;
	}

	/**
	 * File type icon (32x32).
	 */
	@Override
	public Icon getFileTypeIcon32x32() {
		return fileIcon32x32;
	}

	// -------------------------------------------------------------------------
	// Below are the LogFileManager implementations for
	// unsupported methods and features (file deletion, random acess,
	// etc.).
	// -------------------------------------------------------------------------

	@Override
	public boolean flushFile() {
		return false;
	}

	@Override
	public boolean supportFileFlush() {
		return false;
	}

	@Override
	public boolean deleteFile() {
		return false;
	}

	@Override
	public boolean supportRandomAccess() {
		return false;
	}

	@Override
	public boolean supportFileDelete() {
		return false;
	}

	@Override
	public boolean supportHeaderReading() {
		return false;
	}

	/**
	 * Specification version that this plugin relies on.
	 */
	@Override
	public ManagerSpecVersion getSpecificationVersion() {
		return ManagerSpecVersion.V1_2;
	}
}
