package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tortaria.logmx.util.AppUtils;

/**
 * A named bookmark with a value, serializable as a String or as a bundle.
 */
public final class Bookmark extends FilterSource implements Addressable {
    /**
     * The bookmark name
     */
    private String name = null;

    /**
     * The bookmark value
     */
    private String value = null;

    /**
     * The pattern to recognize a serialized bookmark. If some group is not defined, it is null.
     */
    private static final Pattern BOOKMARK_PATTERN = Pattern
	.compile("^BM@(.*?)@(.*?)(?:@(.*?))?(?:@(.*?)@(.*?))?(?:@(.*?)@(.*))?$");

    @Override
    final int getKind() {
	return 0;
    }

    /**
     * Constructor
     */
    public Bookmark() {
    }

    /**
     * Constructor
     * 
     * @param nameParam the name
     * @param valueParam the value
     * @param entryParam the log entry, may be null
     */
    public Bookmark(final String nameParam, final String valueParam, final MergeSettings entryParam) {
	name = nameParam;
	value = valueParam;
	entry = entryParam;
    }

    public final String getName() {
	return name;
    }

    public final void setName(final String nameParam) {
	name = nameParam;
    }

    @Override
    public final String getPath() {
	return value;
    }

    @Override
    public final void setPath(final String valueParam) {
	value = valueParam;
    }

    /**
     * Parses a serialized bookmark.
     * 
     * @param serValueParam
     *            the String to parse
     * @return the bookmark parsed or null if serialization was mal-formed
     */
    public static Bookmark parse(final String serValueParam) {
	if (serValueParam == null) {
	    return null;
	}

	final String oSerValue = serValueParam.replaceAll("@separator_protect@", "##separator_protect##");

	// check against pattern
	final Matcher oMatcher = BOOKMARK_PATTERN.matcher(oSerValue);
	if (!oMatcher.matches()) {
	    return null;
	}

	final String oName = oMatcher.group(1).replaceAll("##separator_protect##", "@");
	final String oValue = oMatcher.group(2).replaceAll("##separator_protect##", "@");

	// parse log entry
	final MergeSettings oLabel = parseEntry(oMatcher.group(3), oMatcher.group(4),
	    oMatcher.group(5), oMatcher.group(6), oMatcher.group(7));

	return new Bookmark(oName, oValue, oLabel);
    }

    @Override
    public final String toString() {
	final StringBuilder oValue = new StringBuilder(100);

	oValue.append("BM@");
	oValue.append(name.replaceAll("@", "##separator_protect##")).append("@");
	oValue.append(value.replaceAll("@", "##separator_protect##")).append("@");

	// append entry
	appendTo(oValue);

	return oValue.toString();
    }

    @Override
    public final JsonObject toBundle() {
	final JsonObject oBundle = new JsonObject();

	oBundle.put("n", name);
	oBundle.put("u", value);

	// write entry
	writeTo(oBundle);

	return oBundle;
    }

    /**
     * Reads the bookmark from the bundle.
     * 
     * @param bundleParam the bundle to read
     * @return the bean
     */
    static Bookmark readFrom2(final JsonObject bundleParam) {
	// get parameters
	final String oName = bundleParam.getString("n");
	final String oUrl = bundleParam.getString("u");

	final Bookmark oRef = new Bookmark(oName, oUrl, null);
	return oRef;
    }

    public final String getKey() {
	return name;
    }

    @Override
    public final String getDescription() {
	return name + ": " + value;
    }

    @Override
    public final Object clone() {
	return new Bookmark(name, value, entry);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Bookmark)) {
            return false;
        }
        Bookmark oOther = (Bookmark) obj;

        // compare names
        if (!AppUtils.areStringsEqual(name, oOther.name)) {
            return false;
        }

        // compare values
        if (!AppUtils.areStringsEqual(value, oOther.value)) {
            return false;
        }

        // compare entries
        if (entry == null && oOther.entry == null) {
            return true;
        }
        if (entry != null && oOther.entry != null) {
            return entry.equals(oOther.entry);
        }
        return false;
    }
    
}
