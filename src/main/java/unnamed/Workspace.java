package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A named workspace holding a list of tab configurations
 */
public final class Workspace extends LogParser
{
    /**
     * Name
     */
    private String name = null;

    // *************************************************************************
    // ************************* Tabs management *******************************
    // *************************************************************************

    /**
     * The configurations of each tab
     */
    private List<LogColumn> tabs = new ArrayList<LogColumn>();

    /**
     * Description or comment
     */
    private String description = null;

    // *************************************************************************
    // ************************* Constructors **********************************
    // *************************************************************************

    /**
     * Constructor
     *
     * @param name The name
     * @param description The description or comment
     */
    public Workspace(String name, String description, Locale locale)
    {
        this.name = name;
        this.description = description;
        this.locale = locale;
    }

    /**
     * Constructor
     *
     * @param name
     * @param tabs
     * @param description
     */
    public Workspace(String name, List<LogColumn> tabs, String description, Locale locale)
    {
        this(name, description, locale);
        this.tabs = tabs;
    }

    @Override
    public final String getPattern()
    {
        return this.name;
    }

    @Override
    public final String getFormat()
    {
        return this.name;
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
     * Returns the name
     *
     * @return The name
     */
    public final String getWorkspaceName()
    {
        return this.name;
    }

    /**
     * @return the tabs
     */
    public final List<LogColumn> getTabs()
    {
        return this.tabs;
    }

    public final List<LogColumn> copyTabs()
    {
        final List<LogColumn> copy = new ArrayList<LogColumn>(this.tabs.size());
        for (final LogColumn column : this.tabs)
        {
            copy.add((LogColumn) column.clone());
        }
        return copy;
    }

    /**
     * @param tabs the tabs to set
     */
    public final void setTabs(final List<LogColumn> tabs)
    {
        this.tabs = tabs;
    }

    /**
     * Returns the description
     *
     * @return The description
     */
    public final String getDescription()
    {
        return this.description;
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
        final Workspace clone = new Workspace(this.name, copyTabs(), this.description, this.locale);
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
        obj.put("r", name);
        obj.put("d", description);
        obj.put("ts", com.tortaria.logmx.ConfigValues.toJsonArray(tabs));
        this.save(obj);
        return obj;
    }
}
