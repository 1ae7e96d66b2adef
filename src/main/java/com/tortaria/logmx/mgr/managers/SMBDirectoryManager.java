/*
 * Lists directories on an SMB share by delegating to an inner SMBFileManager, and turns entries
 * found there into full SMB file URLs. authenticate clones the directory URL, adds a "File"
 * parameter pointing at the directory, and initialises and authenticates the inner manager with
 * it. listFiles then forwards to that inner manager. buildPath fills the SMB file URL template
 * with this URL's login, host and share plus the joined path.
 */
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

public class SMBDirectoryManager
extends RemoteDirectoryManager
implements ParsingManager
{

	private static String DIRECTORY_URL_PATTERN = "smb-dir"
			+ "://{Domain\\Login}@{Host}/{ShareName}/{File}".replaceAll("File", "Directory")
			+ "[?f={Files filter}][?i={Interlace merge}][?a={Auto-refresh}]";


	@Override
	public String getName() {
		return "SMB directory manager";
	}

	@Override
	public String getProtocolName() {
		return "smb-dir";
	}


	private static Icon FILE_TYPE_ICON = new ImageIcon(UiHelper.picPath("gfx_smb_dir.png"));
	private static Icon FILE_TYPE_ICON_32 = new ImageIcon(UiHelper.picPath("gfx_smb_dir32.png"));

	@Override
	public Icon getFileTypeIcon() { return FILE_TYPE_ICON; }

	@Override
	public Icon getFileTypeIcon32x32() { return FILE_TYPE_ICON_32; }

	
	@Override
	public LogURL getTemplateLogURL() {
		// Built on the first call from the SMB file template with "Directory" as the path
		// parameter; addDirectoryParameters then runs on that same template.
		if (templateUrl == null) {
			templateUrl = SMBFileManager.buildTemplateUrl(
					   new LogURLParameter(
							   "Directory",
							   LogURLParameterType.FILEPATH));
	    	addDirectoryParameters();
		}
		return templateUrl;
	}
	
	@Override
	public String getURLPattern() {
		return DIRECTORY_URL_PATTERN;
	}

	@Override
	public String getCurrentURL() {
		return currentUrl;
	}

	/**
	 * Template and pattern of the SMB file manager, cached per instance on the first buildPath
	 * call.
	 */
	private LogURL templateUrl2 = null;
	private String templateUrlPattern = null;

    @Override
	public final String buildPath(String p_relativeItemPath) {
    	// eg: directory="src", file="toto/index.html" => src/toto/index.html
		String normalizedDir = directory
			+ (directory.endsWith("/") || directory.endsWith("\\") ? "" : "/");
		// A trailing "/" or "\" on the directory is kept as it is, so "src\" plus "a.log" gives
		// "src\a.log".
		String path = normalizedDir + p_relativeItemPath;
		if (templateUrl2 == null) {
			SMBFileManager manager = new SMBFileManager();
			templateUrl2 = manager.getTemplateLogURL();
			templateUrlPattern = manager.getURLPattern();
		}
		// Cloned so that each call fills its own copy and leaves the cached template unchanged.
		LogURL url = (LogURL) templateUrl2.clone();
		url.getParameter("Domain\\Login").setValue(this.url.getParameter("Domain\\Login").getValue());
		url.getParameter("Host").setValue(this.url.getParameter("Host").getValue());
		url.getParameter("ShareName").setValue(this.url.getParameter("ShareName").getValue());
		url.getParameter("File").setValue(path);
    	return UrlPatterns.fillTemplate(templateUrlPattern, url);
	}
	

	@Override
	public final void authenticate(
	) throws Exception {
		// The inner manager is created once and reused, but init and authenticate run on every
		// call. A null or empty directory falls back to "/".
		if (innerManager == null) {
			innerManager = new SMBFileManager();
		}
		String dir = (directory == null || directory.length() == 0 ?
				"/" : directory);
		// Cloned so that adding the "File" parameter does not change this.url.
		LogURL url = (LogURL) this.url.clone();
		LogURLParameter dirParam = new LogURLParameter("File", LogURLParameterType.FILEPATH);
		dirParam.setValue(dir);
		url.addParameter(dirParam);
		// Call init() after having added the "File" param to the URL:
		innerManager.init(url, currentUrl);
		innerManager.authenticate();
	}
	
	@Override
	public final List<RemoteFileEntry> listFiles(String p_dirPath) throws Exception {
		// innerManager is null until authenticate has run.
		return innerManager.listFiles(p_dirPath);
	}

	@Override
	public final boolean isNested() { return false; }



}
