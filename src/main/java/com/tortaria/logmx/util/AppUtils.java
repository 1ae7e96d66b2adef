/*
 * Static helpers shared across the application: null-safe equality checks, byte and duration
 * formatting, text wrapping and argument splitting, HTML escaping, charset lookups, OS and Java
 * version detection, and desktop calls that open files, browsers and warning dialogs. Several
 * results are cached lazily in static fields with no locking: the first call fills a field and
 * later calls reuse it. OS-dependent methods call detectOperatingSystem first, because isMac and
 * isWindows stay false until it has run. Both duration formatters build on toDurationParts, and
 * wrapText hands each line to wrapLine.
 */
package com.tortaria.logmx.util;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.business.LogEntry;

import java.awt.Desktop;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MainWindow;
import unnamed.ValidationException;

/**
 * Abstract and made only of static members, so callers use the class directly rather than through
 * an instance.
 */
public abstract class AppUtils {

    /**
     * US symbols keep the decimal separator a dot whatever the default locale, so formatBytes
     * writes "1.5 MB" and not "1,5 MB".
     */
    public final static DecimalFormatSymbols US_SYMBOLS =
        new DecimalFormatSymbols(Locale.US);

    /**
     * Set on the first getToolkit call; read it through getToolkit, never directly.
     */
    private static Toolkit toolkit = null;

    /**
     * Maps a canonical charset name to the result of isAsciiCompatible; only successful checks are
     * stored.
     */
    private static final Map<String, Boolean> charsetSupportCache =
        new HashMap<String, Boolean>(2);

    /**
     * osDetected makes detectOperatingSystem read os.name once per run; isMac and isWindows mean
     * nothing until it is true.
     */
    private static boolean osDetected = false;
    private static boolean isMac = false;
    private static boolean isWindows = false;
    /**
     * Filled lazily by getDefaultCharset and getAvailableCharsets, then returned unchanged for the
     * rest of the run.
     */
    private static Charset defaultCharset = null;
    private static Map<String, Charset> availableCharsets = null;

    /**
     * Built on the first getHtmlEntities call and shared afterwards.
     */
    private static KeywordReplacer htmlEntities = null;

    /**
     * Set by the first warnAboutJdkBug call, so that check runs at most once per run.
     */
    private static boolean javaVersionChecked = false;

    // IDs that TimeZone resolves to GMT:
    private static final Pattern gmtPattern = Pattern.compile("^GMT(0)?$");

    /**
     * Null-safe, case-insensitive String comparison.
     */
    public final static boolean equalsIgnoreCase(String one, String another) {

        // Two nulls give false here, unlike areEqual; the strings are compared after toUpperCase
        // in the default locale.
        if (one == null || another == null) {
            return false;
        }

        return one.toUpperCase().equals(another.toUpperCase());
    }

    /**
     * Null-safe object equality checker.
     */
    public final static boolean areEqual(Object one, Object two) {

        // Two nulls count as equal, and a single null as different.
        if (one == null && two == null) {
            return true;
        }

        if (one == null || two == null) {
            return false;
        }

        return one.equals(two);
    }

    /**
     * Null-safe String equality checker.
     */
    public final static boolean areStringsEqual(String one, String two) {

        // Delegates to areEqual, so two null strings compare equal.
        return areEqual(one, two);
    }

    /**
     * Null-safe List equality check.
     * Check if the two lists contain the same elements,
     * not if they are the same instance of List!
     */
    public final static boolean areListsEqual(List<?> one, List<?> two) {

        if (one == null && two == null) {
            return true;
        }

        if (one == null || two == null) {
            return false;
        }

        // Lists of different sizes differ before any element is read. Elements are then compared
        // by index with the same null rules as areEqual, so order matters: [a, b] and [b, a]
        // differ.
        if (one.size() != two.size()) {
            return false;
        }

        for (int i = 0; i < one.size(); i++) {
            Object element1 = one.get(i);
            Object element2 = two.get(i);

            if (element1 == null && element2 == null) {
                continue;
            }

            if (element1 == null || element2 == null) {
                return false;
            }

            if (!element1.equals(element2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Uses a fresh pattern with up to two decimals; for example, 1536000 bytes with useOneGb true
     * gives "1.54 MB".
     */
    public final static String formatBytes(long bytes, boolean useOneGb) {

        return formatBytes(bytes, useOneGb, new DecimalFormat("0.##", US_SYMBOLS));
    }

    /**
     * Scales by powers of 1000, not 1024, picking bytes, KB, MB or GB. Unless useOneGb is set, the
     * size is rounded to a whole number before formatting, so 1536000 gives "2 MB". At or above
     * 1000000000 bytes the decimals are always kept, because useOneGb is forced to true.
     */
    public final static String formatBytes(long bytes, boolean useOneGb, DecimalFormat df) {

        float size;
        String units;

        if (bytes < 1000) {
            size = bytes;
            // The plural ending is added only when the count exceeds one, so 0 and 1 read "byte"
            // and 2 reads "bytes".
            units = " byte" + (size > 1 ? "s" : "");
        } else if (bytes < 1000000) {
            size = bytes / 1000f;
            units = " KB";
        } else if (bytes < 1000000000) {
            size = bytes / 1000000f;
            units = " MB";
        } else {
            size = bytes / 1000000000f;
            units = " GB";
            // For example, 2500000000 gives "2.5 GB" whatever the argument was.
            useOneGb = true;
        }

        if (!useOneGb) {
            size = Math.round(size);
        }

        return df.format(size) + units;
    }

    /**
     * Convert milliseconds to the format 1d 2h 3min 4s.
     */
    public final static String formatDuration(long millis) {

        // Units above the largest non-zero one are dropped, and milliseconds are never shown:
        // 3725000 ms gives "1h 2min 5s", and 90061000 ms gives "1d 1h 1min 1s".
        final TimeParts parts = toDurationParts(millis);

        final String result;
        if (millis < (long) (60 * 1000)) {
            // 1 min: only display seconds.
            result = parts.seconds + "s";
        } else if (millis < (long) (60 * 60 * 1000)) {
            // 1 hr: only display minutes and seconds.
            result = parts.minutes + "min " + parts.seconds + "s";
        } else if (millis < (long) (24 * 60 * 60 * 1000)) {
            // 1 day: only display hours, minutes and seconds.
            result = parts.hours + "h " + parts.minutes + "min " + parts.seconds + "s";
        } else {
            result = parts.days + "d " + parts.hours + "h " + parts.minutes + "min " + parts.seconds + "s";
        }

        return result;
    }

    /**
     * Convert milliseconds to the format:
     * (...) days, (...)h (...)m (...)s (...)ms.
     */
    public final static String formatDurationDetailed(long millis) {

        // All five parts are always printed; for example, 3725250 ms gives "0 day(s), 1h 2m 5s
        // 250ms".
        final TimeParts parts = toDurationParts(millis);

        return parts.days + " day(s), " +
               parts.hours + "h " +
               parts.minutes + "m " +
               parts.seconds + "s " +
               parts.millis + "ms";
    }

    /**
     * Splits the value by repeated division and remainder from days down to milliseconds. Each
     * field stays within its unit's range except days, which take whatever is left. A negative
     * input gives negative parts, because Java's % keeps the sign of the dividend.
     */
    private final static TimeParts toDurationParts(long millis) {

        TimeParts parts = new TimeParts();
        // The int product 86400000 fits in an int; the long dividend makes the division long
        // before the cast.
        parts.days = (int) (millis / (24 * 60 * 60 * 1000));
        millis %= (24 * 60 * 60 * 1000);
        parts.hours = (int) (millis / (60 * 60 * 1000));
        millis %= (60 * 60 * 1000);
        parts.minutes = (int) (millis / (60 * 1000));
        millis %= (60 * 1000);
        parts.seconds = (int) (millis / 1000);
        parts.millis = (int) (millis % 1000);

        return parts;
    }

    /**
     * Uses the cached toolkit, so no new toolkit lookup is made per beep.
     */
    public final static void beep2() {

        getToolkit().beep();
    }

    public final static void copyToClipboard(String text) {

        final Clipboard clip =
            getToolkit().getSystemClipboard();

        // A null owner means no callback runs when another application later takes over the
        // clipboard.
        clip.setContents(new StringSelection(text), null);
    }

    /**
     * Wrap the text at rawChars characters per line.
     */
    public final static String wrapText(String text, int rawChars) {

        // A null input gives an empty string rather than an exception.
        if (text == null) {
            return "";
        }

        String line;
        // Splits on LF or CRLF, and a lone CR is not a break. Output lines are joined with LF
        // only, so CRLF input comes back as LF. String.split drops trailing empty lines.
        String[] lines = text.split("\n|\r\n");

        final StringBuilder sb = new StringBuilder(text.length() + 4);

        for (int line_i = 0; line_i < lines.length; line_i++) {

            line = lines[line_i];

            wrapLine(line, rawChars, sb);

            // No newline follows the last line, so the wrapping never adds a break at the very
            // end.
            if (line_i != (lines.length - 1)) {
                sb.append('\n');
            }
        }

        return sb.toString();
    }


    /**
     * Walks the line word by word, where a word is the text up to and including the next space, or
     * up to the end of the line. A word is appended if the running count plus its length without
     * the trailing space fits in chars; otherwise a newline comes first. For example, with chars
     * 10, "aaaa bbbb cccc" becomes "aaaa bbbb " and then "cccc" on the next line, because 10 + 3 >
     * 10.
     */
    private final static void wrapLine(String line, int chars, StringBuilder sb) {

        final int lineLength = line.length();

        // Lines that already fit are appended unchanged, with no scanning.
        if (lineLength <= chars) {
            sb.append(line);
            return;
        }

        int charCount = 0;

        int spaceIndex = -1;
        String word;

        for (int i = 0; i < lineLength; i++) {

            spaceIndex = line.indexOf(' ', i);

            if (spaceIndex == -1) {
                // With no further space, the rest of the line becomes the last word by pointing at
                // its final character.
                spaceIndex = lineLength - 1;
            }

            word = line.substring(i, spaceIndex + 1);

            int wordLength = word.length();

            // The trailing space is not counted in this test, so an output line can hold chars
            // visible characters followed by a space.
            if (charCount + (spaceIndex - i) <= chars) {
                sb.append(word);
            } else {
                sb.append('\n');

                // A word shorter than chars goes whole onto the new line; a longer one is cut into
                // pieces below.
                if (wordLength < chars) {
                    sb.append(word);
                } else {
                    // The "word" is longer than chars:
                    // cut it on (chars) length intervals.

                    for (int j = 0; j < wordLength; j += chars) {

                        // Pieces are chars long except the last: a 25-character word with chars 10
                        // gives lines of 10, 10 and 5 characters.
                        final int endIndex = Math.min(wordLength, j + chars);
                        sb.append(word.substring(j, endIndex));

                        if (endIndex < wordLength) {
                            sb.append('\n');
                        } else {
                            // Only the last piece sits on the current output line, so its length
                            // becomes the count carried to the next word.
                            final int wordRemainder = endIndex - j;
                            wordLength = wordRemainder;
                        }
                    }
                }

                // The count restarts at zero and then takes this word's length just below.
                charCount = 0;
            }

            charCount += wordLength;

            // Jumps to the space that ended the word, and the loop's i++ moves on to the character
            // after it.
            i = spaceIndex;
        }
    }

    /**
     * Unlike String.split, this keeps trailing empty pieces: splitting "a,b," on "," gives ["a",
     * "b", ""]. The regex is compiled again on every call.
     */
    public final static List<String> splitByRegex(String input, String regex) {

        final Pattern pattern = Pattern.compile(regex);

        Matcher m;
        int lastMatchEnd = 0;
        List<String> result = new ArrayList<String>();

        m = pattern.matcher(input);
        while (m.find()) {
            result.add(input.subSequence(lastMatchEnd, m.start()).toString());
            lastMatchEnd = m.end();
        }

        // The text after the last match is always added, so the list has one more element than
        // there are matches.
        result.add(input.subSequence(lastMatchEnd, input.length()).toString());

        return result;
    }

    /**
     * Splits on spaces that are outside double quotes. Quote characters are removed and only
     * switch the quoted state, so 'run "my file.txt" -v' gives [run, my file.txt, -v]. Runs of
     * spaces produce no empty tokens, an unclosed quote keeps the rest of the input in one token,
     * and null gives an empty list.
     */
    public final static List<String> splitArguments(String input) {

        final List<String> result = new ArrayList<String>();

        if (input == null) {
            return result;
        }

        boolean inLogicBlock = false;

        final char[] inputChars = input.toCharArray();

        final StringBuilder arg = new StringBuilder();

        for (char c : inputChars) {
            if (c == '"') {
                inLogicBlock = !inLogicBlock;
            } else if (c == ' ') {
                if (inLogicBlock) {
                    arg.append(c);
                } else {
                    // token terminated:
                    if (arg.length() != 0) {
                        result.add(arg.toString());
                    }
                    // Clears the buffer so the next token starts empty.
                    arg.setLength(0);
                }
            } else {
                arg.append(c);
            }
        }

        // Flushes the final token, since the input need not end with a space.
        if (arg.length() != 0) {
            result.add(arg.toString());
        }

        return result;
    }


    /**
     * Returns the default toolkit, cached after the first call.
     */
    public final static Toolkit getToolkit() {

        if (toolkit == null) {
            toolkit = Toolkit.getDefaultToolkit();
        }

        return toolkit;
    }

    /**
     * Checks for substrings of the lowercased os.name, so any name containing "mac" or "window"
     * sets a flag. If the property is absent, both flags stay false and osDetected is still set,
     * so the property is not read again.
     */
    private final static void detectOperatingSystem() {

        if (!osDetected) {

            String os = System.getProperty("os.name");

            if (os != null) {
                os = os.toLowerCase();
                isMac = os.indexOf("mac") != -1;
                isWindows = os.indexOf("window") != -1;
            }

            osDetected = true;
        }
    }

    public final static boolean isMacOs() {

        detectOperatingSystem();
        return isMac;
    }

    public final static boolean isWindowsOs() {

        detectOperatingSystem();
        return isWindows;
    }

    /**
     * @return "win" or "mac", or the complete name
     *         of the OS otherwise.
     */
    public final static String getOsName() {

        // Any system other than Windows or Mac returns the raw os.name, which is null if that
        // property is unset.
        detectOperatingSystem();

        if (isWindows) {
            return "win";
        } else {
            detectOperatingSystem();
            return isMac ? "mac" : System.getProperty("os.name");
        }
    }

    /**
     * Truncate log entry text to the specified maxCharacters length,
     * and replace new line characters with the string: "\n".
     */
    public final static String truncatedEntryText(LogEntry entry, int maxCharacters) {

        // The emitter and message are changed on the object returned by entry.clone(), not on
        // entry; the result is that clone's toString.
        final LogEntry clone = (LogEntry) entry.clone();

        if (entry.getEmitter() != null) {

            String shortEmitter = entry.getEmitter();

            // Only longer values are cut, to exactly maxCharacters followed by "...": with
            // maxCharacters 5, "com.example" becomes "com.e...".
            if (shortEmitter.length() > maxCharacters) {
                shortEmitter = shortEmitter.substring(0, maxCharacters) + "...";
                clone.setEmitter(shortEmitter);
            }
        }

        if (entry.getMessage() != null) {

            String message = entry.getMessage();

            // The message is truncated before line breaks are replaced. Each CR or LF then becomes
            // the two characters backslash and n, so a CRLF pair gives two markers and the text
            // can grow past maxCharacters + 3.
            if (message.length() > maxCharacters) {
                message = message.substring(0, maxCharacters) + "...";
            }
            StringBuffer shortMessage = new StringBuffer(message.length() + 2);

            for (int i = 0; i < message.length(); i++) {

                char c = message.charAt(i);

                if (c == '\n' || c == '\r') {
                    shortMessage.append("\\n");
                } else {
                    shortMessage.append(c);
                }
            }
            clone.setMessage(shortMessage.toString());
        }

        return clone.toString();
    }

    public final static String describeException(Throwable throwable) {

        // Produces "[SimpleName] - message" with the message wrapped at 90 characters; a null or
        // empty message is replaced by a fixed note.
        final String exceptionClass = "[" + throwable.getClass().getSimpleName() + "] - ";
        final String msg = throwable.getMessage();

        final String result;

        if (msg != null && msg.length() > 0) {
            result = exceptionClass + wrapText(msg, 90);
        } else {
            result = exceptionClass + "(no error message supplied)";
        }

        return result;
    }

    public final static String stackTraceToString(Throwable throwable) {

        // A null throwable gives a placeholder; otherwise the result is the full printed trace,
        // including any causes.
        if (throwable == null) {
            return "(no exception)";
        } else {
            final StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        }
    }

    /**
     * Shows, through DialogUtils.showWarningHtml, the given message (or a default one) followed by
     * a product-site link and a mail link. In console mode plain newlines and a bare URL are kept;
     * otherwise newlines become <BR> and the URL becomes an anchor.
     */
    public final static void showUpgradeMessage(Window parent, String baseMessage) {

        final String message1 = baseMessage == null ?
            "Feature unavailable in this Evaluation Version." : baseMessage;

        final boolean consoleMode = LogMXMain.getInstance().isConsoleMode();

        // In console mode, new lines are not converted to HTML:
        final String msg = consoleMode ? message1 : message1.replaceAll("\n", "<BR>");
        final String projectUrl = "http://www.product-site.example";

        String s = consoleMode ? "\n" : "<BR>";
        StringBuilder sb = new StringBuilder();

        sb.append(msg).append(s).append(s)
          .append("Visit ")
          .append(consoleMode ? projectUrl : "<A href=\"" + projectUrl + "\">" + projectUrl + "</A>")
          .append(" to get the Professional Version, or request")
          .append("<BR>a free Professional version trial at <A href=\"mailto:");

        sb.append("contact@product-site.example?subject=Professional%20trial%20version%20request\">");

        sb.append("contact@product-site.example</A>.");

        DialogUtils.showWarningHtml(sb.toString(), parent);
    }

    public final static void showUpgradeMessage(Window parent) {

        showUpgradeMessage(parent, null);
    }

    /**
     * Uses the validation error's message as the main text and the main window as parent.
     */
    public final static void showUpgradeMessage(ValidationException ve) {

        showUpgradeMessage(MainWindow.getInstance(), ve.getMessage());
    }

    /**
     * Shows the default text over the main window.
     */
    public final static void showDefaultUpgradeMessage() {

        final MainWindow mw = MainWindow.getInstance();
        showUpgradeMessage(mw, null);
    }

    /**
     * Locally caches the result of Charset.defaultCharset().
     */
    public final static Charset getDefaultCharset() {

        // Once cached, this charset is returned for the rest of the run.
        if (defaultCharset == null) {
            defaultCharset = Charset.defaultCharset();
        }

        return defaultCharset;
    }

    public final static Map<String, Charset> getAvailableCharsets() {

        // Charset.availableCharsets builds a sorted map of every supported charset, so it is built
        // once and that same map goes to every caller.
        if (availableCharsets == null) {
            availableCharsets = Charset.availableCharsets();
        }

        return availableCharsets;
    }

    /**
     * Every Java platform must support UTF-8, so the fallback to the default charset only guards
     * against a lookup failure.
     */
    public static Charset getUtf8Charset() {

        Charset result;

        try {
            result = Charset.forName("UTF-8");
        } catch (Exception e) {
            result = getDefaultCharset();
        }

        return result;
    }

    /**
     * Replaces the five HTML-special characters with entities; for example, <a & 'b'> becomes
     * &lt;a &amp; &#39;b&#39;&gt;. Every other character, line breaks included, passes through,
     * and null appends nothing.
     */
    private static void escapeHtmlInto(String rawString, StringBuilder sb) {

        if (rawString == null) {
            return;
        }

        int len = rawString.length();

        char c;

        for (int i = 0; i < len; i++) {
            c = rawString.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
    }


    /**
     * This method does *NOT* change the carriage return characters!
     */
    public final static String escapeHtml(String rawString) {

        // The starting capacity is the raw length; escaping can grow the text past it, and
        // StringBuilder then expands.
        StringBuilder sb = new StringBuilder(rawString.length());

        escapeHtmlInto(rawString, sb);

        return sb.toString();
    }

    /**
     * Checks that the first byte of the encoding of the letter "a" is not
     * the value 0x00. Results are cached per charset name.
     */
    public final static boolean isAsciiCompatible(Charset charset) {

        // On a cache hit no encoder is built.
        final Boolean result = charsetSupportCache.get(charset.name());

        if (result != null) {
            return result;
        }

        try {
            // Encodes a one-character buffer holding 'a', rewound to position 0 so the encoder
            // reads it from the start. UTF-8 gives 0x61 and counts as compatible, while UTF-16BE
            // gives 0x00 first and does not.
            final ByteBuffer buf = charset.newEncoder()
                .encode(CharBuffer.allocate(1).append('a').position(0));

            final Boolean isSupported = buf.get(0) != 0;

            charsetSupportCache.put(charset.name(), isSupported);

            return isSupported;
        } catch (Exception e) {
            e.printStackTrace();
            // The check failed for this charset. Just return true.
            return true;
        }
    }

    public final static KeywordReplacer getHtmlEntities() {

        // Built once from four entities and the lowercase <br> tag, each mapped to its plain-text
        // form (the tag to nothing), then handed to KeywordReplacer.
        if (htmlEntities == null) {

            final Hashtable<String, String> replaceList =
                new Hashtable<String, String>(4);
            replaceList.put("&gt;", ">");
            replaceList.put("&lt;", "<");
            replaceList.put("&nbsp;", " ");
            replaceList.put("&quot;", "\"");
            replaceList.put("<br>", "");

            htmlEntities = new KeywordReplacer(replaceList);
        }

        return htmlEntities;
    }

    public final static boolean is64Bit() {

        String arch = System.getProperty("os.arch");
        // Any os.arch containing "64" counts, such as amd64, x86_64 or aarch64.
        return arch != null && arch.contains("64");
    }

    /**
     * Accepts only the major.minor.bugfix form with an optional _update: "1.8.0_45" gives {1, 8,
     * 0, 45} and "1.7.0" gives {1, 7, 0}. Any other form, such as "9" or "1.8.0_45-ea", or a
     * missing property, gives null, and both callers then skip their checks.
     */
    private static int[] parseJavaVersion() {

        String version = System.getProperty("java.version");
        if (version == null) {
            return null;
        }

        Pattern pattern = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)(?:_(\\d+))?$");
        Matcher matcher = pattern.matcher(version);
        if (!matcher.matches()) {
            return null;
        }

        int major = Integer.parseInt(matcher.group(1), 10);
        int minor = Integer.parseInt(matcher.group(2), 10);
        int bugFix = Integer.parseInt(matcher.group(3), 10);
        String update = matcher.group(4);

        if (update == null) {
            return new int[] {major, minor, bugFix};
        } else {
            return new int[] {major, minor, bugFix, Integer.parseInt(update, 10)};
        }
    }

    /**
     * Acts only on Java 1.x with a minor of at least 7, and skips 1.7.0 up to update 25. It asks
     * every screen device for its configurations and discards the results, so only the side effect
     * of loading them matters. Versions such as 11.0.2 return at the major check.
     */
    public static final void initGraphicsDevices() {

        final int[] version = parseJavaVersion();
        if (version == null) {
            return;
        }

        int major = version[0];
        int minor = version[1];
        int bugFix = version[2];
        // A version with no update part becomes Integer.MAX_VALUE, so the 1.7.0 update test below
        // never excludes it.
        int update = version.length == 4 ? version[3] : Integer.MAX_VALUE;

        if (major != 1) {
            return;
        }
        if (minor < 7) {
            return;
        }
        if (minor == 7 && bugFix == 0 && update <= 25) {
            return;
        }

        // Loads the configurations of every screen device:
        final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gds = ge.getScreenDevices();
        for (GraphicsDevice gd : gds) {
            gd.getConfigurations();
        }
    }

    /**
     * Shows, at most once per run, an HTML warning on 64-bit Java 1.8.0 updates 40, 45 and 51. The
     * warning names the running version, java.home, and the startup file where JAVA_PATH can be
     * set. The flag is set before any check, so a version that fails the checks is not examined
     * again.
     */
    public final static void warnAboutJdkBug() {

        // Warns only once, and only for the 64-bit Java 1.8.0 updates
        // affected by JDK-8060036.

        if (javaVersionChecked) {
            // Already done:
            return;
        } else {
            javaVersionChecked = true;
        }

        if (!is64Bit()) {
            return;
        }

        final int[] version = parseJavaVersion();
        // The update part is required, so 1.8.0 without one never triggers the warning.
        if (version == null || version.length < 4) {
            return;
        }

        final int major = version[0];
        final int minor = version[1];
        final int bugFix = version[2];
        final int update = version[3];

        if (major != 1 || minor != 8 || bugFix != 0) {
            return;
        }

        if (update != 40 && update != 45 && update != 51) {
            return;
        }

        String canonicalPath;
        final String javaVersion = major + "." + minor + "." + bugFix + " update " + update + " (64 bits)";

        final File startupConf = getStartupConfigFile();

        try {
            // Resolving the canonical path can fail with an I/O error; the absolute path is the
            // fallback.
            canonicalPath = startupConf.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = startupConf.getAbsolutePath();
        }

        final String message = "You are using an old version of Java that contains a bug that can" +
            "<BR>crash LogMX graphical interface: please update your Java version." +
            "<BR><BR>This bug is known as \"<A href=\"http://bugs.java.com/view_bug.do?bug_id=8060036\">" +
            "JDK-8060036</A>\" and affects these versions:" +
            "<BR>&nbsp; - Java 1.8.0 update 40 (64 bits)" +
            "<BR>&nbsp; - Java 1.8.0 update 45 (64 bits)" +
            "<BR>&nbsp; - Java 1.8.0 update 51 (64 bits)" +
            "<BR>Your current Java version is: " +
            javaVersion + " and is located in" +
            "<BR>\"" + System.getProperty("java.home") + "\"." +
            "<BR>Note: you can use the variable \"JAVA_PATH\" from" +
            "<BR>\"" + canonicalPath + "\"" +
            "<BR>to configure the Java version to use.";

        DialogUtils.showWarningHtml(message, MainWindow.getInstance());
    }

    /**
     * Returns the appropriate modifier key for menu shortcuts.
     */
    public static final int getMenuShortcutModifier() {

        // The configuration flag picks between the platform's menu shortcut key, such as Command
        // on macOS, and Control.
        if (AppConfig.useNativeKeyboardShortcutKey) {
            // Platform's menu shortcut key:
            return getToolkit().getMenuShortcutKeyMask();
        } else {
            // CTRL key:
            return InputEvent.CTRL_DOWN_MASK;
        }
    }

    /**
     * Checks the validity of the timezone ID.
     *
     * @return a Java Timezone corresponding to the "timezoneId", or null
     *         if the timezoneId is invalid.
     */
    public final static TimeZone getValidTimeZone(String timezoneId) {

        // TimeZone.getTimeZone falls back to GMT for an unknown ID instead of failing. So a result
        // whose ID is "GMT" or "GMT0" but differs from the input marks the input as unknown. For
        // example, "Foo/Bar" gives null, while "GMT" and "GMT+02:00" pass.
        if (timezoneId == null) {
            return null;
        }

        final TimeZone result = TimeZone.getTimeZone(timezoneId);
        if (result == null) {
            return null;
        }

        final String existingId = result.getID();

        // Java fails to detect some invalid timezone when passing these values:
        if (gmtPattern.matcher(existingId).matches() && !existingId.equals(timezoneId)) {
            return null;
        } else {
            return result;
        }
    }

    public static final File getStartupConfigFile() {

        // The path is built from the base directory and is not checked for existence here.
        return new File(LogMX.getBaseDirectory(), "startup.conf");
    }

    /**
     * Sort the entries of the passed Properties object based on the key value.
     */
    public final static List<Map.Entry<Object, Object>> sortedEntries(
            Properties properties) {

        // The entries are copied into a new list, so sorting leaves the Properties untouched. Keys
        // are compared by toString, with null keys last, as EntryKeyComparator defines.
        List<Map.Entry<Object, Object>> entries =
            new ArrayList<Map.Entry<Object, Object>>(properties.entrySet());
        Collections.sort(entries, new EntryKeyComparator());

        return entries;
    }

    /**
     * Opens the specified file with its default application.
     *
     * @return true if the operation succeeded, false otherwise.
     */
    public final static boolean openFile(
            File file, Window parent, boolean displayErrorMessage) {

        // On Windows the file is handed to rundll32 with url.dll's FileProtocolHandler; elsewhere
        // the AWT Desktop OPEN action is used. Every failure, including a missing file or no
        // desktop support, becomes an exception caught below, so the method returns false instead
        // of throwing.
        try {
            if (!file.exists()) {
                throw new Exception("File not found");
            }

            Desktop desktop;

            detectOperatingSystem();
            if (isWindows) {
                String canonicalPath;

                try {
                    canonicalPath = file.getCanonicalPath();
                } catch (Exception e) {
                    canonicalPath = file.getAbsolutePath();
                }

                ProcessBuilder pb = new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", canonicalPath);
                // start only launches the process without waiting, so true here means the launch
                // began, not that the file opened.
                pb.start();
            } else if (Desktop.isDesktopSupported()) {
                desktop = Desktop.getDesktop();
                if (desktop.isSupported(Desktop.Action.OPEN)) {
                    desktop.open(file);
                } else {
                    throw new Exception("OPEN action not supported");
                }
            } else {
                throw new Exception("Desktop not supported");
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace is printed either way; the dialog appears only if the caller asked
            // for it.
            if (displayErrorMessage) {
                DialogUtils.showError(
                    "Unable to open file \"" +
                    file.getAbsolutePath() + "\":\n" +
                    describeException(e),
                    parent);
            }
            return false;
        }
    }

    /**
     * URI.create throws on a malformed URL, and that case reaches the same fallback: an info
     * dialog that shows the URL as a link.
     */
    public static final void openInBrowser(String url, Window parent) {

        try {
            Desktop.getDesktop().browse(URI.create(url));
        } catch (Exception e) {
            e.printStackTrace();

            DialogUtils.showInfoHtml(
                "Unable to open system browser." +
                "<BR>Please click on the following link:" +
                "<BR><BR><A href=\"" + url + "\">" +
                url + "</A>",
                parent);
        }
    }

    /**
     * This method tries to open an instance of the OS file browser
     * with the file focused.
     */
    public final static void showInFileBrowser(File file, Window window) {

        if (file == null) {
            return;
        }

        // On Windows, explorer.exe with /select highlights the file, and on macOS open -R reveals
        // it. Other systems do nothing and see no error.
        final String absPath = file.getAbsolutePath();

        try {
            detectOperatingSystem();
            if (isWindows) {
                ProcessBuilder pb = new ProcessBuilder("explorer.exe", "/select,", absPath);
                pb.start();
            } else {
                detectOperatingSystem();
                if (isMac) {
                    ProcessBuilder pb = new ProcessBuilder("open", "-R", absPath);
                    pb.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showError(
                "Error while trying to focus file \"" +
                absPath + "\" in your OS file browser:" +
                "\n\n" + describeException(e),
                window);
        }
    }

    public static final String getMaxMemoryHelpText() {

        // The path comes from PathUtils.canonicalPath applied to the startup config file.
        return "To change the amount of RAM LogMX can use, change the value\n" +
               "of the parameter \"MAX_MEMORY\" in the file:\n" +
               PathUtils.canonicalPath(getStartupConfigFile()) + "\n" +
               "and restart LogMX.";
    }
}
