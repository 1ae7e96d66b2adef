/*
 * Describes one pattern token: a name, a format text, a field type index (-1 when there is none),
 * options that decide whether the token is required or may be empty, and the field setter applied
 * to matched text. A clone shares the setter but gets its own copy of the options.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.AppUtils;

public final class PatternConverter implements PatternToken {
	// Attributes
	private String name = null;
	private String format = null;
	private int type = -1;
	private ConverterOptions options = new ConverterOptions();
	private FieldSetter action = null;

	// Constructors
	public PatternConverter(String name, int type) {
		// The format defaults to the field name at this type index, so the index must be valid for
		// FIELD_NAMES.
		this(name, type, LogEntry.FIELD_NAMES[type]);
	}

	public PatternConverter(String name, String format) {
		this(name, -1, format);
	}

	public PatternConverter(String name, int type, String format) {
		this.name = name;
		this.format = format;
		this.type = type;
	}

	// Methods
	@Override
	public final String getName() {
		// Returns the format, not the name; getName3 returns the name.
		return format;
	}

	public final String getName3() {
		return name;
	}

	@Override
	public final int getType() {
		return type;
	}

	@Override
	public final boolean isRequired() {
		// Options set to null through setOptions make the token neither required nor allowed to be
		// empty.
		if (options != null && options.required) {
			return true;
		}
		return false;
	}

	@Override
	public final boolean isAllowEmpty() {
		if (options != null && options.allowEmpty) {
			return true;
		}
		return false;
	}

	public final ConverterOptions getOptions() {
		return options;
	}

	public final void setOptions(ConverterOptions options) {
		this.options = options;
	}

	@Override
	public final FieldSetter getSetter() {
		return action;
	}

	public final void setAction(FieldSetter action) {
		this.action = action;
	}

	@Override
	public final Object clone() {
		PatternConverter pc = new PatternConverter(name, type, format);
		pc.options = (ConverterOptions) options.clone();
		pc.action = action;
		return pc;
	}

	@Override
	public final boolean equals(Object o) {
		// Only the name, format and type are compared; options and setter are ignored.
		if (o == null || !(o instanceof PatternConverter)) {
			return false;
		}
		PatternConverter pc = (PatternConverter) o;
		if (!AppUtils.areStringsEqual(pc.name, name)) {
			return false;
		}
		if (!AppUtils.areStringsEqual(pc.format, format)) {
			return false;
		}
		if (pc.type != type) {
			return false;
		}

		return true;
	}
}
