/*
 * Wraps a log parser with an enabled flag and converts it to and from two saved forms: a JSON
 * bundle (toBundle and fromSaved) and a one-line text spec (toString and parse). The spec holds
 * the flag, a type digit, an optional name and the format, then optional parameters, locale and
 * date format after fixed markers. parse rebuilds the parser subtype for each type and returns
 * null for types it refuses. Equality compares only the parser type and that type's class name or
 * pattern. Names missing from a spec come from a shared counter, giving Untitled1, Untitled2 and
 * so on.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ParserDescriptor implements Bundleable, Addressable {
   public LogParser parser = null;
   public boolean selected = false;
   public boolean enabled = false;
   public LogFileParser logFileParser = null;

   /**
    * Groups: 1 enabled flag, 2 type 0-3, 3 name after '-', 4 format, 5 parameters after '///', 6
    * locale and 7 date format, each after '---'. Group 4 is lazy, so the earliest marker ends it;
    * e.g. "1//2-App//%d %m---en" gives enabled, type 2, name App, format "%d %m" and locale en.
    */
   private final static Pattern specPattern =
         Pattern.compile("^([0-1])//([0-3])(?:-(.*?))?//(.*?)(?:///(.*?))?(?:---(.*?))?(?:---(.*?))?$");

   private static int untitledCounter = 0;


   public ParserDescriptor(LogParser parser) {
      this(parser, true);
   }


   private ParserDescriptor(LogParser parser, boolean enabled) {
      this.parser = parser;
      this.enabled = enabled;
   }


   /**
    * Builds the text that parse reads back. Log4j and simple parsers add their criteria joined by
    * semicolons, and delimited parsers add their escaped column list. Every type adds the locale,
    * and delimited parsers also add the date format. E.g. an enabled type-0 parser named A with
    * format x.Y gives "1//0-A//x.Y---" followed by its locale string.
    */
   public final String toString() {

      String paramsHolder = "";

      // Type codes, as the casts show: 0 Java class, 1 simple, 2 log4j pattern, 3 delimited
      // (regex).
      final int parserType = parser.getType();
      final boolean isLog4j = parserType == 2;
      final boolean isSimple = parserType == 1;
      final boolean isDelimited = parserType == 3;

      if (isLog4j || isSimple) {
         final Collection<ConverterOptions> spec = isLog4j?
               ((Log4jPatternLogParser)parser).getCriteria() :
               ((SimpleLogParser)parser).getSettings().getCriteria();
         paramsHolder = "///" + ConfigValues.joinSemicolon(spec);
      }
      else if (isDelimited) {
         RegexLogParser regexParser = (RegexLogParser)parser;
         final Collection<LogColumn> columns = regexParser.getFields();
         paramsHolder = "///" + ConfigValues.escapeAndJoin(columns);
      }

      paramsHolder += "---" + ConfigValues.localeToString(parser.getLocale());
      if (isDelimited) {
         paramsHolder += "---" + ((RegexLogParser)parser).getDateFormat();
      }

      return (enabled ? "1" : "0") + "//" + parser.getType() + "-" + parser.getName() + "//" + parser.getFormat() + paramsHolder;
   }


   @Override
   public final JsonObject toBundle() {
      // The short keys e and p hold the enabled flag and the parser's own bundle; fromSaved reads
      // the same keys.
      final JsonObject section = new JsonObject();
      section.put("e", enabled);
      section.put("p", parser.toBundle());
      return section;
   }


   public static final ParserDescriptor fromSaved(final JsonObject section, int version) {
      final boolean enabled = section.getBoolean("e");
      final LogParser parser = LogParser.load(section.getObject("p"), version);
      return new ParserDescriptor(parser, enabled);
   }


   public static ParserDescriptor parse(String s) {
      final Matcher m = specPattern.matcher(s);

      // Text that does not match the spec is treated as a bare class name and becomes an enabled
      // Java class parser with the default locale and a generated name.
      if (!m.matches()) {
         JavaClassLogParser ptr = new JavaClassLogParser(s, Locale.getDefault());
         ptr.setName(defaultName());
         return new ParserDescriptor(ptr, true);
      }

      // The pattern allows only one digit from 0 to 3 here, so parseInt cannot throw.
      final int parserType = Integer.parseInt(m.group(2), 10);
      final String description = m.group(4);
      final String params = m.group(5);
      // Group 6 is null when the spec has no locale part; it is passed to parseLocale as it is.
      final Locale locale = ConfigValues.parseLocale(m.group(6));

      LogParser ptr = null;
      switch (parserType) {
         case 0: {
            ptr = new JavaClassLogParser(description, locale);
            break;
         }

         // Type 1 is refused: the user sees an upgrade message and parse returns null, so callers
         // must handle a null descriptor.
         case 1: {
            // simple parsers are not available in this edition
            try {
               throw new ValidationException();
            }
            catch (Throwable e) {
               AppUtils.showUpgradeMessage((Window)null,
                                           "Trying to create a Simple Parser from preferences file,\n" +
                                           "which is not available in this Evaluation Version\n" +
                                           "(this parser will be ignored)");
               return null;
            }
         }

         case 2: {
            final String exceptPattern = params;

            String journal = description;

            // The stored pattern is migrated using the last LogMX version recorded in the config
            // before the parser is built.
            journal = Log4jPatternLogParser.migratePattern(journal, AppConfig.lastLogMXVersion);

            List<ConverterOptions> list = new ArrayList<ConverterOptions>();
            // The parameters are semicolon-separated converter options. The first entry that fails
            // to parse shows a notice and ends the loop, and the entries read before it are kept.
            if (exceptPattern != null) {
               for (String item : ConfigValues.splitSemicolon(exceptPattern)) {
                  ConverterOptions ppg = ConverterOptions.parse(item);

                  if (ppg == null) {
                     DialogUtils.showInfo("Log4j pattern parser \"" + journal + "\"\n" +
                                     "comes from an older version of LogMX, please check its new settings in" +
                                     " 'Tools' > 'Options' > 'Parsers'.", MainWindow.getInstance());
                     break;
                  }
                  list.add(ppg);
               }
            }

            ptr = new Log4jPatternLogParser(journal, list, true, locale);
            break;
         }

         case 3: {
            // Group 7 carries the date format, passed in as createDelimitedParser's description
            // parameter.
            ptr = createDelimitedParser(description, params, locale, m.group(7));
            break;
         }

         default: {
            DialogUtils.showWarning("Invalid parser type [" + parserType + "]", MainWindow.getInstance());
            return null;
         }
      }

      // Only a spec with no '-name' part gets a generated name; an empty name after '-' is kept as
      // it is.
      ptr.setName(m.group(3) == null ? defaultName() : m.group(3));
      // Only the flag digit 1 marks the parser enabled.
      final boolean enabled = "1".equals(m.group(1));
      return new ParserDescriptor(ptr, enabled);
   }


   /**
    * Each escaped item is split again into name, position and an optional one-letter type, which
    * defaults to 's'; an empty name becomes null. E.g. parts ["", "2"] give a column with a null
    * name, position 2 and type 's'. An item with fewer than two parts adds a null entry. A
    * non-numeric position throws NumberFormatException out of parse.
    */
   private static final RegexLogParser createDelimitedParser(String journal, String params, Locale locale, String description) {
      List<LogColumn> columns = new ArrayList<LogColumn>();

      if (params != null) {
         for (String item : ConfigValues.splitEscaped(params)) {
            List<String> parts = ConfigValues.splitEscaped(item);

            LogColumn column = null;
            if (parts != null && parts.size() >= 2) {
               String columnName = parts.get(0);
               if (columnName != null && columnName.length() == 0)
                  columnName = null;
               final int columnPos = Integer.parseInt(parts.get(1), 10);
               char type = 's';
               if (parts.size() >= 3) {
                  type = parts.get(2).charAt(0);
               }
               column = new LogColumn(columnName, columnPos, type);
            }

            columns.add(column);
         }
      }

      return new RegexLogParser(journal, columns, description, locale);
   }


   /**
    * Copies the parser when there is one and keeps the enabled flag; selected and logFileParser
    * are not carried over.
    */
   public final Object clone() {
      return new ParserDescriptor(parser != null ? (LogParser)parser.clone() : null, enabled);
   }


   /**
    * Two descriptors are equal when their parsers have the same type and the same key for that
    * type: the class name for type 0 and the pattern for types 1 to 3. The enabled flag and the
    * name are ignored. Any exception, such as a null parser on this side, is printed and gives
    * false.
    */
   public final boolean equals(final Object obj) {

      try {
         if (obj == null || !(obj instanceof ParserDescriptor)) {
            return false;
         }
         final ParserDescriptor encl = (ParserDescriptor)obj;
         final LogParser encl_proxy = encl.parser;
         if (encl_proxy == null) {
            return false;
         }
         final int type = encl_proxy.getType();
         if (type != parser.getType()) {
            return false;
         }
         if (type == 0)
            return ((JavaClassLogParser)parser).getClassName().equals(((JavaClassLogParser)encl_proxy).getClassName());
         if (type == 2)
            return ((Log4jPatternLogParser)parser).getPattern2().equals(((Log4jPatternLogParser)encl_proxy).getPattern2());
         if (type == 1)
            return ((SimpleLogParser)parser).getPattern().equals(((SimpleLogParser)encl_proxy).getPattern());
         if (type == 3)
            return ((RegexLogParser)parser).getPattern().equals(((RegexLogParser)encl_proxy).getPattern());
         return false;
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }


   @Override
   public final String getName() {
      return parser.getName();
   }


   @Override
   public final String getDescription() {
      return parser.describe();
   }


   public final LogParser getParser() {
      return parser;
   }


   public final boolean isEnabled() {
      return enabled;
   }


   private final static String defaultName() {
      return "Untitled" + (++untitledCounter);
   }


}
