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

    public String name = "";
    public String path = "";
    public String arguments = "";
    public String workingDir = "";

    @Override
    public final String toString() {
        
        final String[] str = { this.name, this.path, this.arguments, this.workingDir };
        final List<String> strings = Arrays.asList(str);
        // The four values are joined in the fixed order name, path, arguments, workingDir by
        // ConfigValues.escapeAndJoin; toString is final, so subclasses share this format.
        return ConfigValues.escapeAndJoin(strings);
    }

    @Override
    public Object clone() {
        ExternalApp out = new ExternalApp();
        out.name = this.name;
        out.path = this.path;
        out.arguments = this.arguments;
        out.workingDir = this.workingDir;
        return out;
    }
}
