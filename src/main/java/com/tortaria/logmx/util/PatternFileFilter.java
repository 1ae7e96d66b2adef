package com.tortaria.logmx.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * File filter based on file name pattern.
 * 
 */
final class PatternFileFilter implements FileFilter {

	/** Regexp pattern matching file names. */
	private Pattern pattern;

	/**
	 * Constructor for regex pattern.
	 * 
	 * @param pattern Regex pattern (or <code>null</code> => no filtering)
	 */
	PatternFileFilter(final Pattern pattern) {
		this.pattern = pattern;
	}

	@Override
	public final boolean accept(final File file) {
		// Directories are excluded
		if (file.isDirectory()) {
			return false;
		} else if (pattern == null) {
			return true;
		} else {
			return pattern.matcher(file.getName()).matches();
		}
	}
}
