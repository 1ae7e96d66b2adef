/*
 * Named group of filter sources (bookmarks, file URLs and log directories) that converts to and
 * from two stored forms. The text form is the name, a "##" separator, then the entries joined by
 * ConfigValues. parse reverses it, showing an error dialog for each unreadable entry and skipping
 * it. The JSON form stores the name under "n" and the entries under "e". clone gives a copy whose
 * list holds cloned entries, and getDescription builds a one-line summary with a count per entry
 * kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.util.DialogUtils;

public final class Workspace implements Bundleable, Addressable {
	private String name = null;
	/**
	 * Returned directly by getEntries, so callers change this same list; parse and load replace it
	 * wholesale.
	 */
	private List<FilterSource> entries = new ArrayList<FilterSource>();
	
	/**
	 * The lazy first group splits at the first "##"; since . does not match line terminators, a
	 * value spanning lines fails to match.
	 */
	private static final Pattern ENTRY_PATTERN = Pattern.compile("^(.*?)##(.*?)$");
	
	public Workspace(String name) {
		this.name = name;
	}
	
	public final String getName4() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final List<FilterSource> getEntries() {
		return entries;
	}
	
	/**
	 * The name String is shared, but every entry is cloned, so editing the copy's entries leaves
	 * this workspace untouched.
	 */
	public final Object clone() {
		String clonedName = name;
		Workspace cloned = new Workspace(clonedName);
		
		for (FilterSource fs : entries) {
			cloned.entries.add((FilterSource)fs.clone());
		}
		
		return cloned;
	}
	
	public static Workspace parse(String value, boolean isLegacy) {
		Matcher m = ENTRY_PATTERN.matcher(value);
		if (!m.matches()) {
			// No "##" separator means this is not a workspace string, and the caller gets null.
			return null;
		}
		
		String name = m.group(1);
		// Reverses the escaping done by toString, so a name containing "##" survives the round
		// trip.
		name = name.replaceAll("#separator_protect#", "##");
		Workspace workspace = new Workspace(name);
		
		String bookmarksText = m.group(2);
		
		if (isLegacy) {
			// In legacy values, each pair of backslashes is doubled before splitting.
			bookmarksText = bookmarksText.replaceAll("\\Q\\\\\\E", "\\\\\\\\\\\\\\\\");
		}
		
		List<String> bookmarks = ConfigValues.splitUnescaped(bookmarksText);
		
		workspace.entries = new ArrayList<FilterSource>(bookmarks.size());
		
		// Each item is dispatched by its prefix; a failed parse or an unknown prefix shows an
		// error dialog and drops only that item, and the workspace is still returned.
		for (String bookmark : bookmarks) {
			final String str = bookmark;
		
			if (str.startsWith("BM")) {
				Bookmark bm = Bookmark.parse(str);
				
				if (bm == null) {
					DialogUtils.showError(
							"Invalid bookmark found in workspace \""
							+ workspace.name + "\", ignoring it:" 
							+ "\n\n\"" + str + "\"", 
							MainWindow.getInstance());
					continue;
				}
				
				workspace.entries.add(bm);
			}
			else if (str.startsWith("URL")) {
				UrlItem urlItem = UrlItem.parse(str);
				
				if (urlItem == null) {
					DialogUtils.showError(
							"Invalid file URL found in workspace \""
							+ workspace.name + "\", ignoring it:" 
							+ "\n\n\"" + str + "\"", 
							MainWindow.getInstance());
					continue;
				}
				
				workspace.entries.add(urlItem);
			}
			else if (str.startsWith("DIR")) {
				DirectoryEntry dirEntry = DirectoryEntry.parse(str);
				
				if (dirEntry == null) {
					DialogUtils.showError(
							"Invalid Logs Directory found in workspace \""
							+ workspace.name + "\", ignoring it:" 
							+ "\n\n\"" + str + "\"", 
							MainWindow.getInstance());
					continue;
				}
				
				workspace.entries.add(dirEntry);
			}
			else {
				DialogUtils.showError(
						"Invalid element found in workspace \""
						+ workspace.name + "\", ignoring it:" 
						+ "\n\n\"" + str + "\"", 
						MainWindow.getInstance());
			}
		}
		
		return workspace;
	}
	
	public final String toString() {
		// Example: the name "a##b" is written as "a#separator_protect#b", then "##" and the joined
		// entries.
		String nameEncoded = name.replaceAll("##", "#separator_protect#");
		
		return nameEncoded
			+ "##"
			+ ConfigValues.escapeAndJoin((Collection) entries);
	}

	@Override
	public final JsonObject toBundle() {
		JsonObject o = new JsonObject();
		
		o.put("n", name);
		o.put("e", ConfigValues.toJsonArray(entries));
		
		return o;
	}
	
	/**
	 * The keys are not checked here; each entry object is rebuilt by FilterSource.readFrom.
	 */
	public static Workspace load(JsonObject src) {
		final String name = src.getString("n");

		List<JsonObject> rawWsEntries = ConfigValues.jsonArrayToObjects(src.getArray("e"));
		
		List<FilterSource> wsEntries = new ArrayList<>(rawWsEntries.size());
		
		for (JsonObject rawWsEntry : rawWsEntries) {
			wsEntries.add(FilterSource.readFrom(rawWsEntry));
		}
		
		final Workspace workspace = new Workspace(name);
		workspace.entries = wsEntries;
		
		return workspace;
	}

	public final String getName() {
		return name;
	}
	
	public final String getDescription() {
		int numBookmarks = 0;
		int numFileUrls = 0;
		int numDirs = 0;
		
		String singularOrPluralBookmark = "bookmark";
		String singularOrPluralFileUrl = "URL";
		String singularOrPluralDir = "directory";
		
		// A plural word switches only when its count passes one, so zero keeps the singular: two
		// bookmarks and one URL give "Name (2 bookmarks, 1 URL, 0 directory)".
		for (FilterSource fs : entries) {
			if (fs instanceof Bookmark) {
				++numBookmarks;
				if (numBookmarks > 1) {
					singularOrPluralBookmark = "bookmarks";
				}
			}
			else if (fs instanceof UrlItem) {
				++numFileUrls;
				if (numFileUrls > 1) {
					singularOrPluralFileUrl = "URLs";
				}
			}
			else if (fs instanceof DirectoryEntry) {
				++numDirs;
				if (numDirs > 1) {
					singularOrPluralDir = "directories";
				}
			}
			else {
				// Entries of any other type are reported on standard error and left out of the
				// counts.
				System.err.println("invalid WST");
			}
		}
		
		return name
				+ " (" + numBookmarks + " " + singularOrPluralBookmark
				+ ", " + numFileUrls + " " + singularOrPluralFileUrl
				+ ", " + numDirs + " " + singularOrPluralDir + ")";
	}
}
