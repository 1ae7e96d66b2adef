/*
 * Maps each DataType category to the list of items that can be exported for it, taken from
 * AppConfig or, for levels, from LogLevels. itemsByCategory gathers several categories into one
 * map, and countByCategory uses it to count the items in all five categories. Also holds the
 * shared file filter for export files.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogLevels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.filechooser.FileFilter;

public abstract class ExportCategories {
	
	public static List<? extends Addressable> itemsOf(final DataType dataType) {
		// Parsers, bookmarks, workspaces and accounts return the AppConfig lists themselves, so
		// changing the result changes the configuration; levels are copied into a new list.
		if (dataType == DataType.PARSERS) {
			return AppConfig.registeredParsers;
		}
		else if (dataType == DataType.BOOKMARKS) {
			return AppConfig.bookmarks;
		}
		else if (dataType == DataType.WORKSPACES) {
			return AppConfig.workspaces;
		}
		else if (dataType == DataType.ACCOUNTS) {
			return AppConfig.userAccounts;
		}
		else if (dataType == DataType.LEVELS) {
			return new ArrayList<Addressable>(LogLevels.getAllLevels());
		}
		// A null type reaches this line and gets a fresh empty list.
		return new ArrayList<Addressable>();
	}
	
	public final static Map<DataType, List<? extends Bundleable>> itemsByCategory(final List<DataType> catTypes) {
		// A type requested twice keeps a single map entry.
		final Map<DataType, List<? extends Bundleable>> items = new HashMap<DataType, List<? extends Bundleable>>(catTypes.size());
		
		for (final DataType dataType : catTypes) {
			final List<? extends Bundleable> cat = itemsOf(dataType);
			items.put(dataType, cat);
		}
		
		return items;
	}
	
	public final static Map<DataType, Integer> countByCategory() {
		final List<DataType> catTypes = new ArrayList<DataType>();
		catTypes.add(DataType.PARSERS);
		catTypes.add(DataType.BOOKMARKS);
		catTypes.add(DataType.WORKSPACES);
		catTypes.add(DataType.ACCOUNTS);
		catTypes.add(DataType.LEVELS);
		
		final Map<DataType, List<? extends Bundleable>> items = ExportCategories.itemsByCategory(catTypes);
		final Map<DataType, Integer> countByCat = new HashMap<DataType, Integer>(items.size());
		
		for (final Map.Entry<DataType, List<? extends Bundleable>> entry : items.entrySet()) {
			countByCat.put(entry.getKey(), Integer.valueOf(entry.getValue().size()));
		}
		return countByCat;
	}
	
	//------------------------------------------------------------------------------------------------------
	
	public final static FileFilter exportFileFilter = new ExportFileFilter();
}
