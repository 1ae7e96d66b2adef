/*
 * Holds four strings, all empty by default, with a text form and a field-by-field copy.
 */
package com.tortaria.logmx.business;

import java.util.Arrays;
import java.util.List;

import com.tortaria.logmx.ConfigValues;

/**
 * Holds four string values.
 */
public class ExternalApp {

    public String first = "";
    public String second = "";
    public String third = "";
    public String fourth = "";

    @Override
    public final String toString() {
        
        final String[] str = { this.first, this.second, this.third, this.fourth };
        final List<String> strings = Arrays.asList(str);
        // The four values are joined in the fixed order first, second, third, fourth by
        // ConfigValues.escapeAndJoin; toString is final, so subclasses share this format.
        return ConfigValues.escapeAndJoin(strings);
    }

    @Override
    public Object clone() {
        ExternalApp out = new ExternalApp();
        out.first = this.first;
        out.second = this.second;
        out.third = this.third;
        out.fourth = this.fourth;
        return out;
    }
}
