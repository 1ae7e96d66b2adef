/*
 * Holds the header fields and the named JSON arrays of an export file. toBundle nests the arrays
 * under data inside an export object, together with author, date, comment and two version values;
 * read takes such a tree apart again. Entries are keyed by string, and put replaces any array
 * already stored under the same key.
 */
package unnamed;

import com.tortaria.logmx.ConfigValues;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ExportDocument implements Bundleable {
	public String author = "";
	public String date = "";
	public String comment = "";
	
	/**
	 * Set only by read; toBundle writes a fixed value computed by ConfigValues.versionToInt rather than
	 * this field.
	 */
	public int version = 0;		// logmxVersion
	
	private final Map<String, JsonArray> entries = new HashMap<String, JsonArray>();
	
	
	@Override
	public final JsonObject toBundle() {
		final JsonObject data = new JsonObject();
		for (final Map.Entry<String, JsonArray> entry : entries.entrySet()) {
			final String key = entry.getKey();
			final JsonArray array = entry.getValue();
			
			data.put(key, array);
		}
		

		final JsonObject export = new JsonObject();
		export.put("by", author);
		export.put("date", date);
		export.put("comment", comment);
		
		export.put("formatVersion", "v1.1");
		export.put("logmxVersion", 
				 ConfigValues.versionToInt("v6.0.0"));
		export.put("data", data);
		
		final JsonObject root = new JsonObject();
		root.put("export", export);
		return root;
	}
	
	public final static ExportDocument read(final JsonObject json) throws JsonException {
		final ExportDocument container = new ExportDocument();
		final JsonObject target = json.getObject("export");
		
		container.author = target.getString("by");
		container.date = target.getString("date");
		container.comment = target.getString("comment");
		
		final String fVersion = target.getString("formatVersion");
		
		try {
			// A missing or unreadable version is replaced by a fixed number rather than failing
			// the read.
			container.version = target.getInt("logmxVersion");
		}
		catch (final Exception exc) {
			container.version = 5000000;	
		}

		final JsonObject data = target.getObject("data");
		for (final String arrayKey : data.keys()) {
			final JsonArray array = data.getArray(arrayKey);
			container.entries.put(arrayKey, array);
		}
		
		return container;
	}
	
	
	
	public final void put(final String addr, final JsonArray array) {
		entries.put(addr, array);
	}
	
	public final Set<Map.Entry<String, JsonArray>> getEntries() {
		// A HashMap entry set is a live view, so removals through it change the document.
		return entries.entrySet();
	}
	
	public final JsonArray get(final String addr) {
		return entries.get(addr);
	}
}
