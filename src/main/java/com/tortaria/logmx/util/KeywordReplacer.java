/*
 * Replaces keyword matches in a string with mapped values. The constructor joins all keys into one
 * alternation regex and rekeys the table by each key's unquoted text, and replace scans the input
 * once against that regex.
 */
package com.tortaria.logmx.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KeywordReplacer {

    private Pattern pattern = null;
    private Hashtable<String, String> replacements = null;

    public KeywordReplacer(Hashtable<String, String> replacements) {
        this(replacements, false);
    }

    public KeywordReplacer(Hashtable<String, String> replacements, boolean flag) {

        // build the pattern
        this.replacements = replacements;
        StringBuilder buffer = new StringBuilder(this.replacements.size() * 7);
        Enumeration<String> keys = this.replacements.keys();
        // Alternatives follow the Hashtable's enumeration order, and the first one that matches at
        // a position wins.
        if (keys.hasMoreElements()) {
            buffer.append(keys.nextElement());
        }
        while (keys.hasMoreElements()) {
            buffer.append("|").append(keys.nextElement());
        }

        this.replacements = new Hashtable<>(replacements.size());
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            String key = entry.getKey();
            // For example "\Qa.b\E" becomes "a.b", the text its pattern matches; with flag set,
            // two more leading characters are then dropped.
            key = quotePattern.matcher(key).replaceFirst("$1");
            if (flag) {
                key = key.substring(2);
            }
            this.replacements.put(key, entry.getValue());
        }
        pattern = Pattern.compile(buffer.toString());
    }

    public final String replace(String original) {

        StringBuffer result = new StringBuffer(original.length());
        Matcher matcher = pattern.matcher(original);

        int lastIndex = 0;
        while (matcher.find()) {
            String key = matcher.group();
            String replacement = this.replacements.get(key);
            // Text matched by an unquoted key like "ab+" (say "abbb") has no entry and is copied
            // back unchanged.
            matcher.appendReplacement(result, (replacement != null) ? replacement : Matcher.quoteReplacement(key));
            lastIndex = matcher.end();
        }

        // Appends whatever follows the last match, or the whole input if nothing matched.
        result.append(original.substring(lastIndex));

        return result.toString();
    }
    private static final Pattern quotePattern = Pattern.compile("\\\\Q(.*?)\\\\E");
}
