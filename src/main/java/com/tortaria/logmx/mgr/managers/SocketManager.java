/*
 * Receives log events live on a local TCP or UDP port instead of reading a file. init reads the
 * protocol, port and Serialized flag from the LogURL. prepareForReading creates the matching
 * socket reader. readLine and readEntry pass calls to that reader under READ_MUTEX until
 * releaseResources closes it. When Serialized is on, events arrive already structured, and an
 * entries info provider is set up for them.
 */
package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogEntriesInfoProvider;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogStreamManager;
import com.tortaria.logmx.mgr.ManagerSpecVersion;

import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;

import unnamed.LogReader;
import unnamed.TcpSocketManager;
import unnamed.UdpSocketManager;

public class SocketManager extends LogStreamManager {

	// Parameter values retrieved from URL
	private int port = 0;

	/**
	 * Derived in init: true only for the exact value "TCP".
	 */
	private boolean tcpProtocol = true;

	/**
	 * Defaults to true when the URL leaves Serialized empty. It also decides whether log entries
	 * can be extracted without a parser.
	 */
	private boolean serialized = true;

	// URL displayed
	private String currentUrl = null;

	/**
	 * Null before prepareForReading and after releaseResources(false); the read methods treat null
	 * as end of data.
	 */
	private LogReader reader = null;

	/**
	 * Created only when Serialized is on; otherwise it keeps its null default.
	 */
	private LogEntriesInfoProvider entriesProvider = null;

	private static LogURL templateUrl = null;

	private final static Pattern hostPattern = Pattern
			.compile("^(?:sock://)?([^/]+)(?:/[a-z]=(?:.*?))*$");

	private final static Icon fileIcon = getIconFile("gfx_live_stream.png");

	public final static Icon fileIcon32 = getIconFile("gfx_live_stream32.png");

	@Override
	public void init(LogURL url, String sessionURL) throws Exception {

		// "Protcol" must match the parameter name in getTemplateLogURL and getURLPattern, spelling
		// included.
		LogURLParameter param = url.getParameter("Protcol");

		LogURLParameter portParam = url.getParameter("Port");

		LogURLParameter serializedParam = url.getParameter("Serialized");

		// Protocol defaults to "TCP" when no value was given.
		String protocol = (param.getValue() == null ? "TCP" : param.getValue()
				.toString());

		this.serialized = serializedParam.getValue() == null ? true
				: ((Boolean) serializedParam.getValue()).booleanValue();

		this.tcpProtocol = protocol.equals("TCP");
		// The port must be set; a null value fails here with a NullPointerException.
		this.port = ((Integer) portParam.getValue()).intValue();
		this.currentUrl = sessionURL;

		if (this.serialized) {
			this.entriesProvider = new SimpleLogEntriesInfoProvider();
		}

		// Checked after the fields are set, so a bad value such as "tcp" in lower case is stored
		// as UDP before the exception is thrown.
		if ((this.tcpProtocol == false) && (!protocol.equals("UDP"))) {
			throw new Exception("Invalid protocol \"" + protocol + "\"");
		}

	}

	@Override
	public LogFileInfo prepareForReading() throws Exception {

		if (this.tcpProtocol) {
			reader = new TcpSocketManager(this.port, getEncoding(), this.serialized);
		} else {
			// Only the UDP reader receives READ_MUTEX, so it can share the lock used by readLine
			// and readEntry.
			reader = new UdpSocketManager(this.port, getEncoding(), READ_MUTEX,
					this.serialized);
		}

		// A stream has no known size, so -1 is returned with date 0.
		return new LogFileInfo(-1, 0);
	}

	@Override
	public String readLine() throws Exception {
		synchronized (READ_MUTEX) {
			if (this.reader == null) {
				return null;
			}
			return this.reader.readLine();
		}
	}

	/**
	 * @see com.tortaria.logmx.mgr.LogStreamManager#readEntry()
	 */
	@Override
	public ParsedEntry readEntry() throws Exception {
		synchronized (READ_MUTEX) {
			if (this.reader == null) {
				return null;
			}
			return this.reader.readEntry();
		}
	}

	/**
	 * Sets the reader's follow flag from the timeout flag; calls made before prepareForReading are
	 * ignored.
	 */
	@Override
	public void setHasReadTimeout(boolean hasTimeout) {
		if (this.reader == null) {
			return;
		}
		this.reader.setFollow(hasTimeout);
	}

	@Override
	public String getCurrentURL() {
		return this.currentUrl;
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
	public String getName() {
		return "Socket manager (Log4j/Logback/raw sockets)";
	}

	@Override
	public String getProtocolName() {
		return "sock";
	}

	@Override
	public ManagerSpecVersion getSpecificationVersion() {
		return ManagerSpecVersion.V1_2;
	}

	@Override
	public long getCurrentFileLastModifDate() {

		if (this.reader != null) {
			return this.reader.getPosition();
		} else {
			return -1;
		}
	}

	@Override
	public boolean supportLogEntriesExtraction() {
		return this.serialized;
	}

	@Override
	public LogEntriesInfoProvider getLogEntriesInfoProvider() {
		return this.entriesProvider;
	}

	@Override
	public LogURL getTemplateLogURL() {
		// Built once, lazily, and shared by all instances: Port as an integer, Protcol as TCP or
		// UDP with TCP as the default, and Serialized with true as the default.
		if (templateUrl == null) {
			templateUrl = new LogURL();
			LogURLParameter parameter = new LogURLParameter("Port",
					LogURLParameterType.INTEGER);
			templateUrl.addParameter(parameter);

			parameter = new LogURLParameter("Protcol", LogURLParameterType.ENUM,
					"TCP", false, new Object[] { "TCP", "UDP" });
			templateUrl.addParameter(parameter);

			parameter = new LogURLParameter("Serialized",
					LogURLParameterType.BOOLEAN, Boolean.valueOf(true), false);
			parameter
					.setTooltip("<HTML>If received log entries are serialized (i.e. binary format), no Log Parser is required.<BR>In your Log4j configuration (logs emitter side), if no <I>\"Layout\"</I> is specified for <I>\"Socket\"</I> Appender, then it is serialized.<BR>"
							+ "<BR><B>Example of Log4j v2 configuration for <u><i>Serialized</i></u> Socket Appender:</B><PRE>&lt;Socket name=\"...\" host=\"...\" port=\"...\" ...&gt;<BR>&lt;/Socket&gt;</PRE>"
							+ "<BR><B>Example of Log4j v2 configuration for <u><i>non-Serialized</i></u> Socket Appender:</B><PRE>&lt;Socket name=\"...\" host=\"...\" port=\"...\" ...&gt;<BR>&nbsp;&nbsp;&lt;...Layout .../&gt;<BR>&lt;/Socket&gt;</PRE>"
							+ "<BR><B>Note:</B> At this time, Logback and Log4j v1 support serialized SocketAppender only (and not Pattern layout).</HTML>");
			templateUrl.addParameter(parameter);
		}

		return templateUrl;
	}

	/**
	 * The placeholders name the template parameters, so renaming a parameter means changing this
	 * pattern too.
	 */
	@Override
	public String getURLPattern() {
		return "sock://{Protcol}:{Port}/s={Serialized}";
	}

	@Override
	public void releaseResources(boolean mayBeRelaunched) {
		if ((!mayBeRelaunched) && (this.reader != null)) {
			this.reader.close();
			this.reader = null;
		}
	}

	/**
	 * Returns the part of the given URL before its first '/', without the
	 * optional "sock://" prefix, or the given string itself if it does not
	 * match.
	 */
	public static String extractHost(String serverToAdd) {
		// A null input gives an empty string; input that does not fit hostPattern comes back
		// unchanged.
		if (serverToAdd == null)
			return "";

		Matcher m = hostPattern.matcher(serverToAdd);
		if (m.matches()) {
			return m.group(1);
		} else {
			return serverToAdd;
		}
	}

	/**
	 * For example, UDP on port 4445 gives "UDP-4445".
	 */
	public final String getConnectionLabel() {
		return (this.tcpProtocol ? "TCP" : "UDP") + '-'
				+ Integer.toString(this.port);
	}

	public final boolean isTcp() {
		return this.tcpProtocol;
	}

	public final LogReader getReader() {
		return this.reader;
	}

	/**
	 * Both remote-peer getters require prepareForReading to have run; after
	 * releaseResources(false) the reader is null.
	 */
	public InetAddress getLastRemoteHost() {
		return this.reader.getAddress();
	}

	public int getLastRemotePort() {
		return this.reader.getPort();
	}

}
