/*
 * Wraps a pattern-based parser configuration and, once at construction, builds a readable pattern
 * text in which each field appears as a {{name}} placeholder. getPattern returns that stored text,
 * while locale, format and bundle output come from the wrapped settings. The text reflects the
 * settings as they were when this object was built. clone copies the settings and rebuilds a new
 * parser from the copy's pattern, criteria and locale, keeping the name.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

import com.tortaria.logmx.business.LogEntry;

/**
 * Parser built from a pattern configuration; its text form writes each field as a {{name}} placeholder.
 */
public final class SimpleLogParser extends LogParser {

	// Saved configuration
	private Log4jPatternLogParser settings = null;

	// The document text (all parsed tokens joined)
	private String text = "";

	private SimpleLogParser(String pattern, List<ConverterOptions> converters, Locale locale) {

		this(new Log4jPatternLogParser(pattern, converters, false, locale));
	}

	public SimpleLogParser(Log4jPatternLogParser settings) {

		this.settings = settings;

		// Create simple pattern
		Log4jPatternParser parser = new Log4jPatternParser();
		ParsedPattern pp = parser.parse(settings);

		StringBuilder patternBuilder = new StringBuilder(80);
		for (Object part : pp.parts) {

			if (part instanceof String) {
				String ss = part.toString();
				// Empty literals add nothing to the text.
				if ("".equals(ss)) {
					continue;
				} else if ("\\n".equals(ss)) {
					// A literal backslash followed by n in the pattern is shown as the
					// {{-NewLine-}} marker.
					patternBuilder.append("{{-NewLine-}}");
				} else {
					// The escape marker is turned back into a percent sign.
					patternBuilder.append(part.toString().replaceAll("<logmx_percent_esc>", "%"));
				}
			} else if (part instanceof PatternConverter) {
				PatternConverter converter = (PatternConverter) part;
				int type = converter.getType();

				// Types inside the column-name table map by index, so type 0 writes {{, then
				// COLUMN_NAMES[0], then }}.
				if (type >= 0 && type < LogEntry.COLUMN_NAMES.length) {
					patternBuilder.append(
							new StringBuilder("{{").append(LogEntry.COLUMN_NAMES[type]).append("}}").toString());
				} else if (type == 99) {
					// Custom field, written with its own name
					patternBuilder.append(new StringBuilder("{{").append(converter.getName()).append("}}").toString());
				} else {
					// Any other type, such as a negative one, is still written as a marker rather
					// than dropped.
					patternBuilder.append("{{!!InvalidField!!}}");
				}
			}
		}

		this.text = patternBuilder.toString();
	}

	public final Log4jPatternLogParser getSettings() {

		return settings;
	}

	@Override
	public final Locale getLocale() {

		return settings.getLocale();
	}

	@Override
	public final String getPattern() {

		return this.text;
	}

	@Override
	public final String getFormat() {
		return settings.getFormat();
	}

	@Override
	public final int getType() {

		return 1;
	}

	@Override
	public final Object clone() {

		Log4jPatternLogParser clonedSettings = (Log4jPatternLogParser) settings.clone();
		SimpleLogParser clonedDoc = new SimpleLogParser(clonedSettings.getPattern2(), clonedSettings.getCriteria(),
				clonedSettings.getLocale());
		clonedDoc.setName(getName());

		return clonedDoc;
	}

	@Override
	public final JsonObject toBundle() {
		JsonObject node = new JsonObject();

		node.put("l", settings.toBundle());
		save(node);

		return node;
	}

}
