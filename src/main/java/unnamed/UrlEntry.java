/*
 * Holds one URL row for the merge table: icon, protocol name, URL text, template LogURL and
 * registry index of its manager. createEntries builds these rows from plain strings by asking
 * LogFileManagerRegistry which manager handles each URL. A URL is kept only if it matches that
 * manager's URL pattern.
 */
package unnamed;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.ManagerEntry;
import com.tortaria.logmx.mgr.UrlPatterns;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public final class UrlEntry {
	
	public Icon icon = null;
	public String protocolName = null;
	public String url = null;
	public LogURL logUrl = null;
	/**
	 * -1 marks an entry built without a manager; createEntries stores the registry entry's index.
	 */
	public int managerId = -1;	
	
	public UrlEntry() {
	}
	
	public UrlEntry(Icon icon, String protocolName, String url, LogURL logUrl, int managerId) {
		this.icon = icon;
		this.protocolName = protocolName;
		this.url = url;
		this.logUrl = logUrl;		
		this.managerId = managerId;		
	}

	/**
	 * Create entries from a list of url
	 */
	public static List<UrlEntry> createEntries(List<String> urls, Window dialog) {
		
		List<UrlEntry> entries = new ArrayList<UrlEntry>(urls.size());
		for(String url : urls) {

			try{				
				// Find an appropriate manager for this url
				ManagerEntry entry = LogFileManagerRegistry.getInstance().findEntryForUrl(url);
				LogFileManager manager = entry.getManager();

				// Add it to the result list
				LogURL templUrl = manager.getTemplateLogURL();
				String pattern = manager.getURLPattern();

				// A URL that the chosen manager's pattern rejects is treated like any other
				// failure below.
				if(!UrlPatterns.matchUrl(templUrl, pattern, url))
					throw new Exception("Invalid URL");
				
				entries.add(new UrlEntry(manager.getFileTypeIcon(), 
						manager.getProtocolName(), url, templUrl, entry.getIndex()));
				
			} catch (Exception e) {
				
				// Each failing URL gets its own warning and is skipped, so the result keeps the
				// input order but can be shorter, and is empty if every URL fails.
				DialogUtils.showWarning("Error while processing URL \""+ url +"\":\n\n" + AppUtils.describeException(e),
						dialog);
			}		
		}
		
		return entries;
	}
}
