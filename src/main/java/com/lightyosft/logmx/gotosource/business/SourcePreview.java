/*
 * Source preview answered by an IDE plug-in: whether the IDE could give one, the text (the source
 * lines, or the error message when not ok) and the 1-based line of the text to highlight (-1 for
 * none).
 * An IDE answers a "preview" command with a header line of quoted key=value pairs, in the form of
 * the commands it receives, followed by the text:
 *   ok="true" line="12"
 *   ...source lines...
 */
package com.lightyosft.logmx.gotosource.business;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SourcePreview {
	
	private static final Pattern HEADER_PATTERN = Pattern.compile("^\\s*ok=\"(true|false)\"\\s+line=\"(-?\\d+)\"\\s*$");
	
	public boolean ok;
	public String text;
	public int lineToHighlight;
	
	public SourcePreview() {
		this(false, "", -1);
	}
	
	public SourcePreview(final boolean ok, final String text, final int lineToHighlight) {
		this.ok = ok;
		this.text = text;
		this.lineToHighlight = lineToHighlight;
	}
	
	/**
	 * Parses an IDE answer (header line, then the text).
	 * 
	 * @return the preview, or null if the answer has no valid header line
	 */
	public static SourcePreview fromString(final String answer) {
		if (answer == null)
			return null;
		final int eol = answer.indexOf('\n');
		final String header = eol == -1 ? answer : answer.substring(0, eol);
		final Matcher m = HEADER_PATTERN.matcher(header);
		if (!m.matches())
			return null;
		final int line;
		try
			{
			line = Integer.parseInt(m.group(2));
			}
		catch (final NumberFormatException ex)
			{
			return null;
			}
		return new SourcePreview(Boolean.parseBoolean(m.group(1)), eol == -1 ? "" : answer.substring(eol + 1), line);
	}
	
}
