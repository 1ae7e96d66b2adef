package com.tortaria.logmx.mgr.managers;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.ParsingManager;
import com.tortaria.logmx.mgr.UrlPatterns;

import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.UiHelper;

/**
 * Connects to a remote host via SSH File Transfer Protocol (SFTP) and lists the files contained in a directory.<br>
 */
public class SFTPDirectoryManager extends RemoteDirectoryManager implements ParsingManager {

	// -------------------------------------------------------------------------
	// SFTP.
	// -------------------------------------------------------------------------

	/**
	 * URL pattern.
	 */
	private static String urlPattern = ("sftp-dir" + "://{Login}@{Host}[:{Port}]/{File}[?us={UserSubstit.}][?nu={NewUser}][?pwd={NeedPasswd}][?sim={SimuLogin}]" //
			.replaceAll("File", "Directory")) //
			+ "[?f={Files filter}][?i={Interlace merge}][?a={Auto-refresh}]";

	/**
	 * Logical name of this manager.
	 */
	@Override
	public String getName() {
		return "SFTP directory manager";
	}

	/**
	 * Protocol name (SFTP).
	 */
	@Override
	public String getProtocolName() {
		return "sftp-dir";
	}

	// -------------------------------------------------------------------------
	// GUI.
	// -------------------------------------------------------------------------

	/**
	 * File type icon.
	 */
	private static Icon fileIcon = new ImageIcon(UiHelper.picPath("gfx_network_dir.png"));

	/**
	 * File type icon.
	 */
	@Override
	public Icon getFileTypeIcon() {
		return SFTPDirectoryManager.fileIcon;
	}

	/**
	 * File type icon (32x32).
	 */
	public static final Icon fileIcon32x32 = new ImageIcon(UiHelper.picPath("gfx_network_dir32.png"));

	/**
	 * File type icon (32x32).
	 */
	@Override
	public Icon getFileTypeIcon32x32() {
		return SFTPDirectoryManager.fileIcon32x32;
	}

	// -------------------------------------------------------------------------
	// URL.
	// -------------------------------------------------------------------------

	/**
	 * Template of the SFTP file manager URL, used to build file URLs.
	 */
	private static LogURL templateLogURL = null;

	/**
	 * Template to normalize parameter order and set parameter types.
	 */
	private static String templateURLPattern = null;

	/**
	 * Log URL used to build the definition form interface.
	 */
	@Override
	public LogURL getTemplateLogURL() {
		if (templateUrl != null) {
			return templateUrl;
		}
		templateUrl = SFTPFileManager.createTemplateUrl("Directory");
		addDirectoryParameters();
		return templateUrl;
	}

	/**
	 * Standard SFTP URL pattern.
	 */
	@Override
	public String getURLPattern() {
		return SFTPDirectoryManager.urlPattern;
	}

	/**
	 * Returns the current URL. It echoes the URL that has been set through {@link #init()} calls.
	 * 
	 * @return see parm URL of {@link #init()}.
	 */
	@Override
	public String getCurrentURL() {
		return currentUrl;
	}

	// -------------------------------------------------------------------------
	// buildURL - creating a file URL.
	// -------------------------------------------------------------------------

	/**
	 * Builds the URL of a file located in the remote directory.
	 * 
	 * @param subFullFilePath
	 *            Path to the file (</b>non encoded</b>). It does not include the protocol part, login, host, port, etc.
	 * @return Complete URL that can be used by the underlying manager.
	 */
	@Override
	public final String buildPath(String subFullFilePath) {
		String fullPath = directory + "/" + subFullFilePath;

		// Create the URL template (useful for normalizing parameter order) if not already done
		if (SFTPDirectoryManager.templateLogURL == null) {
			SFTPFileManager s = new SFTPFileManager();
			SFTPDirectoryManager.templateLogURL = s.getTemplateLogURL();
			SFTPDirectoryManager.templateURLPattern = s.getURLPattern();
		}

		LogURL ret = (LogURL) SFTPDirectoryManager.templateLogURL.clone();
		SFTPDirectoryManager.copyParameter(url, ret, "Login");
		SFTPDirectoryManager.copyParameter(url, ret, "Host");
		SFTPDirectoryManager.copyParameter(url, ret, "Port");
		ret.getParameter("File").setValue(fullPath);
		SFTPDirectoryManager.copyParameter(url, ret, "UserSubstit.");
		SFTPDirectoryManager.copyParameter(url, ret, "NewUser");
		SFTPDirectoryManager.copyParameter(url, ret, "NeedPasswd");
		SFTPDirectoryManager.copyParameter(url, ret, "SimuLogin");

		return UrlPatterns.fillTemplate(SFTPDirectoryManager.templateURLPattern, ret);
	}

	/**
	 * Copies a parameter from one URL to another.
	 * 
	 * @param src
	 *            Source URL.
	 * @param dst
	 *            Destination URL.
	 * @param paramName
	 *            Parameter name (source and destination)
	 */
	private static final void copyParameter(LogURL src, LogURL dst, String paramName) {
		dst.getParameter(paramName).setValue(src.getParameter(paramName).getValue());
	}

	// -------------------------------------------------------------------------
	// openConnection.
	// -------------------------------------------------------------------------

	/**
	 * Creates a new session to be used by the other methods.
	 * 
	 * @throws Exception
	 *             An exception with details if connection cannot be established.
	 */
	@Override
	public final void authenticate() throws Exception {
		if (innerManager == null) {
			innerManager = new SFTPFileManager();
		}

		String remoteDir = directory;
		if (remoteDir == null || remoteDir.length() == 0) {
			remoteDir = "/";
		}

		// Update the LogURL with the right filepath, then initialize the manager.
		LogURL url = (LogURL) this.url.clone();
		LogURLParameter dirParam = new LogURLParameter("File", LogURLParameterType.FILEPATH);
		dirParam.setValue(remoteDir);
		url.addParameter(dirParam);

		innerManager.init(url, currentUrl);
		innerManager.authenticate();
	}

	// -------------------------------------------------------------------------
	// listFiles.
	// -------------------------------------------------------------------------

	/**
	 * Directory listing is supported by this manager.
	 */
	@Override
	public final boolean isNested() {
		return true;
	}

	/**
	 * Lists the files contained in a remote directory.
	 * 
	 * @param rootDir
	 *            Remote directory to list files from.
	 * @return A list of files contained in the remote folder.
	 */
	@Override
	public final List<RemoteFileEntry> listFiles(String rootDir) throws Exception {
		return innerManager.listFiles(rootDir);
	}
}
