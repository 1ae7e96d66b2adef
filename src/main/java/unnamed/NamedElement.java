package unnamed;

import java.util.Locale;

/**
 * Element identified by a class name.
 */
public final class NamedElement extends LogParser {

	private String name = null;

	public NamedElement(String name, Locale locale) {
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
		NamedElement pe = new NamedElement(name, this.locale);
		pe.setName(getName());
		return pe;
	}


	@Override
	public final  JsonObject toBundle() {
		JsonObject jsonObj   = new JsonObject();
		jsonObj.put("class", name);
		save(jsonObj);
		return jsonObj;
	}
}
