/*
 * Base of the log parsers. It holds a display name and locale, describes a parser by its numeric
 * type and pattern, and saves or restores the shared settings in a JSON object. load picks the
 * concrete parser from the stored type and then sets its name. The static helpers turn a list of
 * format boxes into a Log4j-style pattern parser, and split or join lists of quoted values held in
 * one string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.business.LogEntry;

public abstract class LogParser implements Bundleable {
    private String name = null;
    protected Locale locale = null;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public abstract int getType();

    public abstract String getPattern();

    public abstract String getFormat();

    public final String describe() {
        String type;
        // Type codes are 0 for Java class, 1 for simple pattern, 2 for Log4j pattern and 3 for
        // regular expression; load uses the same codes.
        if (this.getType() == 1) {
            type = "using simple pattern";
        } else if (this.getType() == 2) {
            type = "using Log4j pattern";
        } else if (this.getType() == 0) {
            type = "using Java class";
        } else if (this.getType() == 3) {
            type = "using Regular Expression";
        } else {
            type = "unknown parser type";
            System.err.println(type);
        }

        return this.name + " (" + type + " \"" + this.getPattern() + "\")";
    }

    @Override
    public abstract Object clone();

    /**
     * Writes the common keys n, tp and lc, which load reads back.
     */
    protected final void save(JsonObject saved) {
        saved.put("n", this.name);
        saved.put("tp", this.getType());
        saved.put("lc", ConfigValues.localeToString(this.getLocale()));
    }

    public static LogParser load(JsonObject saved, int version) {
        String name = saved.getString("n");
        int type = saved.getInt("tp");
        Locale locale = ConfigValues.parseLocale(saved.getString("lc"));
        LogParser parser;
        // A simple parser is rebuilt from the Log4j settings nested under key l.
        if (type == 1) {
            parser = new SimpleLogParser(Log4jPatternLogParser.fromSettings(saved.getObject("l"), locale, version));
        } else if (type == 2) {
            parser = Log4jPatternLogParser.fromSettings(saved, locale, version);
        } else if (type == 0) {
            parser = new JavaClassLogParser(saved.getString("class"), locale);
        } else {
            if (type != 3) {
                System.err.println("unknown PT " + type);
                // An unknown type yields null, so callers must check the result.
                return null;
            }

            String regex = saved.getString("r");
            String dateFormat = saved.getString("d");
            List entries = ConfigValues.jsonArrayToObjects(saved.getArray("ts"));
            List fields = new ArrayList<>(entries.size());
            // Each ts entry holds the field index f, the display name d and an optional
            // one-character type t.
            for (JsonObject entry : (List<JsonObject>) entries) {
                int fieldIndex = entry.getInt("f");
                String fieldName = entry.getString("d");
                // 's' when no type is stored
                char fieldType = 's';
                if (entry.has("t")) {
                    fieldType = entry.getString("t").charAt(0);
                }
                fields.add(new LogColumn(fieldName, fieldIndex, fieldType));
            }
            parser = new RegexLogParser(regex, fields, dateFormat, locale);
        }

        if (parser != null) {
            parser.name = name;
        }

        return parser;
    }

    public static Log4jPatternLogParser buildPattern(List<FormatBox> elements, Locale locale) {
        StringBuilder output = new StringBuilder(80);
        List options = new ArrayList();

        // A literal % is doubled so the parser reads it as text, and boxes of other kinds are
        // skipped. Example: a date field with name yyyy, the text " - 50%", then a message field
        // give "%d{yyyy} - 50%%%m" with two options.
        for (FormatBox element : elements) {
            if (element instanceof TextBox) {
                output.append(element.getText().replaceAll("%", "%%"));
            } else if (element instanceof NewLineBox) {
                output.append("%n");
            } else {
                if (element instanceof FieldBox) {
                    String formatted;
                    FieldBox fe = (FieldBox) element;
                    String name = fe.getText();
                    if (LogEntry.COLUMN_NAMES[1].equals(name)) {
                        formatted = "%d";
                        if (fe.getFieldName() != null) {
                            formatted = formatted + "{" + fe.getFieldName() + "}";
                        }
                    } else if (LogEntry.COLUMN_NAMES[2].equals(name)) {
                        formatted = "%t";
                    } else if (LogEntry.COLUMN_NAMES[3].equals(name)) {
                        formatted = "%c";
                    } else if (LogEntry.COLUMN_NAMES[4].equals(name)) {
                        formatted = "%p";
                    } else if (LogEntry.COLUMN_NAMES[5].equals(name)) {
                        formatted = "%m";
                    } else if ("User defined field".equals(name)) {
                        formatted = "%mx";
                        if (fe.getFieldName() != null) {
                            formatted = formatted + "{" + fe.getFieldName() + "}";
                        }
                    } else {
                        System.err.println("Unknown field name: \"" + name + "\"");
                        formatted = null;
                    }

                    // An unknown field name adds nothing to the pattern and no options entry,
                    // which keeps one options entry for each emitted field.
                    if (formatted != null) {
                        output.append(formatted);
                        ConverterOptions convOptions = new ConverterOptions();
                        options.add(convOptions);
                    }
                }
            }
        }

        return new Log4jPatternLogParser(output.toString(), options, false, locale);
    }

    public static List<String> splitQuoted(String value) {
        List tokens = new ArrayList();
        // Splits only when the whole value is quoted and contains the "\" , \"" separator.
        // Example: "\"a\" , \"b\"" gives [a, b], while "\"a\"" stays one token with its quotes.
        if (value.startsWith("\"") && value.endsWith("\"") && value.contains("\" , \"")) {
            String cleaned = value.substring(1, value.length() - 1);
            String[] parts = cleaned.split("\" , \"");

            for (String p : parts) {
                tokens.add(p);
            }
        } else {
            tokens.add(value);
        }

        return tokens;
    }

    public static String joinQuoted(List<String> parts) {
        // Quotes the parts only when there are several, so [a, b] gives "\"a\" , \"b\"" and
        // splitQuoted reads it back. A single part is written bare, and an empty list gives an
        // empty string.
        boolean quote = parts.size() > 1;
        StringBuilder sb = new StringBuilder();

        for (String part : parts) {
            if (quote) {
                part = "\"" + part + "\"";
            }

            if (sb.length() != 0) {
                sb.append(" , ");
            }

            sb.append(part);
        }

        return sb.toString();
    }
}
