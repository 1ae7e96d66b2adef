/*
 * Writes chosen data lists into one zip archive. The single-list export wraps its list in a map
 * and hands it to the map-based export. The map-based export turns every list into a JSON array
 * inside one metadata document and stores that document as the first zip entry. When parsers are
 * included, addSourceFiles then adds the source and class files of class-based parsers from the
 * base directory, copying each one through addZipEntry. warnAboutCredentials runs on every list
 * before anything is written, and it only shows dialogs. Failures are reported in dialogs tied to
 * the given window and are not rethrown.
 */
package unnamed;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The Class AccountExporter is designed to export list(s) of bookmarks / workspaces / parsers / accounts / levels to a zip file.
 */
public final class AccountExporter extends ExportCategories
{
	/**
	 * The destination archive. FileOutputStream truncates it on every export call.
	 */
	private final File file;
	private final String comment;
	/**
	 * The parent for every dialog. When it is null, the final success message is skipped, but
	 * error and warning dialogs still receive the null.
	 */
	private final Window window;

	/**
	 * Instantiates a new account exporter.
	 *
	 * @param file the destination file
	 * @param comment some comments on the export
	 * @param window the window invoking the export
	 */
	public AccountExporter(File file, String comment, Window window)
	{
		this.file = file;
		this.comment = comment;
		this.window = window;
	}

	/**
	 * Exports one type of data.
	 * 
	 * @param type the type
	 * @param items the items
	 */
	public final void export(DataType type, List<? extends Bundleable> items)
	{
		// Wrapping the list lets a single-type export go through the same path, so its archive has
		// the same layout as a multi-type one.
		Map<DataType, List<? extends Bundleable>> map = new HashMap<DataType, List<? extends Bundleable>>();
		map.put(type, items);
		export(map);
	}

	/**
	 * Exports several type of data in one go.
	 * 
	 * @param map the map
	 */
	public final void export(Map<DataType, List<? extends Bundleable>> map)
	{
		// An empty map is rejected before the file is opened, so an existing destination file is
		// left untouched.
		if(map.size() == 0)
		{
			DialogUtils.showError("No data selected for export.", window);
			return;
		}
		ExportDocument options = null;
		// With exactly one type, the messages use that type and its count. For example, 3 items
		// use the plural type name, while 1 or 0 items use the singular name. Otherwise the
		// generic word options is used.
		boolean isSolo = (map.size() == 1);
		int soloNo = 0;
		String className = "options";
		if(isSolo)
		{
			DataType type = map.keySet().iterator().next();
			List<? extends Bundleable> itemList = map.values().iterator().next();
			soloNo = itemList.size();
			className = (soloNo > 1 ? type.toString() : type.singularName());
		}

		OutputStream oStream = null;
		ZipOutputStream zOStream = null;
		try
		{
			options = new ExportDocument();
			// The OS user name and a timestamp in the default locale; the importer's summary only
			// displays these.
			options.author = System.getProperty("user.name");
			options.date = (new SimpleDateFormat("EEEE d MMMM yyyy, HH:mm:ss")).format(new Date());
			options.comment = (comment);

			List<? extends Bundleable> parsers = null;

			// Each array is keyed by its type's toString. The importer later upper-cases that key
			// to look the type up with valueOf.
			for(Map.Entry<DataType, List<? extends Bundleable>> entry : map.entrySet())
			{
				DataType type = entry.getKey();
				List<? extends Bundleable> list = entry.getValue();
				// These warnings cannot cancel the export; writing continues after they are
				// dismissed.
				warnAboutCredentials(list, window);
				JsonArray array = ConfigValues.toJsonArray(list);

				options.put(type.toString(), array);

				// Only the parser list is kept, because parsers are the only items whose files are
				// added after the JSON entry.
				if(type == DataType.PARSERS)
				{
					parsers = list;
				}
			}

			JsonObject bundle = options.toBundle();

			// The file is opened only after every list has been converted, so a conversion failure
			// leaves an existing file unchanged.
			oStream = new FileOutputStream(file);
			zOStream = new ZipOutputStream(new BufferedOutputStream(oStream));
			// The writer is only flushed, never closed, because closing it would close the zip
			// stream. Flushing before closeEntry pushes its buffered characters into the entry.
			Writer writer = new OutputStreamWriter(zOStream, AppUtils.getUtf8Charset());
			zOStream.putNextEntry(new ZipEntry("logmx.export"));
			bundle.writeTo(writer, 2, 0);
			writer.flush();
			zOStream.closeEntry();
			if(parsers != null)
			{
				addSourceFiles(parsers, zOStream, window);
			}
			// Closing inside the try sends a failure while finishing the archive to the error
			// dialog. The close calls in finally only clean up, and their IOExceptions are
			// ignored.
			zOStream.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			DialogUtils.showError("Error while exporting " + className + " to \"" + file.getAbsolutePath() + "\":"
				+ "\n\n" + AppUtils.describeException(e), window);
			// Returning skips the success message; finally still runs first.
			return;
		}
		finally
		{
			try
			{
				if(zOStream != null)
				{
					zOStream.flush();
					zOStream.close();
				}
			}
			catch(IOException ioe)
			{
			}
			try
			{
				if(oStream != null)
				{
					oStream.flush();
					oStream.close();
				}
			}
			catch(IOException ioe)
			{
			}
		}
		if(window != null)
		{
			if(isSolo)
			{
				DialogUtils.showInfo(soloNo + " " + className + " exported to \"" + file.getAbsolutePath() + "\".",
					window);
			}
			else
			{
				DialogUtils.showInfo("Options exported to \"" + file.getAbsolutePath() + "\".", window);
			}
		}
	}

	/*
	 * Add JavaClass parsers source & class files to zip.
	 */
	private static void addSourceFiles(List<? extends Bundleable> parsers, ZipOutputStream zOStream, Window window)
		throws IOException
	{
		List<String> classNames = new ArrayList<String>();
		Iterator<? extends Bundleable> i = parsers.iterator();
		while(i.hasNext())
		{
			// Every element is cast to ParserDescriptor, so any other element type throws
			// ClassCastException, which export reports as an export error.
			ParserDescriptor pDesc = (ParserDescriptor)i.next();
			// Type 0: JavaClass parser
			if(pDesc.getParser().getType() == 0)
			{
				classNames.add(((JavaClassLogParser)pDesc.getParser()).getClassName());
			}
		}
		// Add sources
		File logMXDir = new File(LogMX.getBaseDirectory());
		List<String> missingFiles = new ArrayList<String>();
		Iterator<String> i2 = classNames.iterator();
		while(i2.hasNext())
		{
			String className = i2.next();
			// Skip core parsers
			if(className.startsWith("com.tortaria"))
			{
				// Class names under this package prefix are left out of the archive.
				continue;
			}
			// Turns a class name into a relative path, e.g. a.b.MyParser becomes a/b/MyParser.
			// quoteReplacement stops a backslash separator from being read as a replacement
			// escape.
			String relClassFileName = className.replaceAll("\\.", Matcher.quoteReplacement(File.separator));

			// The path relative to the base directory is also used as the entry name, which is the
			// form the importer's entry pattern matches.
			String srcFileName = "src" + File.separatorChar + relClassFileName + ".java";
			File file = new File(logMXDir, srcFileName);
			if(file.exists())
			{
				addZipEntry(file, srcFileName, zOStream);
			}
			else
			{
				// A missing file does not stop the export; it is collected and reported in one
				// warning at the end.
				missingFiles.add(file.getAbsolutePath());
			}
			String classFileName = "classes" + File.separatorChar + relClassFileName + ".class";
			file = new File(logMXDir, classFileName);
			if(file.exists())
			{
				addZipEntry(file, classFileName, zOStream);
			}
			else
			{
				missingFiles.add(file.getAbsolutePath());
			}
		}
		if(missingFiles.size() != 0)
		{
			// The wording follows the count: exactly one missing file gives "file" and "This class
			// file".
			StringBuilder warnText = new StringBuilder("The following JavaClass parser file" + (missingFiles.size() == 1 ? "" : "s")
				+ " could not be found:" + '\n');
			Iterator<String> i3 = missingFiles.iterator();
			while(i3.hasNext())
			{
				warnText.append('\n').append(i3.next());
			}
			warnText.append("\n\n").append(missingFiles.size() == 1 ? "This class file" : "These class files")
				.append(" will not be included in this export.");
			DialogUtils.showWarning(warnText.toString(), window);
		}
	}

	/*
	 * Add a file entry to zip.
	 */
	private static final void addZipEntry(File file, String entryName, ZipOutputStream zOStream)
		throws IOException
	{
		InputStream iStream = new BufferedInputStream(new FileInputStream(file));
		try
		{
			// Read file
			byte[] buffer = new byte[1024];
			// The entry is started only after the input file has opened. The loop then copies
			// 1024-byte chunks until read signals end of file.
			zOStream.putNextEntry(new ZipEntry(entryName));
			int read = 0;
			while((read = iStream.read(buffer)) > 0)
			{
				zOStream.write(buffer, 0, read);
			}
			zOStream.closeEntry();
		}
		finally
		{
			// The input is closed even if writing fails, and the exception still reaches export's
			// error handling.
			iStream.close();
		}
	}

	/*
	 * Warn about the presence of encrypted password and/or phrases.
	 */
	private static final void warnAboutCredentials(List<? extends Bundleable> list, Window window)
	{
		// Set when any SshTarget has a password or account value. Items of other types are
		// skipped, so lists of other types produce no dialog.
		boolean yes = false;
		StringBuilder msg = new StringBuilder();
		Iterator<? extends Bundleable> i = list.iterator();
		while(i.hasNext())
		{
			Object item = i.next();
			if(item instanceof SshTarget)
			{
				SshTarget account = (SshTarget)item;
				if((account.getPassword() != null) || (account.getAccount() != null))
				{
					yes = true;
				}
				// Key file paths are gathered one per line. The key files themselves are not added
				// to the archive.
				if(account.getKeyPath() != null)
				{
					if(msg.length() != 0)
					{
						msg.append('\n');
					}
					msg.append(account.getKeyPath());
				}
			}
		}
		if(yes)
		{
			DialogUtils.showWarning("The user account(s) to export contain(s) password(s) and/or PK passphrase(s)."
				+ "\nBe aware that these credentials will be stored encrypted in a file that anybody"
				+ "\ncan use in LogMX to own your credentials.", window);
		}
		if(msg.length() != 0)
		{
			msg.insert(0, "The following 'private key' file(s) will NOT be exported with their associated user accounts:"
				+ "\n\n");
			DialogUtils.showWarning(msg.toString(), window);
		}
	}
}
