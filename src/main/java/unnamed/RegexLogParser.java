package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A regular expression parser: the regex, the date format of its date field and its fields
 */
public final class RegexLogParser extends LogParser
{
    /**
     * Regular expression
     */
    private String regex = null;

    // *************************************************************************
    // ************************* Tabs management *******************************
    // *************************************************************************

    /**
     * The fields, one a group of the regex
     */
    private List<LogColumn> fields = new ArrayList<LogColumn>();

    /**
     * Date format of the date field
     */
    private String dateFormat = null;

    // *************************************************************************
    // ************************* Constructors **********************************
    // *************************************************************************

    /**
     * Constructor
     *
     * @param regex The regular expression
     * @param dateFormat The date format
     */
    public RegexLogParser(String regex, String dateFormat, Locale locale)
    {
        this.regex = regex;
        this.dateFormat = dateFormat;
        this.locale = locale;
    }

    /**
     * Constructor
     *
     * @param regex
     * @param fields
     * @param dateFormat
     */
    public RegexLogParser(String regex, List<LogColumn> fields, String dateFormat, Locale locale)
    {
        this(regex, dateFormat, locale);
        this.fields = fields;
    }

    @Override
    public final String getPattern()
    {
        return this.regex;
    }

    @Override
    public final String getFormat()
    {
        return this.regex;
    }

    @Override
    public final int getType()
    {
        return 3;
    }

    //*************************************************************************
    // ************************************ get/set **********************************
    // ****************************************************************************

    /**
     * Returns the regular expression
     *
     * @return The regular expression
     */
    public final String getRegex()
    {
        return this.regex;
    }

    /**
     * @return the fields
     */
    public final List<LogColumn> getFields()
    {
        return this.fields;
    }

    public final List<LogColumn> copyFields()
    {
        final List<LogColumn> copy = new ArrayList<LogColumn>(this.fields.size());
        for (final LogColumn column : this.fields)
        {
            copy.add((LogColumn) column.clone());
        }
        return copy;
    }

    /**
     * @param fields the fields to set
     */
    public final void setFields(final List<LogColumn> fields)
    {
        this.fields = fields;
    }

    /**
     * Returns the date format
     *
     * @return The date format
     */
    public final String getDateFormat()
    {
        return this.dateFormat;
    }

    // ****************************************************************************
    // *********************************** Misc ***********************************
    // ****************************************************************************

    /*
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone()
    {
        final RegexLogParser clone = new RegexLogParser(this.regex, copyFields(), this.dateFormat, this.locale);
        clone.setName(getName());
        return clone;
    }

    // ****************************************************************************
    // ******************************* JSON **************************************
    // ****************************************************************************

    /**
     * For object serialization to JSON
     *
     * @return The JsonObject
     */
    @Override
    public final JsonObject toBundle()
    {
        final JsonObject obj = new JsonObject();
        obj.put("r", regex);
        obj.put("d", dateFormat);
        obj.put("ts", com.tortaria.logmx.ConfigValues.toJsonArray(fields));
        this.save(obj);
        return obj;
    }
}
