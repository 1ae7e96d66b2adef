package unnamed;

import com.tortaria.logmx.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Log4jPatternLogParser extends LogParser
{
	// ########################
	// ###   Attributes     ###
	// ########################


	private String pattern = null;

	private List<ConverterOptions> criteria = new ArrayList<ConverterOptions>();

	private boolean caseSensitive = false;

	// ########################
	// ###   Constructors   ###
	// ########################


	public Log4jPatternLogParser(String pattern, List<ConverterOptions> criteria, boolean caseSensitive, Locale locale) {
		this.pattern = pattern;
		this.criteria = criteria;
		this.caseSensitive = caseSensitive;
		this.locale = locale;
	}

	// ########################
	// ###   Overriding     ###
	// ########################


	@Override
	public final String getPattern() {
		return this.pattern;
	}


	@Override
	public final String getFormat() {
		return this.pattern;
	}


	@Override
	public final int getType() {
		return 2;
	}

	// ########################
	// ###       Getters    ###
	// ########################


	/** @return Pattern for this search */
	public final String getPattern2() {
		return this.pattern;
	}


	/** @return List of the search criteria of this search */
	public final List<ConverterOptions> getCriteria() {
		return this.criteria;
	}


	/** @return Whether the search this parser was created for is case sensitive or not */
	public final boolean isCaseSensitive() {
		return this.caseSensitive;
	}

	// ########################
	// ###       Overrides  ###
	// ########################


	@Override
	public final Object clone() {
		final List<ConverterOptions> clonedCriteria = new ArrayList<ConverterOptions>(this.criteria.size());

		for (final ConverterOptions options: this.criteria)
			clonedCriteria.add((ConverterOptions) options.clone());

		final Log4jPatternLogParser clone = new Log4jPatternLogParser(this.pattern, clonedCriteria, this.caseSensitive, this.locale);
		clone.setName(this.getName());
		return clone;
	}

	// ########################
	// ###    Persistence   ###
	// ########################


	@Override
	public final JsonObject toBundle() {
		final JsonObject root = new JsonObject();

		root.put("p", this.pattern);
		root.put("mh", this.caseSensitive);
		root.put("t", ConfigValues.toJsonArray(this.criteria));
		save(root);
		return root;
	}


	/**
	 * @param root Settings object that was persisted by method toBundle()
	 * @param locale Locale of the search
	 * @return A Log4jPatternLogParser object, with given settings loaded
	 */
	public static Log4jPatternLogParser fromSettings(final JsonObject root, final Locale locale, final int version) {
		final String pattern = migratePattern(root.getString("p"), version);
		final boolean caseSensitive = root.getBoolean("mh");
		final List<JsonObject> list = ConfigValues.jsonArrayToObjects(root.getArray("t"));
		final List<ConverterOptions> criteria = new ArrayList<ConverterOptions>(list.size());

		for (final JsonObject fieldMap: list)
			criteria.add(ConverterOptions.fromSettings(fieldMap));

		return new Log4jPatternLogParser(pattern, criteria, caseSensitive, locale);
	}


	/** @return Pattern updated to current LogMX version, for saved searches persisted with older versions */
	public static final String migratePattern(String pattern, final int settingsVersion) {
		// Convert pattern elements %u to %mx when necessary
		if (settingsVersion < 5001000)
			pattern = pattern.replaceAll("%u\\{(.*?)\\}", "%mx{$1}");

		return pattern;
	}

}
