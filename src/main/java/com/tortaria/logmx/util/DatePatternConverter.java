package com.tortaria.logmx.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Converts a SimpleDateFormat-like date pattern (a .NET-style 'f' is read as 'S') to a regex pattern retaining the fixed (non format related) parts of the original pattern.
 *
 */
public final class DatePatternConverter {

    /*
	 * Quick Reference
	 * SimpleDateFormat
	 * G Era designator Text AD
	 * y Year Year 1996; 96
	 * M Month in year Month July; Jul; 07
	 * w Week in year Number 27
	 * W Week in month Number 2
	 * D Day in year Number 189
	 * d Day in month Number 10
	 * F Day of week in month Number 2
	 * E Day in week Text Tuesday; Tue
	 * a Am/pm marker Text PM
	 * H Hour in day (0-23) Number 0
	 * k Hour in day (1-24) Number 24
	 * K Hour in am/pm (0-11) Number 0
	 * h Hour in am/pm (1-12) Number 12
	 * m Minute in hour Number 30
	 * s Second in minute Number 55
	 * S Millisecond Number 978
	 * z Time zone General time zone Pacific Standard Time; PST; GMT-08:00
	 * Z Time zone RFC 822 time zone -0800
	  */

    // pre-compile pattern for efficiency
    private static final Pattern literalPattern = Pattern.compile("[',: /a-zA-Z]*");

    private final String sourceFormat;
    private String regex = null;
    private boolean hasYear = false;
    private boolean hasMonth = false;
    private boolean hasDay = false;
    private boolean singleField = false;
    private boolean singleFieldUsed = false;

    public DatePatternConverter(final String format) {
        sourceFormat = format;
    }

    /**
     * Builds a regex pattern matching a date expression in the source format.
     * Text inside single quotes is kept as a literal ('' stands for a quote),
     * and the normalized pattern is stored for {@link #getNormalizedPattern()}.
     */

    public final String toRegex() {

        String format = sourceFormat;

        List<DatePatternToken> tokens = new ArrayList<DatePatternToken>();

        boolean foundQuote = false;
        boolean trash = false;
        char current = 0;
        char previous = 0;
        int count = 0;

        StringBuilder quoteBuffer = new StringBuilder();

        // Convert .NET 'f' to 'S' (making assumption that any 'f' char is really an 'f'
        // (rather than an 'F')  and that 'S' Scientific format is not used)
        char[] chars = new char[format.length()];
        format.getChars(0, format.length(), chars, 0);
        StringBuilder buffer = new StringBuilder(format.length());

        for (int i = 0; i < chars.length; i++) {
            current = chars[i];
            buffer.append(current);

            if (trash) {
                trash = false;
                continue;
            }

            if (current == '\'') {
                if (foundQuote) {
                    // are we passed the end of the pattern, or is this a quoted quote?
                    if (i + 1 < chars.length && chars[i + 1] == '\'') {
                        quoteBuffer.append('\'');
                        trash = true;
                    } else {
                        // no, it is the end of the quoted 'literal'
                        tokens.add(new DatePatternToken(quoteBuffer.toString()));
                        foundQuote = false;
                        previous = 0;
                        count = 0;
                    }
                } else {
                    // start of quoted literal, or a quoted quote
                    if (i + 1 < chars.length && chars[i + 1] == '\'') {
                        trash = true;
                    } else {
                        foundQuote = true;
                        quoteBuffer.setLength(0);
                    }
                    // end current count as quoted literal is a new token
                    if (previous != 0) tokens.add(new DatePatternToken(previous, count));
                    if (trash) tokens.add(new DatePatternToken("'"));
                    previous = 0;
                    count = 0;
                }
            } else if (foundQuote) {
                quoteBuffer.append(current);
            } else {
                // replace any .NET 'f' seconds format tokens with 'S'
                if (current == 'f') {
                    buffer.setCharAt(i, 'S');
                    current = 'S';
                }

                if (current == previous) {
                    count++;
                } else {
                    if (previous != 0) tokens.add(new DatePatternToken(previous, count));
                    previous = current;
                    count = 1;
                }
            }
        }
        if (previous != 0) tokens.add(new DatePatternToken(previous, count));

        regex = buffer.toString();
        if (regex.length() != format.length()) System.err.println("WARN: invalid NSDF");

        // Convert tokens into a regex
        return buildRegex(tokens);
    }

    private String buildRegex(List<DatePatternToken> tokens) {

        // Count the number of regex parts represented by single SDF elements;
        // if there is only one, then the whole date is an epoch time value
        int singleCount = 0;
        for (DatePatternToken token : tokens) {
            if (token.literal == null && "wWdDkKhHsSmFyMZXEaGz".indexOf(token.symbol) != -1)
                singleCount++;
        }
        singleField = (singleCount == 1);

        StringBuilder buffer = new StringBuilder(16);
        for (DatePatternToken token : tokens) {
            String expr = null;

            if (token.symbol != 0) {

                // char pattern(s)
                if ("wWdDkKhHsSmF".indexOf(token.symbol) != -1) {
                    // find out if these help to uniquely identify the date
                    char c = token.symbol;
                    if (Character.toUpperCase(c) == 'D') {
                        hasDay = true;
                        if (c == 'D') hasMonth = true;
                    }
                    int mLen = -1;
                    if (singleField) {
                        singleFieldUsed = true;
                        if (token.symbol == 's' || token.symbol == 'S') mLen = 20;
                    } else if (token.symbol == 'D') mLen = 3;
                    String m = "{1," + ((mLen < 0) ? "" : mLen + "") + "}";
                    expr = "\\d" + m; // at least one digit, bounded for epoch values and day of year
                } else if ("y".indexOf(token.symbol) != -1) {
                    hasYear = true;
                    String m = "{" + ((token.count >= 4) ? token.count + "" : (token.count == 2) ? "2" : token.count + ",") + "}";
                    expr = "\\d" + m; // "yy" is a 2-digit year; "y" and "yyy" print the full year; as many digits as letters from "yyyy" on
                } else if ("M".indexOf(token.symbol) != -1) {
                    hasMonth = true;
                    if (token.count >= 3) expr = "\\S*?"; // special handling for Month word
                    else if (token.count == 2) expr = "\\d{2}"; // 2-digit month
                    else expr = "\\d{1,2}"; // 1-digit or 2-digit month
                } else if ("ZXEa".indexOf(token.symbol) != -1)
                    expr = "\\S*?"; // special handling for TZ offset, day name or AM/PM
                else if ("Gz".indexOf(token.symbol) != -1)
                    expr = ".*?"; // special handling for era or TZ *name*
                else if (token.symbol == ' ') expr = " +?";
                else
                    expr = escapeIfNeeded(token.toString()); // for patterns that do not match a base token type, handle as literal
            } else
                // quoted literal
                expr = escapeIfNeeded(token.literal);

            buffer.append(expr);
        }

        // Return the regex to match the original pattern
        return buffer.toString();
    }

    /**
     * Indicates whether the date pattern should be considered unambiguous.
     *
     * @return true if the pattern includes a single field, or Y+M+D fields
     */
    public final boolean isUnambiguous() {
        return (singleFieldUsed || (hasYear && hasMonth && hasDay));
    }

    private static final String escapeIfNeeded(String pattern) {
        if (literalPattern.matcher(pattern).matches()) return pattern;
        return new StringBuilder("\\Q").append(pattern).append("\\E").toString();
    }

    /**
     * The normalized SDF pattern used to match the input date string.
     *
     * @return the normalized pattern string
     */
    public final String getNormalizedPattern() {
        return regex;
    }
}
