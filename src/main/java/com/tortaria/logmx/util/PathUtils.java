package com.tortaria.logmx.util;

import com.tortaria.logmx.mgr.managers.MergedFilesManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Path helpers: canonical paths, displayed names, abbreviation, wildcard patterns and directory listing.
 * 
 */
public final class PathUtils {

	/*
	 * Merged files path pattern ("merge://path1;path2...").
	 */
	private static final Pattern mergePattern = Pattern.compile("^\\Qmerge://\\E((?:.+?)\\Q;\\E(?:.+?))$");

	/*
	 * Query part of a file name (Example: "file?query=test" => "file")
	 */
	private static final Pattern queryPattern = Pattern.compile("(.*?)(?:\\?[a-zA-Z]+?=(?:[^\\?]+))+");

	/**
	 * Converts path to a canonical path.
	 * 
	 * @param path Full path as String
	 * @return Canoncial path as String
	 */
	public static final String canonicalPath(final String path) {
		return canonicalPath(new File(path));
	}

	/**
	 * Converts path to a canonical path.
	 * 
	 * @param file Full path
	 * @return Canoncial path as String
	 */
	public static final String canonicalPath(final File file) {
		try {
			return file.getCanonicalPath();

		} catch (final IOException e) {
			return file.getAbsolutePath();
		}
	}

	/**
	 * Gets last part of file name (after last '.' separator). Return
	 * extension (doesn't include separation '.' character)
	 * 
	 * @param fileName File path or name (or null)
	 * @return File extension as String (empty if no extension or <code>null</code>)
	 */
	public static final String fileExtension(final String fileName) {
		String ext = "";
		if (fileName == null) {
			return ext;
		}

		final int extensionIndex = fileName.lastIndexOf('.');
		if (extensionIndex == -1 || extensionIndex < Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'))) {
			return "";
		} else {
			ext = fileName.substring(extensionIndex + 1);
		}
		return ext;
	}

	/**
	 * Gets displayed file name.
	 * 
	 * @param path File path or name or null (full or relative)
	 * @return File name or base path of display path or empty string
	 */
	public static final String displayName(final String path) {
		if (path == null) {
			return "";
		}
		final Matcher mp = mergePattern.matcher(path);
		// Merged files shall display each file name short name (base name)
		if (mp.matches()) {
			final StringBuilder sb = new StringBuilder(50);
			sb.append("merge://");
			final String sublist = mp.group(1);
			final String[] paths = sublist.split("\\Q;\\E");
			int index = 0;
			for (final String p : paths) {
				sb.append(displayName(p));
				if (index != (paths.length - 1)) {
					sb.append(";");
				}
				++index;
			}
			return sb.toString();
		}

		// Converting "\\" to "/"
		final String winFmtPath = path.replaceAll("\\\\", "/");

		// (Works with file separator "Unix" or "Windows")
		final int slashIndex = winFmtPath.lastIndexOf('/');
		final String sepName = (slashIndex == -1) ? winFmtPath : winFmtPath.substring(slashIndex + 1);

		// Removing query part of filename if exists
		final Matcher m = queryPattern.matcher(sepName);
		if (m.matches()) {
			return m.group(1);
		}
		return sepName;
	}

	/**
	 * Gets abbreviated path (maximum of approx 90 characters). Applies to local
	 * file paths and URLs.
	 * 
	 * @param path Path to abbreviate
	 * @return Abbreviated path
	 */
	public static final String abbreviate(final String path) {
		return abbreviate(path, 90);
	}

	/**
	 * Abbreviates a string.
	 * 
	 * @param str String to be abbreviated
	 * @param maxLength Maximum length for abbreviated string
	 * @return Abbreviated string
	 */
	public static final String abbreviate(final String str, final int maxLength) {
		if (str == null) {
			return "";
		}
		if (str.length() <= maxLength) {
			return str;
		}

		// Length of kept beginning and end of string
		final int mainPart = Math.max(0, (maxLength / 2) - 5);

		if (!str.startsWith("merge://")) {
			return str.substring(0, mainPart) + "[...]" + str.substring(str.length() - mainPart);
		} else {
			// Merged files: abberviating each merged file
			final List<String> list = MergedFilesManager.decodeFileList(str);
			final int fairMaxLength = maxLength / Math.max(1, list.size());
			for (int i = 0; i < list.size(); ++i) {
				list.set(i, abbreviate(list.get(i), fairMaxLength));
			}
			return "merge://" + MergedFilesManager.encodeFileList(list);
		}
	}

	/**
	 * Converts a string with potential wildcards '*' to a pattern corresponding to filtering shell file
	 * extensions syntax.
	 * 
	 * @param strPattern Path pattern with optional wildcards
	 * @return Corresponding REGEX
	 */
	public static final Pattern toPattern(final String strPattern) {

		if (strPattern == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder(strPattern.length() + 2);

		// Quoting literal string parts
		boolean alreadyQuoted = false;
		for (int i = 0; i < strPattern.length(); i++) {

			final char c = strPattern.charAt(i);
			// Separator
			if (c == '*') {
				if (alreadyQuoted) {
					alreadyQuoted = false;
					sb.append("\\E");
				}
				// New replaced wildcard
				sb.append(".*");
			} else {
				// Starting quotation of literal part
				if (!alreadyQuoted) {
					alreadyQuoted = true;
					sb.append("\\Q");
				}
				sb.append(c);
			}
		}
		// Quotation end if necessary
		if (alreadyQuoted) {
			sb.append("\\E");
		}

		// Returning compiled pattern
		return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE);
	}

	/**
	 * Lists files (not directories) in specified directory.
	 * 
	 * @param dir Directory to list
	 * @param pattern Optional file name pattern (or <code>null</code>, and otherwise no filtering)
	 * @return Files matching pattern
	 * @throws Exception if invalid path or problem while reading
	 */
	public static final File[] listFiles(final File dir, final Pattern pattern) throws Exception {

		// Checking local path validity
		if (dir == null || !dir.isDirectory()) {
			throw new Exception("Path \"" + dir + "\" is not a local directory");
		}
		if (!dir.canRead()) {
			throw new Exception("Path \"" + dir + "\" exists but cannot be read (permission denied?)");
		}

		return dir.listFiles(new PatternFileFilter(pattern));
	}

	/**
	 * Strips every trailing path separator.
	 * 
	 * @param path Path to strip
	 * @return Path without trailing separators (or <code>null</code>)
	 */
	public static final String stripTrailingSeparators(final String path) {
		if (path == null) {
			return null;
		}
		return path.replaceAll("^(.*?)[/\\\\]*$", "$1");
	}

	/**
	 * Releases resources used by closeable (no error if error throw), and trace error if occurred.
	 * 
	 * @param resource Resource to close (or <code>null</code> => do nothing)
	 */
	public static void closeQuietly(final Closeable resource) {
		if (resource != null) {
			try {
				resource.close();

			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
}
// PathUtils
