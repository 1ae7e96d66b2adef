/*
 * Turns a Log4j or Logback layout pattern into regular expressions for reading log lines. parse
 * first reduces wrappers such as %highlight, %replace, colors and padding groups to their
 * contents, splits the result into lines on %n and each line into % tokens, and matches each token
 * against PATTERN. A matched converter gets an action and, by position, one of the source's
 * ConverterOptions; its regex group plus the quoted literal after it extend the line's regex, and
 * around the message converter that regex is also split into prefix and suffix.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DatePatternConverter;

/**
 * Parses the date and file format, in order to create the date and lines patterns.
 */
public final class Log4jPatternParser {
	/**
	 * Groups: 1 the whole width modifier, 2 minimum and 3 maximum digits, 4 the converter name, 5
	 * an optional brace argument running to the last closing brace, 6 the literal that follows.
	 * Group 6 takes any rest, so the first listed name that starts the token wins, and longer
	 * names come before their prefixes, e.g. level before le.
	 */
	private static final Pattern PATTERN = Pattern.compile("^%(-?([0-9]*)\\.?([0-9]*))(mx|logger|class|date|file|location|line|msg|message|method|level|le|relative|thread|NDC|MDC|mdc|exception|ex|throwable|rException|rEx|rThrowable|xException|xEx|xThrowable|sn|sequenceNumber|uuid|u|MAP|map|k|marker|contextName|cn|caller|property|lo|rootException|[cCdFlLmMnprtxX])(\\{.*\\})?(.*)$");
	private static final Map<String, String> TIME_FORMATS;
	static {
		TIME_FORMATS = new HashMap<String, String>(4);
		TIME_FORMATS.put("ISO8601", "yyyy-MM-dd HH:mm:ss,SSS");
		TIME_FORMATS.put("ABSOLUTE", "HH:mm:ss,SSS");
		TIME_FORMATS.put("DATE", "dd MMM yyyy HH:mm:ss,SSS");
		TIME_FORMATS.put("COMPACT", "yyyyMMddHHmmssSSS");
		TIME_FORMATS.put("ISO8601_BASIC", "yyyyMMdd HHmmss,SSS");
		TIME_FORMATS.put("UNIX", "ss");
		TIME_FORMATS.put("UNIX_MILLIS", "SSS");
	}

	/**
	 * State of the parse in progress, reset at its start: converterIndex counts matched converters
	 * across all lines and picks the options at that position; unnamedFieldCount numbers unnamed
	 * %mx fields.
	 */
	private int converterIndex = 0;
	private int unnamedFieldCount = 0;
	private List<ConverterOptions> options = null;

	/**
	 * Parses a pattern. Creates the parsed pattern using the source pattern passed in.
	 * @param src the pattern source
	 * @return the parsed pattern
	 */
	public final ParsedPattern parse(Log4jPatternLogParser src) {
		ParsedPattern result = new ParsedPattern();
		options = src.getCriteria();

		// The split on % below would cut a %% escape, so escapes become a placeholder first and
		// are turned back into % in the line regex, prefix and suffix.
		String s1 = src.getPattern();

		// A trick to temporary replace % escaping sequences
		s1 = s1.replaceAll("%%", "<logmx_percent_esc>");

		// Handle the \t character
		s1 = s1.replaceAll("\\\\t", "\t");

		// Parsing the outside %highlight, %replace, and %style
		s1 = s1.replaceAll("%(?:highlight|style)\\{(.*?)\\}\\{.*\\}", "$1");
		s1 = s1.replaceAll("%highlight\\{(.*)\\}", "$1");
		// %replace{%m}{regex}{text} keeps only its first argument, here %m.
		s1 = s1.replaceAll("%replace\\{(.*?)\\}\\{.*\\}", "$1");

		// Parsing the inside %{color} and %replace
		s1 = s1.replaceAll("%(?:highlight|black|red|green|yellow|blue|magenta|cyan|white|gray|boldRed|boldGreen|boldYellow|boldBlue|boldMagenta|boldCyan|boldWhite)\\((.*)\\)", "$1");
		s1 = s1.replaceAll("%replace\\((.*?)\\)\\{.*\\}", "$1");

		// Parsing the %nopex / %noexception
		s1 = s1.replaceAll("%nopex(ception)?", "");

		// Unwrapping the %-20(...) padding groups
		s1 = s1.replaceAll("%-?\\d+\\((.*?)\\)", "$1");

		// "Parsing" the %date{"ABSOLUTE","Europe/Berlin"} converters
		s1 = s1.replaceAll("%(date|d)\\{\\\"(.*?)\\\"(\\}|,)", "%$1{$2$3");
		// A zone given as a second brace, as in %d{HH:mm}{UTC}, is folded into one argument,
		// %d{HH:mm,UTC}, which the date branch splits at its last comma.
		s1 = s1.replaceAll("%(date|d)\\{(.*?)\\}\\{(.*?)\\}", "%$1{$2,$3}");
		// Normal line separator
		String[] allLineSets = s1.split("%n");
		// split drops trailing empty strings, so a pattern made only of %n splits into nothing;
		// the whole text is then kept as one line.
		if (allLineSets.length == 0) {
			allLineSets = new String[]{s1};
		}

		result.literals = new String[allLineSets.length];
		result.groups = new PatternConverter[allLineSets.length][];

		result.locale = src.getLocale();
		converterIndex = 0;
		unnamedFieldCount = 0;

		for (int o = 0; o < allLineSets.length; o++) {
			String sLine = allLineSets[o];
			String[] tokens = sLine.split("%");
			if (tokens.length == 0) {
				tokens = new String[]{sLine};
			}
			// One slot per token after the first, which is the most converters the line can hold;
			// tokens that are not converters leave trailing null slots, cut off after the loop.
			result.groups[o] = new PatternConverter[tokens.length - 1];
			String sRegexp = "";
			PatternConverter pc = null;
			// index is the next free slot in groups[o]; altIndex is the last filled slot of
			// alternatives[1], whose slot 0 holds the message; foundMx is set once the message has
			// split the line.
			int index = 0, altIndex = 0;
			boolean foundMx = false;
			for (int i = 0; i < tokens.length; i++) {
				String s = (i == 0 ? "" : "%") + tokens[i];
				Matcher m = PATTERN.matcher(s);
				if (m.matches()) {
					String sModifiers = m.group(1), sType = m.group(4), sArg = m.group(5),
						sNextLiteral = m.group(6);
					// Adding the converter to the final pattern
					String cConverterName = null;
					ParsedPattern parsedPattern = result;
					ConverterOptions co = null;
					// A pattern with more converters than the source has criteria leaves co null
					// for the extra ones.
					if (converterIndex <= options.size() - 1) {
						co = options.get(converterIndex);
					}
					String cName = "%" + sModifiers + sType + (sArg == null ? "" : sArg);
					char type = 's';
					if (sArg != null) {
						// Braces are stripped, then a ::int or ::double suffix picks the field
						// type, e.g. {count::int} gives name count and type 'i'.
						sArg = sArg.substring(1, sArg.length() - 1);
						if (sArg.endsWith("::int")) {
							type = 'i';
							sArg = sArg.substring(0, sArg.length() - 5);
						} else if (sArg.endsWith("::double")) {
							type = 'd';
							sArg = sArg.substring(0, sArg.length() - 8);
						}
					}
					if (sType.equals("c") || sType.equals("C") || sType.equals("logger") ||
						sType.equals("lo") || sType.equals("class")) {
						pc = new PatternConverter(cName, 3);
						pc.setAction(new EmitterConverter(this));
						parsedPattern.ignoreCase = true;
					} else if (sType.equals("p") || sType.equals("level") || sType.equals("le")) {
						pc = new PatternConverter(cName, 4);
						pc.setAction(new LevelConverter(this));
					} else if (sType.equals("d") || sType.equals("date")) {
						pc = new PatternConverter(cName, 1);
						pc.setAction(new DateConverter(this));
						parsedPattern.dateFormat = sArg;
						// %date{dateFormat[, timeZoneName]}
						// The timeZoneName is optional
						if (sArg != null) {
							if (sArg.length() != 0) {
								// The zone follows the last comma because the format can hold
								// commas itself, as in HH:mm:ss,SSS; when getValidTimeZone returns
								// null for the text after it, the whole argument stays the format.
								int i1 = sArg.lastIndexOf(',');
								if (i1 != -1 && i1 + 1 < sArg.length()) {
									parsedPattern.timeZone = AppUtils.getValidTimeZone(sArg.substring(i1 + 1));
									if (parsedPattern.timeZone != null) {
										parsedPattern.dateFormat = parsedPattern.dateFormat.substring(0, i1);
									}
								}
							}
						}
					} else if (sType.equals("m") || sType.equals("msg") ||
						sType.equals("message")) {
						pc = new PatternConverter(cName, 5);
						pc.setAction(new LiteralConverter(this));
					} else if (sType.equals("t") || sType.equals("thread")) {
						pc = new PatternConverter(cName, 2);
						pc.setAction(new ThreadConverter(this));
					} else if (sType.equals("L") || sType.equals("line")) {
						pc = createConverter("Line", cName, result, co, type);
					} else if (sType.equals("F") || sType.equals("file")) {
						pc = createConverter("File", cName, result, co, type);
					} else if (sType.equals("l") || sType.equals("location")) {
						pc = createConverter("FullLocation", cName, result, co, type);
					} else if (sType.equals("M") || sType.equals("method")) {
						pc = createConverter("Method", cName, result, co, type);
					} else if (sType.equals("r") || sType.equals("relative")) {
						pc = createConverter("PattCreatTime", cName, result, co, type);
					} else if (sType.equals("x") || sType.equals("NDC")) {
						pc = createConverter("NDC", cName, result, co, type);
					} else if (sType.equals("X") || sType.equals("mdc") || sType.equals("MDC")) {
						pc = createConverter(sArg + " (MDC)", cName, result, co, type);
					} else if (sType.equals("property")) {
						pc = createConverter(sArg + " property", cName, result, co, type);
					} else if (sType.equals("mx")) {
						// Named user field
						if (sArg == null || sArg.length() == 0) {
							// Unnamed fields are numbered per parse: UnnamedField0, UnnamedField1
							// and so on.
							sArg = "UnnamedField" + (unnamedFieldCount++);
						}
						pc = createConverter(sArg, cName, result, co, type);
					} else if (sType.equals("ex") || sType.equals("exception") ||
						sType.equals("rEx") || sType.equals("rException") ||
						sType.equals("xEx") || sType.equals("xException") ||
						sType.equals("rootException")) {
						pc = createConverter("Exception", cName, result, co, type);
					} else if (sType.equals("throwable") || sType.equals("rThrowable") ||
						sType.equals("xThrowable")) {
						pc = createConverter("Throwable", cName, result, co, type);
					} else if (sType.equals("sn") || sType.equals("sequenceNumber")) {
						pc = createConverter("#", cName, result, co, type);
					} else if (sType.equals("u") || sType.equals("uuid")) {
						pc = createConverter("UUID", cName, result, co, type);
					} else if (sType.equals("k") || sType.equals("map") || sType.equals("MAP")) {
						pc = createConverter("MapMsg", cName, result, co, type);
					} else if (sType.equals("marker")) {
						pc = createConverter("Marker", cName, result, co, type);
					} else if (sType.equals("contextName") || sType.equals("cn")) {
						pc = createConverter("Context", cName, result, co, type);
					} else if (sType.equals("caller")) {
						pc = createConverter("Caller", cName, result, co, type);
					} else {
						// For the %n
						if (sType.equals("n")) {
							cConverterName = "CR";
						} else {
							cConverterName = "<UnknownTag>";
						}
						pc = new PatternConverter(cName, cConverterName);
						pc.setAction(new NoOpConverter(this));
					}

					if (co != null) {
						pc.setOptions(co);
					}
					// Counted for every matched converter, no-op ones included, so options stay
					// aligned with converter positions.
					converterIndex++;
					String sWrappedConverter = null;
					String sMinMax;
					if (pc.getType() == 1) {
						// The date converter takes its regex from the date format
						sMinMax = "";

						// With no format the fallback follows the source's isCaseSensitive flag:
						// the default format below, or none, which later gives a lazy match of any
						// text.
						if (result.dateFormat == null || result.dateFormat.length() == 0) {
							if (src.isCaseSensitive()) {
								result.dateFormat = "yyyy-MM-dd HH:mm:ss,SSS";
							} else {
								result.dateFormat = null;
							}
						} else {
							// A named format such as ABSOLUTE becomes its pattern, HH:mm:ss,SSS;
							// other text is used as a pattern directly.
							String df2 = TIME_FORMATS.get(result.dateFormat);
							if (df2 != null) {
								result.dateFormat = df2;
							}
						}
						if (result.dateFormat != null) {
							pc.getOptions().matchesSpace = result.dateFormat.indexOf(' ') != -1;
							DatePatternConverter converter = new DatePatternConverter(result.dateFormat);
							sWrappedConverter = converter.toRegex();
							result.dateFormat = converter.getNormalizedPattern();
							result.plainText = converter.isUnambiguous();
							result.skipEmpty = result.dateFormat.matches("S+");
						} else {
							pc.getOptions().matchesSpace = true;
							sWrappedConverter = ".*?";
							result.plainText = false;
						}
					} else {
						// Other converters use their width modifiers as quantifier
						String lgString = m.group(2);
						// Width modifiers become the quantifier: %c gives *, %.30c {0,30}, %-5p
						// {5,} and %5.10c {5,10}; the minus sign is only in group 1, so the
						// padding side does not change the regex.
						String rgString = m.group(3);
						boolean lEmpty = lgString.length() == 0;
						boolean rEmpty = rgString.length() == 0;
						if (lEmpty) {
							sMinMax = rEmpty ? "*" : "{0," + rgString + '}';
						} else {
							sMinMax = '{' + lgString + ',' + rgString + '}';
						}
						// Optional fields get a lazy quantifier, e.g. * becomes *?.
						if (pc.getOptions().optional) {
							sMinMax = sMinMax + '?';
						}
						if (pc.getOptions().matchesSpace) {
							sWrappedConverter = ".";
						} else {
							sWrappedConverter = "[^ ]";
						}
					}
					// index moves only on a match, so filled slots are contiguous and any nulls
					// trail.
					result.groups[o][index++] = pc;
					result.parts.add(pc);
					result.parts.add(sNextLiteral);
					// Converters after the message extend the suffix and fill alternatives[1] from
					// slot 1 on.
					if (foundMx) {
						// Fields after the message field go to the suffix
						result.suffix = result.suffix + '(' + sWrappedConverter + sMinMax + ')' + quote(sNextLiteral);
						result.alternatives[1][++altIndex] = pc;
					}

					if (pc.getType() == 5) {
						// Splitting the fields before and after the message field
						if (index == result.groups[o].length && sNextLiteral.length() <= 0) {
							// The message is the last thing in the line
							result.endsWithField = true;
						} else {
							// For %d %p - %m [%t] the line has four slots and the message takes
							// the third, so alternatives[0] gets d, p and m, and alternatives[1],
							// sized 4 - 3 + 1, gets m then t; prefix and suffix both hold the
							// message group.
							foundMx = true;
							result.prefix = sRegexp + '(' + sWrappedConverter + sMinMax + ')';
							result.suffix = '(' + sWrappedConverter + sMinMax + ')' + quote(sNextLiteral);
							result.alternatives[0] = new PatternConverter[index];
							for (int i2 = 0; i2 < result.alternatives[0].length; i2++) {
								result.alternatives[0][i2] = result.groups[o][i2];
							}
							result.alternatives[1] = new PatternConverter[result.groups[o].length - index + 1];
							result.alternatives[1][0] = pc;
						}
					}

					sRegexp = sRegexp + '(' + sWrappedConverter + sMinMax + ')' + quote(sNextLiteral);
				} else {
					// Not a converter
					sRegexp = sRegexp + quote(s);
					result.parts.add(s);
				}
			}

			// Truncating the converters at the first null one
			for (int index2 = 0; index2 < result.groups[o].length; index2++) {
				// E.g. %d %zz has two slots but only one converter, so the line keeps an array of
				// length 1.
				if (result.groups[o][index2] == null) {
					PatternToken[] newPC = new PatternConverter[index2];
					for (int i3 = 0; i3 < newPC.length; i3++) {
						newPC[i3] = result.groups[o][i3];
					}
					result.groups[o] = newPC;
					break;
				}
			}
			result.literals[o] = sRegexp.replaceAll("<logmx_percent_esc>", "%");
			if (result.prefix != null) {
				// The message's prefix and suffix are regexes too
				result.prefix = result.prefix.replaceAll("<logmx_percent_esc>", "%");
				result.suffix = result.suffix.replaceAll("<logmx_percent_esc>", "%");
			}
			// For the %n
			if (o < allLineSets.length - 1) {
				// Between lines, not after the last, parts get a backslash followed by n as the
				// line-break marker.
				result.parts.add("\\n");
			}
		}
		return result;
	}

	// Quotes a literal for a regex, leaving blank literals as they are
	private static final String quote(String s) {
		// trim drops every character up to space, tabs included, so whitespace-only literals stay
		// unquoted and match themselves; others are wrapped in \Q...\E so characters such as [ or
		// . match literally.
		if (s.trim().length() == 0) {
			return s;
		}
		return "\\Q" + s + "\\E";
	}

	private static PatternConverter createConverter(String cConverterName, String cName,
		ParsedPattern parsedPattern, ConverterOptions co, char type) {
		// Fields without options, or whose options allow empty values, stay String and are not
		// listed; others get the class for their ::int or ::double type, and fieldNames and
		// fieldTypes grow together so the two lists stay parallel.
		Class fieldType = String.class;
		if (co != null) {
			if (!co.allowEmpty) {
				fieldType = ColumnKey.typeToClass(type);
				parsedPattern.fieldNames.add(cConverterName);
				parsedPattern.fieldTypes.add(fieldType);
			}
		}
		PatternConverter pc = new PatternConverter(cName, 99, cConverterName);
		pc.setAction(FieldSetter.create(cConverterName, fieldType));
		return pc;
	}
}
