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

public class FTPDirectoryManager extends RemoteDirectoryManager implements ParsingManager {

	private static String urlPattern = "ftp-dir"
		+ "://{Login}@{Host}[:{Port}]/{File}[?p={Passive mode}]"
		.replaceAll("File", "Directory")
		+ "[?f={Files filter}][?i={Interlace merge}][?a={Auto-refresh}]";

	/**
	 * Template LogURL and URL pattern of the FTP file manager, used to build
	 * the URL of a file in this directory.
	 */
	protected LogURL templateUrl = null;
	protected String templatePattern = null;

	private static Icon fileTypeIcon = new ImageIcon(UiHelper.picPath("gfx_ftp_dir.png"));
	public static final Icon fileTypeIcon32x32
		= new ImageIcon(UiHelper.picPath("gfx_ftp_dir32.png"));

	
	@Override
	public String getName() {
		return "FTP directory manager";
	}
	
	@Override
	public String getProtocolName() {
		return "ftp-dir";
	}
	

	@Override
	public Icon getFileTypeIcon() {
		return fileTypeIcon;
	}
	

	@Override
	public Icon getFileTypeIcon32x32() {
		return fileTypeIcon32x32;
	}

	
	/**
		@return the template LogURL, created on first call.
	 */
	@Override
	public LogURL getTemplateLogURL() {

		if (super.templateUrl == null) {
			final LogURLParameter tableParam = new LogURLParameter("Directory", LogURLParameterType.FILEPATH);
			super.templateUrl = createFileManager().buildLogURL(tableParam);
			addDirectoryParameters();
		}

		return super.templateUrl;
	}

	
	/**
	 * Return the URL pattern of this manager.
	 */
	@Override
	public String getURLPattern() {
		return urlPattern;
	}

	
	/**
	 * @return the URL to this FTP directory.
	 */
	@Override
	public String getCurrentURL() {
		return this.currentUrl;
	}
	

	/**
	 * @return the URL of the given file in this FTP directory.
	 */
	@Override
	public String buildPath(final String fileName) {

		final String file = this.directory + '/' + fileName;

		if (this.templateUrl == null) {
			// Intial values
			final FTPFileManager manager = createFileManager();
			this.templateUrl = manager.getTemplateLogURL();
			this.templatePattern = manager.getURLPattern();
		}
		
		final LogURL url = (LogURL) this.templateUrl.clone();
		url.getParameter("Login").setValue(this.url.getParameter("Login").getValue());
		url.getParameter("Host").setValue(this.url.getParameter("Host").getValue());
		url.getParameter("Port").setValue(this.url.getParameter("Port").getValue());
		url.getParameter("File").setValue(file);
		url.getParameter("Passive mode").setValue(this.url.getParameter("Passive mode").getValue());

		return UrlPatterns.fillTemplate(this.templatePattern, url);
	}


	/**
	 * Connect to the current directory.
	 */
	@Override
	public final void authenticate() throws Exception {

		// Store the FTP file manager if needed
		if (this.innerManager == null) {
			this.innerManager = createFileManager();
		}

		// Use the root directory when no directory is given
		String path = this.directory;
		if ((path == null) || (path.length() == 0)) {
			path = "/";
		}
		
		final LogURL url = (LogURL) this.url.clone();
		final LogURLParameter fileParam = new LogURLParameter("File", LogURLParameterType.FILEPATH);
		fileParam.setValue(path);
		url.addParameter(fileParam);

		this.innerManager.init(url, this.currentUrl);
		this.innerManager.authenticate();
	}


	/**
	 * Get the list of files in the FTP directory.
	 */
	@Override
	public final List<RemoteFileEntry> listFiles(final String filter) throws Exception {
		return this.innerManager.listFiles(filter);
	}


	@Override
	public final boolean isNested() {
		return false;
	}
	

	protected FTPFileManager createFileManager() {
		return new FTPFileManager();
	}
}
