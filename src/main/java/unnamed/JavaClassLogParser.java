/*
 * Represents a log parser by a class name, returned as both pattern and format and serialized
 * under "class".
 */
package unnamed;

import java.util.Locale;

/**
 * A parser written as a Java class, identified by its class name.
 */
public final class JavaClassLogParser extends LogParser {

	private String name = null;

	public JavaClassLogParser(String name, Locale locale) {
		this.name = name;
		this.locale = locale;
	}

	public final String getClassName() {
		return name;
	}

	@Override
	public final  String getPattern() {
		return name;
	}

	@Override
	public final  String getFormat() {
		return name;
	}

	@Override
	public final int getType() {
		return 0;
	}

	@Override
	public final Object clone() {
		JavaClassLogParser pe = new JavaClassLogParser(name, this.locale);
		// The constructor copies only the class name and locale, so the inherited name is set
		// separately.
		pe.setName(getName());
		return pe;
	}


	@Override
	public final  JsonObject toBundle() {
		JsonObject jsonObj   = new JsonObject();
		jsonObj.put("class", name);
		// save adds the inherited state to the same object.
		save(jsonObj);
		return jsonObj;
	}
}
