package unnamed;

/**
 * Settings of one tag of a Log4j/Logback pattern (see {@link PatternConverter}), edited in the
 * tags table ({@link TagTableModel}) and used by {@link Log4jPatternParser} to build the regex.
 */
public final class ConverterOptions implements Bundleable, Cloneable {

	/** "Ignore": the tag content is matched but not stored */
	public boolean allowEmpty = false;

	/** "May contain space(s)": the tag content may contain whitespace */
	public boolean matchesSpace = true;

	/** "Match minimum characters": the tag matches the shortest possible string */
	public boolean optional = false;

	/** "Include in 'Message' field": the tag content is put in front of the message */
	public boolean required = false;

	/**
	 * @param s the text written by {@link #toString()}
	 * @return the options read from the text, or <code>null</code> if the text has not the
	 *         expected form (such as settings of an older version)
	 */
	public static ConverterOptions parse(final String s) {
		if (s == null || !s.matches("[01]{4}")) {
			return null;
		}
		final ConverterOptions co = new ConverterOptions();
		co.allowEmpty = s.charAt(0) == '1';
		co.matchesSpace = s.charAt(1) == '1';
		co.optional = s.charAt(2) == '1';
		co.required = s.charAt(3) == '1';
		return co;
	}

	/**
	 * @param settings the object written by {@link #toBundle()}
	 * @return the options read from the object
	 */
	public static ConverterOptions fromSettings(final JsonObject settings) {
		final ConverterOptions co = new ConverterOptions();
		co.allowEmpty = settings.getBoolean("ae");
		co.matchesSpace = settings.getBoolean("ms");
		co.optional = settings.getBoolean("op");
		co.required = settings.getBoolean("rq");
		return co;
	}

	@Override
	public final JsonObject toBundle() {
		final JsonObject obj = new JsonObject();
		obj.put("ae", this.allowEmpty);
		obj.put("ms", this.matchesSpace);
		obj.put("op", this.optional);
		obj.put("rq", this.required);
		return obj;
	}

	/**
	 * @return the four flags as '0'/'1' characters, read back by {@link #parse(String)}
	 */
	@Override
	public final String toString() {
		return new StringBuilder(4).append(this.allowEmpty ? '1' : '0').append(this.matchesSpace ? '1' : '0')
				.append(this.optional ? '1' : '0').append(this.required ? '1' : '0').toString();
	}

	@Override
	public final Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
