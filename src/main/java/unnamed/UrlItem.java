/*
 * Represents a URL source whose settings come from the inherited `MergeSettings` entry, and
 * converts it to and from a text line and a `JsonObject`. The text form is "URL@" followed by the
 * path with every "@" protected, then whatever `appendTo` writes. `parse` reverses this: the path
 * must be non-null before `toString` runs, since the default constructor leaves it null.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Definition for the <code>URL</code> source.
 */
public final class UrlItem extends FilterSource {
    /**
     * The URL.
     */
    private String url;

    // Pattern for matching.
    private static final Pattern urlPattern = Pattern.compile("^URL@(.*?)(?:@(.*?))?(?:@(.*?)@(.*?))?(?:@(.*?)@(.*))?$");

    /**
     * Create the <code>UrlItem</code>.
     */
    public UrlItem() {
        this.url = null;
    }

    /**
     * Create the <code>UrlItem</code>.
     *
     * @param url   the URL
     * @param entry the <code>MergeSettings</code>
     */
    public UrlItem(final String url,
                   final MergeSettings entry) {
        this.url = url;
        this.entry = entry;
    }

    @Override
    public final String getPath() {
        return url;
    }

    @Override
    public final void setPath(final String url) {
        this.url = url;
    }

    @Override
    final int getKind() {
        return 1;
    }

    /**
     * Parse the string to the <code>UrlItem</code>.
     *
     * @param s the string to parse
     * @return the <code>UrlItem</code> or <code>null</code>
     */
    public static UrlItem parse(final String s) {
        if (s == null) {
            return null;
        }
        Matcher matcher;
        // Both "@separator_protect@" and "##separator_protect##" end up as "@" in the path, so
        // either spelling of the token in the input is accepted.
        final String newString = s.replaceAll("@separator_protect@", "##separator_protect##");
        if (!(matcher = urlPattern.matcher(newString)).matches()) {
            return null;
        }
        // The lazy first group stops at the first unprotected "@", so a path "a@b" written as
        // "a##separator_protect##b@..." comes back as "a@b".
        final String resultPath = matcher.group(1).replaceAll("##separator_protect##", "@");
        // Optional groups that did not match are passed on as null.
        final MergeSettings settings = parseEntry(matcher.group(2), matcher.group(3), matcher.group(4),
                matcher.group(5), matcher.group(6));
        return new UrlItem(resultPath, settings);
    }

    /**
     * Build the string representation of the <code>UrlItem</code>.
     *
     * @return the string representation of the <code>UrlItem</code>.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(100);
        sb.append("URL@");
        // Protect "@" in the path so `parse` can tell path characters from field separators.
        sb.append(url.replaceAll("@", "##separator_protect##")).append("@");
        appendTo(sb);
        return sb.toString();
    }

    @Override
    public final JsonObject toBundle() {
        final JsonObject bundle = new JsonObject();
        bundle.put("u", url);
        writeTo(bundle);
        return bundle;
    }

    /**
     * Only the "u" key is read here, and the entry is left null.
     */
    static UrlItem fromBundle(final JsonObject bundle) {
        final String url = bundle.getString("u");
        return new UrlItem(url, null);
    }

    @Override
    public final Object clone() {
        // The copy shares the same `entry` reference as this item.
        return new UrlItem(url, entry);
    }
}
