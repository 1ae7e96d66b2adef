/*
 * Holds the state of one tab: its title, tooltips and external ID, the position and width that
 * FileTabBar.paint stores for hit testing, an optional icon, and the modified and access-failed
 * flags. The constructor builds the base tooltip from the entry type and keeps a copy in
 * originalTooltip. Decorated tooltips are rebuilt from that copy and reset back to it.
 */
package unnamed;

import java.awt.Image;
import java.util.List;

import com.tortaria.logmx.mgr.managers.MergedFilesManager;

/** Descriptor of a tab of the tab bar */
final class TabItem {
        
	/** Tab title */
	public String title = null;

	/** Original text of the tooltip */
	public String originalTooltip = null;

	/** Tab tooltip */
	public String tooltip = null;

	/**
	 * ID of this tab (external ID, not corresponding to the tab index)
	 */
	public int tabId = -1;

	/** Tab offset from the start of the whole tabs line */
	public int tabX = -1;

	/**
	 * Tab width (title + surrounding blank paddings)
	 */
	public int tabWidth = -1;

	/**
	 * Icon drawn on the tab, or null
	 */
	public Image icon = null;

	/**
	 * Indicator of whether the file of this tab was modified from
	 * external sources
	 */
	public boolean modified = false;

	/**
	 * Indicator of whether the last file access was unsuccessful
	 */
	public boolean accessFailed = false;

	public TabItem(FileTabBar view, String title, String fileUrl,
			int dataFileId, EntryType entryType) {

		this.title = title;
		// tabId is the data file ID, used later to look the tab up and to index the view model
		// list.
		tabId = dataFileId;

		/*
		 * If the tab corresponds to search/export results, the tooltip
		 * is labelled accordingly
		 */
		if (entryType == EntryType.TYPE_SEARCH_RESULT) {
			tooltip = "<HTML><B>Search result: </B><BR>" + fileUrl
					+ "</HTML>";
		} else if (entryType == EntryType.TYPE_EXPORT_RESULT) {
			tooltip = "<HTML><B>Export result: </B><BR>" + fileUrl
					+ "</HTML>";
		}

		/*
		 * If the tab corresponds to a merge, the tooltip will show the
		 * merged file paths, one per line
		 */
		else if (entryType == EntryType.TYPE_FILE_MERGE) {
			tooltip = "<HTML><B>Merged files: </B><BR>";
			// Only the first occurrence of the prefix is removed; MergedFilesManager.decodeFileList splits
			// the rest, and each path is put on its own line.
			final String mergedPaths = fileUrl.replaceFirst("merge://",
					"");
			final List<String> paths = MergedFilesManager
					.decodeFileList(mergedPaths);
			for (final String path : paths)
				tooltip += path + "<BR>";
			tooltip += "</HTML>";
		}

		else
			tooltip = fileUrl;

		originalTooltip = tooltip;
	}
}
