package com.tortaria.logmx.business;

/**
 * Settings of a view, serialized as a "/:/"-separated string.
 */
public final class ViewSettings
{
    //*******************************************************************
    // Fields
    //*******************************************************************

    public String name = "";

    public String pattern = "";

    public int maxWidth = 25;

    public boolean wrapLines = false;

    public boolean showLineNumbers = false;

    public String timeFormat = "";

    public String dateFormat = "";


    //*******************************************************************
    // Methods
    //*******************************************************************

    /** @return String representation of this object */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append(this.name);
        sb.append("/:/");
        sb.append(this.pattern);
        sb.append("/:/");
        sb.append(this.maxWidth);
        sb.append("/:/");
        sb.append(this.wrapLines);
        sb.append("/:/");
        sb.append(this.showLineNumbers);
        sb.append("/:/");
        sb.append(this.timeFormat);
        sb.append("/:/");
        sb.append(this.dateFormat);
        sb.append("/:/");
        sb.append("<END>");
        return sb.toString();
    }
} // ViewSettings
