/*
 * Reads an archive made by the exporter and merges its lists into in-memory item lists.
 * readBundles opens the zip, parses the metadata entry, and returns the JSON objects for each data
 * type, limited to one type when one was given. importOnly converts each object into an item and
 * passes it to addItem. addItem settles name clashes by the conflict policy and inserts new items
 * at the front. Class names of the class-based parsers that get added build up in shared state;
 * after all types are done, extractParserFiles reopens the archive to write their files under the
 * base directory. importFrom reuses readBundles through a scan-only instance to build a summary
 * with silent error reporting.
 */
package unnamed;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import java.awt.Color;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Class AccountImporter.
 *
 * @param <E> the element type
 */
public final class AccountImporter<E extends Addressable>
	extends ExportCategories
{
	private final File file;
	private final ConflictPolicy conflictMode;
	private final DataType dataType;
	/**
	 * The list being merged into. When none is given at construction, importOnly replaces it for
	 * each data type.
	 */
	private List<E> items = null;
	private final boolean itemsGiven;
	private final Window window;

	/**
	 * Shared by readBundles and extractParserFiles, which each reopen the file and close it when
	 * done.
	 */
	private FileInputStream iStream = null;
	/**
	 * Class names of class-based parsers actually added during the current import. Only archive
	 * entries for these names are extracted.
	 */
	private Set<String> parserClassNames = new HashSet<String>();
	/**
	 * Set by readBundles. Its version is used when reading parsers, and its author, date and
	 * comment feed the importFrom summary.
	 */
	private ExportDocument options = null;
	private int importedCount = 0;
	/**
	 * Position for the next new item. It is reset to 0 for each type, so new items keep their
	 * archive order at the head of the list.
	 */
	private int insertIndex = 0;
	/**
	 * Set when the user picks the abort choice in a conflict dialog. It stops all further items
	 * and skips file extraction.
	 */
	private boolean aborted = false;

	/**
	 * Matches paths such as src/a/b/P.java or classes\a\b\P.class, with group 1 being a/b/P. At
	 * least one folder is required below src or classes, so a class with no package never matches.
	 */
	private static final Pattern ENTRY_PATTERN = Pattern.compile("^(?:src|classes)[\\\\/](.*[\\\\/][^\\.]+)\\.(?:java|class)$",
		Pattern.CASE_INSENSITIVE); // Strip '.java' or '.class'

	/**
	 * Instantiates a new account importer.
	 * 
	 * @param file the options file
	 * @param conflictMode the conflict mode
	 * @param dataType the type of element to import
	 * @param items the list of elements currently written to
	 * @param window the parent dialog
	 */
	public AccountImporter(File file, ConflictPolicy conflictMode, DataType dataType, List<E> items, Window window)
	{
		this.file = file;
		this.conflictMode = conflictMode;
		this.dataType = dataType;
		this.items = items;
		this.itemsGiven = (this.items != null);
		this.window = window;
	}

	/**
	 * Scan-only constructor. The null conflict mode silences reportError, and the null data type
	 * makes readBundles keep every type.
	 */
	private AccountImporter(File file)
	{
		this(file, null, null, null, null);
	}

	/**
	 * Imports all items.
	 */
	public final void importAll()
	{
		importOnly(null);
	}

	/**
	 * Imports all selected data.
	 *
	 * @param importableTypes the types of data to import. <code>null</code> == all
	 */
	public final void importOnly(List<DataType> importableTypes)
	{
		// readBundles has already reported any error, so a null result simply ends the import.
		Map<DataType, List<JsonObject>>bundles = readBundles();
		if(bundles == null)
		{
			return;
		}
		// Per-call state is reset so the same importer can run again.
		parserClassNames.clear();
		aborted = false;
		importedCount = 0;
		int ignoredCount = 0;
		Iterator<Map.Entry<DataType, List<JsonObject>>> i = bundles.entrySet().iterator();
		int i2;
		Iterator<JsonObject> i3;
		while(i.hasNext())
		{
			Map.Entry<DataType, List<JsonObject>>tuple = i.next();
			DataType dataType = tuple.getKey();
			List<JsonObject> bundle = tuple.getValue();
			if((importableTypes != null) && (!importableTypes.contains(dataType)))
			{
				continue;
			}
			// Once the user aborts, the lists of the remaining types are only counted as skipped.
			if(aborted)
			{
				ignoredCount += bundle.size();
				continue;
			}
			if(!itemsGiven)
			{
				// The unchecked cast assumes that the list returned for this type holds the items
				// this type converts into.
				items = (List<E>)itemsOf(dataType);
			}
			// Maps each current name to its index. Clashes are detected by name only, and if two
			// local items share a name the later index wins.
			Map<String, Integer> localAddresses = new HashMap<String, Integer>(items.size());
			i2 = 0;
			Iterator<E> i4 = items.iterator();
			while(i4.hasNext())
			{
				Addressable item = i4.next();
				localAddresses.put(item.getName(), i2++);
			}
			i2 = 0;
			insertIndex = i2;
			i3 = bundle.iterator();
			JsonObject itemBundle = null;
			while(i3.hasNext())
			{
				itemBundle = i3.next();
				try
				{
					Addressable item = null;
					if(dataType == DataType.PARSERS)
					{
						// Parsers are read with the exporting version taken from the metadata.
						item = ParserDescriptor.fromSaved(itemBundle, options.version);
					}
					else if(dataType == DataType.BOOKMARKS)
					{
						item = (Addressable)Bookmark.readFrom(itemBundle);
					}
					else if(dataType == DataType.WORKSPACES)
					{
						item = Workspace.load(itemBundle);
					}
					else if(dataType == DataType.ACCOUNTS)
					{
						item = SshTarget.fromProperties(itemBundle);
					}
					else if(dataType == DataType.LEVELS)
					{
						String name = itemBundle.getString("name");
						int intLevel = itemBundle.getInt("intLevel");
						// The color is an ARGB int, with alpha kept; a missing color gives null.
						item = new LogLevel(name, intLevel, itemBundle.has("color") ? new Color(itemBundle.getInt("color"), true) : null);
					}
					else
					{
						// An unknown type falls through to the catch and is counted as skipped.
						throw new Exception("Unknown E.T. [" + dataType + "]");
					}
					// Add item
					boolean iAdded = addItem((E)item,
						dataType,
						localAddresses);
					// On abort, the current item and every later item of this type count as
					// skipped. For example, aborting at index 2 of 5 items adds 3.
					if(aborted)
					{
						ignoredCount += (bundle.size() - i2);
						break;
					}
					if(!iAdded)
					{
						ignoredCount++;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// The item number shown is the zero-based index within this type's list.
					DialogUtils.showError("Error while importing " + dataType + " from \"" + file.getAbsolutePath() + "\":"
						+ "\nInvalid format for " + dataType.singularName() + " #" + i2 + ":"
						+ "\n\n" + AppUtils.describeException(e)
						+ "\n\nThis " + dataType.singularName() + " will be ignored for this import.", window);
					ignoredCount++;
				}
				// The index advances after failures too, so error messages and the abort count
				// stay aligned with the archive order.
				i2++;
			}

			if(dataType == DataType.LEVELS)
			{
				// The merged level list is passed to LogLevels.setLevels even when nothing was
				// added, and also after a mid-list abort.
				LogLevels.setLevels((List)items);
			}
		}
		// Files are extracted only when the import was not aborted and at least one class-based
		// parser was added.
		if(!aborted)
		{
			if(parserClassNames.size() != 0)
			{
				extractParserFiles();
			}
		}

		int aImportedCount = importedCount;
		int aIgnoredCount = ignoredCount;
		if(window != null)
		{
			String what0 = "";
			String what1 = "";
			// A scan-wide import with no single type uses the generic word option(s).
			if(dataType == null)
			{
				what0 = ((aImportedCount > 1) ? "options" : "option");
				what1 = ((aIgnoredCount > 1) ? "options" : "option");
			}
			else
			{
				what0 = (aImportedCount > 1 ? dataType.toString() : dataType.singularName());
				what1 = (aIgnoredCount > 1 ? dataType.toString() : dataType.singularName());
			}
			DialogUtils.showInfo(
				aImportedCount + " " + what0
					+ " imported, " + aIgnoredCount + " " + what1 + " skipped" + 
					"\nfrom \"" + file.getAbsolutePath() + "\".", window);
		}
	}

	/*
	 * Add an item to item list.
	 */
	private boolean addItem(E item, DataType dataType, Map<String, Integer> localAddresses)
	{
		// Search for a local item having the same address
		int position = -1;
		// A name match marks the local position that may be replaced.
		Integer i = localAddresses.get(item.getName());
		if(i != null) // There is already a local item with same address
		{
			position = i.intValue();
			boolean answer = true;
			if(conflictMode == ConflictPolicy.KEEP_LOCAL)
			{
				answer = false;
			}
			else if(conflictMode == ConflictPolicy.ASK)
			{
				// A result of 0 replaces the local item, 2 aborts the whole import, and any other
				// value keeps the local item.
				int res = DialogUtils.askWarning("Would you like to replace current "
					+ dataType.singularName() + ":\n" + items.get(i.intValue()).getDescription() + "\n\n"
					+ "with " + dataType.singularName() + ":\n" + item.getDescription(),
					window);
				if(res == 2)
				{
					aborted = true;
					return false;
				}
				answer = (res == 0);
			}
			// Any other conflict mode replaces the local item
			if(!answer)
			{
				return false;
			}
		}
		if(position < 0)
		{
			items.add(insertIndex, item);
			// Stored indices at or after the insert point shift by one so later clashes still find
			// the right item. For example, with insertIndex 0, a local item at index 0 moves to 1.
			Iterator<Map.Entry<String, Integer>> i3 = localAddresses.entrySet().iterator();
			Map.Entry<String, Integer> entry;
			while(i3.hasNext())
			{
				entry = i3.next();
				if(entry.getValue().intValue() >= insertIndex)
				{
					localAddresses.put(entry.getKey(), entry.getValue()
						+ 1);
				}
			}
			insertIndex++;
		}
		else
		{
			// A replacement keeps the position and leaves insertIndex unchanged.
			items.set(position, item);
		}
		importedCount++;
		// Only parsers that were actually added or replaced put their class names forward for
		// extraction.
		if(item instanceof ParserDescriptor)
		{
			ParserDescriptor pDesc = (ParserDescriptor)item;
			// Type 0: JavaClass parser
			if(pDesc.getParser().getType() == 0)
			{
				parserClassNames.add(((JavaClassLogParser)pDesc.getParser()).getClassName());
			}
		}
		return true;
	}

	/**
	 * Analyses an export file and returns a text summary of its content.
	 * 
	 * @param file the options file
	 * @return the description
	 */
	public static final ImportedOptions importFrom(File file)
	{
		// This map is returned even on failure, possibly with some counts already filled in.
		Map<DataType, Integer> exportableCounts = new HashMap<DataType, Integer>();
		try
		{
			AccountImporter<?> importer = new AccountImporter<Addressable>(file);
			importer.readBundles();
			// If reading failed before the metadata was parsed, options is null. The next call
			// then throws, and the catch turns that into the invalid-export message.
			ExportDocument options = importer.options;
			StringBuilder description = new StringBuilder();
			Iterator<Map.Entry<String, JsonArray>> i = options.getEntries().iterator();
			DataType[] exportables = null;
			int n = 0;
			while(i.hasNext())
			{
				if(description.length() != 0)
				{
					description.append(", ");
				}
				Map.Entry<String, JsonArray> entry = i.next();
				n = entry.getValue().length();
				String description2 = entry.getKey();
				// A key that matches no type name is still listed under its raw key but gets no
				// count, e.g. "2 bookmarks, 1 other".
				exportables = DataType.values();
				for(int j = 0, max = exportables.length; j < max; j++)
				{
					if(exportables[j].toString().equals(entry.getKey()))
					{
						exportableCounts.put(exportables[j], Integer.valueOf(n));
						description2 = (n > 1 ? exportables[j].toString() : exportables[j].singularName());
					}
				}
				description.append(n).append(' ').append(description2);
			}
			if(description.length() == 0)
			{
				description.append("No data");
			}
			else
			{
				// The stored int version is turned back into display form for the summary.
				description.append(", exported by ").append(options.author)
					.append(" on ").append(options.date).append(" using LogMX ")
					.append(ConfigValues.intToVersion(options.version));
			}
			if((options.comment != null) && (options.comment.length() != 0))
			{
				description.append("\n\nUser comment: " + options.comment);
			}
			return new ImportedOptions(exportableCounts, description.toString());
		}
		catch(Exception e) // Wrong format
		{
			return new ImportedOptions(exportableCounts, "Not a valid LogMX options export.");
		}
	}

	/*
	 * Read the current bundle.
	 */
	private final Map<DataType, List<JsonObject>> readBundles()
	{
		Map<DataType, List<JsonObject>>toReturn = null;
		String what = "";
		// Names what is being imported in error messages: the single type, or "options" when
		// reading all types.
		what = (dataType == null ? "options"
			: dataType.toString());
		try
		{
			iStream = new FileInputStream(file);
			ZipInputStream zIStream = new ZipInputStream(new BufferedInputStream(iStream));

			toReturn = new HashMap<DataType, List<JsonObject>>();

			for(ZipEntry entry = zIStream.getNextEntry(); entry != null; entry = zIStream.getNextEntry())
			{
				String entryName = entry.getName();
				// Only the metadata entry is parsed here; parser file entries are handled later by
				// extractParserFiles.
				if("logmx.export".equals(entryName))
				{
					Reader reader = new InputStreamReader(zIStream, AppUtils.getUtf8Charset());
					ConfigReader reader2 = new ConfigReader(reader);
					Object obj = reader2.read();
					if(!(obj instanceof JsonObject))
					{
						throw new JsonException("File is not a valid LogMX options export (invalid exported file)");
					}
					options = ExportDocument.read((JsonObject)obj);
					Iterator<Map.Entry<String, JsonArray>> i = options.getEntries().iterator();
					DataType type;
					while(i.hasNext())
					{
						Map.Entry<String, JsonArray> entry2 = i.next();
						type = null;
						try
						{
							// Keys are upper-cased to find the enum constant. Unknown keys are
							// logged and dropped without failing the read.
							type = DataType.valueOf((entry2.getKey()).toUpperCase());
						}
						catch(Exception e)
						{
							e.printStackTrace();
							continue;
						}
						// When a single type was requested, all other types are skipped.
						if((dataType != null) && (dataType != type))
						{
							continue;
						}
						
						boolean canImport = true;

						// 5000000: LogMX v5.0.0
						if((options.version == 5000000)
							&& (type == DataType.PARSERS))
						{
							// Parser lists from this specific exporting version are refused with a
							// warning, while other types in the same archive still load.
							canImport = false;
							DialogUtils.showWarning("Sorry but parsers exported with LogMX v5.0.0 could not be imported"
								+ "\n(due to an invalid parsers export by LogMX v5.0.0).", window);
						}
						
						if(canImport)
						{
							toReturn.put(type, ConfigValues.jsonArrayToObjects(options.get(type.toString())));
						}
					}
					// The scan stops after the metadata entry, so entries that follow it are not
					// examined.
					zIStream.getNextEntry();
					break;
				}
			}
			// Only a single-type read treats "nothing found" as a format error. An unrestricted
			// read of an archive without the metadata entry returns an empty map, and importOnly
			// then reports 0 imported.
			if((dataType != null) && (toReturn.size() == 0))
			{
				throw new JsonException("File is not a valid LogMX " + what + " export (no exported " + what + " found)");
			}
		}
		catch(FileNotFoundException fnfe)
		{
			// Every failure returns null after one report through reportError.
			toReturn = null;
			reportError("Error while reading file \"" + file.getAbsolutePath() + "\"",
				fnfe);
		}
		catch(JsonException je) // Wrong format
		{
			toReturn = null;
			reportError("Error while importing " + what + " from \"" + file.getAbsolutePath() + "\":"
				+ "\nInvalid format",
				je);
		}
		catch(Exception e)
		{
			toReturn = null;
			reportError("Error while importing " + what + " from \"" + file.getAbsolutePath() + "\"",
				e);
		}
		finally
		{
			try
			{
				// Closing the underlying file stream releases the file; the zip stream wrapping it
				// is not closed separately.
				if(iStream != null)
				{
					iStream.close();
				}
			}
			catch(Exception e)
			{
			}
		}
		return toReturn;
	}
	
	/*
	 * Write the JavaClass parser files of the imported parsers to the LogMX directory.
	 */
	private void extractParserFiles()
	{
		String currentEntryName = null;
		try
		{
			// The archive is reopened because readBundles already read and closed it.
			iStream = new FileInputStream(file);
			ZipInputStream zIStream = new ZipInputStream(new BufferedInputStream(iStream));
			for(ZipEntry entry = null; (entry = zIStream.getNextEntry()) != null; /**/)
			{
				currentEntryName = entry.getName();
				if("logmx.export".equals(currentEntryName))
				{
					continue;
				}
	
				// Check if parser source or class file
				Matcher matcher = ENTRY_PATTERN.matcher(currentEntryName);
				if(!matcher.matches())
				{
					continue;
				}
				String parserClassName = matcher.group(1);
				// Transform parser java file path into its class name
				parserClassName = parserClassName.replaceAll("\\\\|/", ".");
				// If we have it in our parsers export then write it to LogMX directory
				if(!parserClassNames.contains(parserClassName))
				{
					continue;
				}
				File logMXDir = new File(LogMX.getBaseDirectory());
				File output = new File(logMXDir, currentEntryName);
				// Ignore entries that would be written outside the LogMX directory
				if(!output.getCanonicalPath().startsWith(logMXDir.getCanonicalPath() + File.separator))
				{
					continue;
				}
				// Missing folders such as src/a/b are created before writing.
				output.getParentFile().mkdirs();
	
				// Write parser file
				FileOutputStream oStream = new FileOutputStream(output);
				BufferedOutputStream bOStream = new BufferedOutputStream(oStream);
	
				try
				{
					byte[] buffer = new byte[1024];
					int read = 0;
					// Reads only until the end of the current entry; an existing file at the same
					// path is overwritten.
					while((read = zIStream.read(buffer)) > 0)
					{
						bOStream.write(buffer, 0, read);
					}
					bOStream.flush();
					oStream.flush();
				}
				finally
				{
					try
					{
						bOStream.close();
						oStream.close();
					}
					catch(Exception e)
					{
					}
				}
			}
		}
		catch(Exception e)
		{
			// A failure stops extraction of the remaining entries, and files already written stay
			// in place.
			e.printStackTrace();
			DialogUtils.showError("Error while importing parser file \"" + currentEntryName + "\" from \"" + file.getAbsolutePath() + "\":"
				+ "\n\n" + AppUtils.describeException(e), window);
		}
		finally
		{
			try
			{
				if(iStream != null)
				{
					iStream.close();
				}
			}
			catch(IOException e)
			{
			}
		}
	}
	
	private final void reportError(String message, Throwable exception)
	{
		// Errors are shown only when a conflict mode is set, so the scan-only instance used by
		// importFrom stays silent.
		if(conflictMode != null) // No conflict mode when only scanning
		{
			exception.printStackTrace();
			DialogUtils.showError(message + ":\n\n"
				+ AppUtils.describeException(exception), window);
		}
	}
}
